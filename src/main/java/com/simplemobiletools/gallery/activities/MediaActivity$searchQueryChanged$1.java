package com.simplemobiletools.gallery.activities;

import java.util.ArrayList;

/** Shows the media list that a load or a search produced. */
public final class MediaActivity$searchQueryChanged$1 {
    private MediaActivity$searchQueryChanged$1() {
    }

    public static void runOn(ArrayList media, MediaActivity activity) {
        // Must run on the main thread, since showMedia changes views.
        activity.showMedia(media);
    }
}
