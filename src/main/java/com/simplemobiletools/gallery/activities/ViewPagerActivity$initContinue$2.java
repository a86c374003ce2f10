package com.simplemobiletools.gallery.activities;

/** The viewer's start, once its views are up: it reads the media of the folder. */
public final class ViewPagerActivity$initContinue$2 {
    private ViewPagerActivity$initContinue$2() {
    }

    /**
     * The read runs in the background, and the pager fills afterwards.
     */
    public static void a(ViewPagerActivity activity) {
        activity.reloadMedia();
    }
}
