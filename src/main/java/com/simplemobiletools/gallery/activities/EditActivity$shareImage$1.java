package com.simplemobiletools.gallery.activities;

import com.simplemobiletools.gallery.prp.helpers.MediumActions;

/** The share step after the edited image is written: hands the file to Android's share intent. */
public final class EditActivity$shareImage$1 {
    private EditActivity$shareImage$1() {
    }

    /**
     * This reads sharedFile, which must be set before it runs.
     */
    public static void a(EditActivity activity) {
        MediumActions.share(activity, activity.sharedFile.getPath());
    }
}
