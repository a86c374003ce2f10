package com.simplemobiletools.gallery.activities;

/** The folder screen's deletion task: deletes the chosen folder's media, then hands the deleted folders back. */
public final class MainActivity$deleteFilteredFileDirItems$1 {
    private MainActivity$deleteFilteredFileDirItems$1() {
    }

    /**
     * Deleting does file work, so only its result is posted to the UI thread. An empty list
     * removes no rows.
     */
    public static void runOn(MainActivity activity) {
        java.util.ArrayList<String> deleted = activity.deleteChosenFolder();
        activity.runOnUiThread(new DeletionRunnable(activity, deleted, 1));
    }
}
