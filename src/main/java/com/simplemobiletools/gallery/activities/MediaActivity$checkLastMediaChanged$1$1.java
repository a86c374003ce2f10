package com.simplemobiletools.gallery.activities;

/** The media screen's periodic check: loads the folder again when a file in it changed, then checks again later. */
public final class MediaActivity$checkLastMediaChanged$1$1 {
    private MediaActivity$checkLastMediaChanged$1$1() {
    }

    public static void runOn(MediaActivity activity) {
        // Comparing with the time saved by the last load means an unchanged folder costs only a
        // directory listing, not a reload.
        if (activity.getNewestModified() != activity.lastMediaModified) {
            activity.getMedia();
        }
        // Reposts itself, so the check repeats every CHECK_INTERVAL; onPause clears the handler,
        // which ends the chain.
        activity.handler.postDelayed(new BaseActivityRunnable(activity, 0), MediaActivity.CHECK_INTERVAL);
    }
}
