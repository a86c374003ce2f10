/*
 * Runnable that calls ViewPagerActivity$initContinue$2.a for kind 0 and
 * MainActivity.loadDirectories for any other kind. Both calls receive the stored activity.
 */
package com.simplemobiletools.gallery.activities;

public final class ViewPagerContinueRunnable implements Runnable {
    public final SimpleActivity target;
    public final int kind;

    public ViewPagerContinueRunnable(SimpleActivity simpleActivity, int kind) {
        this.kind = kind;
        this.target = simpleActivity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        SimpleActivity simpleActivity = this.target;
        // Each case downcasts the stored SimpleActivity, so kind 0 needs a ViewPagerActivity and
        // other kinds a MainActivity, or run throws ClassCastException.
        switch (kind) {
            case 0:
                ViewPagerActivity$initContinue$2.a((ViewPagerActivity) simpleActivity);
                return;
            default:
                MainActivity.loadDirectories((MainActivity) simpleActivity);
                return;
        }
    }
}
