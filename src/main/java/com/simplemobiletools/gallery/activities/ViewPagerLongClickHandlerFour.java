/*
 * Routes a long click to one of two static ViewPagerActivity handlers and returns that handler's
 * boolean unchanged, which Android reads as whether the long click was consumed.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class ViewPagerLongClickHandlerFour implements View.OnLongClickListener {
    // Selects which handler of the activity this listener calls
    public final int index;
    public final ViewPagerActivity activity;

    public ViewPagerLongClickHandlerFour(ViewPagerActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int index = this.index;
        ViewPagerActivity activity = this.activity;
        // Index 0 returns the result of onShareLongClick; every other value, such as 1 or -1,
        // returns the result of onSetAsLongClick instead.
        switch (index) {
            case 0:
                return ViewPagerActivity.onShareLongClick(activity, view);
            default:
                return ViewPagerActivity.onSetAsLongClick(activity, view);
        }
    }
}
