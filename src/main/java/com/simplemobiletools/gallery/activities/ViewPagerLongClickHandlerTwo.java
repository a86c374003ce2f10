/*
 * Routes a long click to one of two static ViewPagerActivity handlers and returns its boolean
 * unchanged, which Android treats as whether the long click was consumed.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class ViewPagerLongClickHandlerTwo implements View.OnLongClickListener {
    // Selects which handler of the activity this listener calls
    public final int index;
    public final ViewPagerActivity activity;

    public ViewPagerLongClickHandlerTwo(ViewPagerActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int index = this.index;
        ViewPagerActivity activity = this.activity;
        // Index 0 returns the result of onRenameLongClick; any other value, such as 1 or -1,
        // returns the result of onRotateLongClick instead.
        switch (index) {
            case 0:
                return ViewPagerActivity.onRenameLongClick(activity, view);
            default:
                return ViewPagerActivity.onRotateLongClick(activity, view);
        }
    }
}
