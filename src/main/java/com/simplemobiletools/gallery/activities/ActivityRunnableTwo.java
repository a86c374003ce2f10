/*
 * Runs one of two static tasks when executed, with the constructor's index choosing between a
 * MediaActivity task and a VideoPlayerActivity task.
 */
package com.simplemobiletools.gallery.activities;

public final class ActivityRunnableTwo implements Runnable {
    // Selects which task of the activity this runnable calls
    public final int index;
    public final SimpleActivity activity;

    public ActivityRunnableTwo(SimpleActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int index = this.index;
        SimpleActivity activity = this.activity;
        // Index 0 runs the MediaActivity task; any other value, such as 1, calls
        // VideoPlayerActivity.onVideoPrepared on the cast activity.
        switch (index) {
            case 0:
                MediaActivity$getMedia$1.runOn((MediaActivity) activity);
                return;
            default:
                VideoPlayerActivity.onVideoPrepared((VideoPlayerActivity) activity);
                return;
        }
    }
}
