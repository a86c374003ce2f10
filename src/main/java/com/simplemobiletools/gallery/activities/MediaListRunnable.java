/*
 * Hands a list of items to one of two static tasks when executed. The constructor used fixes both
 * the index and the activity's type, so the cast in run always matches the activity that was
 * passed in.
 */
package com.simplemobiletools.gallery.activities;

import java.util.ArrayList;

public final class MediaListRunnable implements Runnable {
    // Selects which task this runnable calls; set by the constructor used
    public final int index;
    public final SimpleActivity activity;
    public final ArrayList items;

    /**
     * Sets index 1, which run sends to the default branch and MainActivity.onMediaListRun.
     */
    public MediaListRunnable(MainActivity activity, ArrayList items) {
        index = 1;
        this.activity = activity;
        this.items = items;
    }

    /**
     * Takes the list first, unlike the other constructor, and sets index 0 so run calls the
     * MediaActivity task with the same list.
     */
    public MediaListRunnable(ArrayList items, MediaActivity activity) {
        index = 0;
        this.items = items;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int index = this.index;
        ArrayList items = this.items;
        SimpleActivity activity = this.activity;
        switch (index) {
            case 0:
                MediaActivity$searchQueryChanged$1.runOn(items, (MediaActivity) activity);
                return;
            default:
                MainActivity.onMediaListRun((MainActivity) activity, items);
                return;
        }
    }
}
