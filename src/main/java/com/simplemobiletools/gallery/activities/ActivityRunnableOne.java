/*
 * Runs one of four static tasks when executed, each given the held activity cast to its own type;
 * the index fixed at construction decides which one runs.
 */
package com.simplemobiletools.gallery.activities;

public final class ActivityRunnableOne implements Runnable {
    // Selects which task of the activity this runnable calls
    public final int index;
    public final SimpleActivity activity;

    public ActivityRunnableOne(SimpleActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int index = this.index;
        SimpleActivity activity = this.activity;
        // With index 2 the activity must be a VideoPlayerActivity for updateProgress; index 3, and
        // any value above 3 or below 0, goes to ViewPagerActivity.showNextSlide.
        switch (index) {
            case 0:
                MainActivity$deleteFilteredFileDirItems$1.runOn((MainActivity) activity);
                return;
            case 1:
                SearchActivity$getAllMedia$1.runOn((SearchActivity) activity);
                return;
            case 2:
                VideoPlayerActivity.updateProgress((VideoPlayerActivity) activity);
                return;
            default:
                ViewPagerActivity.showNextSlide((ViewPagerActivity) activity);
                return;
        }
    }
}
