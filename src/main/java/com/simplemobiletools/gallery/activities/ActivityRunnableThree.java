/*
 * Runs one of two static tasks on the held activity when executed, chosen by the index passed to
 * the constructor.
 */
package com.simplemobiletools.gallery.activities;

public final class ActivityRunnableThree implements Runnable {
    // Selects which task of the activity this runnable calls
    public final int index;
    public final SimpleActivity activity;

    public ActivityRunnableThree(SimpleActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int index = this.index;
        SimpleActivity activity = this.activity;
        // Only index 0 selects the SettingsActivity task; every other value runs
        // ViewPagerActivity.showLoadedMedia, so the activity must be that type there or the cast
        // throws ClassCastException.
        switch (index) {
            case 0:
                SettingsActivity$setupClearCache$2$1.runOn((SettingsActivity) activity);
                return;
            default:
                ViewPagerActivity.showLoadedMedia((ViewPagerActivity) activity);
                return;
        }
    }
}
