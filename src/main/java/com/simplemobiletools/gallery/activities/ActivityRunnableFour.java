/*
 * Runs one of three static tasks on the held activity when the runnable is executed, with the task
 * picked by the index given to the constructor. It returns nothing and keeps no state besides its
 * two final fields.
 */
package com.simplemobiletools.gallery.activities;

public final class ActivityRunnableFour implements Runnable {
    // Selects which task of the activity this runnable calls
    public final int index;
    public final SimpleActivity activity;

    public ActivityRunnableFour(SimpleActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int index = this.index;
        SimpleActivity activity = this.activity;
        // Index 0 and 1 both cast to SettingsActivity; any other value casts to ViewPagerActivity,
        // so the held activity must match the branch or the cast throws.
        switch (index) {
            case 0:
                SettingsActivity$setupEmptyRecycleBin$1.runOn((SettingsActivity) activity);
                return;
            case 1:
                SettingsActivity.showStoredSettings((SettingsActivity) activity);
                return;
            default:
                ViewPagerActivity.onFileChanged((ViewPagerActivity) activity);
                return;
        }
    }
}
