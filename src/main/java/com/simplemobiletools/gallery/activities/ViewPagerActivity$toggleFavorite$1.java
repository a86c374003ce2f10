package com.simplemobiletools.gallery.activities;

/** After the favourite flag was written: the star shows the shown medium's new state. */
public final class ViewPagerActivity$toggleFavorite$1 {
    private ViewPagerActivity$toggleFavorite$1() {
    }

    /**
     * Runs on the main thread after the database write; the star reads the flag already set.
     */
    public static void onFavoriteWritten(ViewPagerActivity activity) {
        activity.updateActions();
    }
}
