/*
 * Sends a long click to one of two static ViewPagerActivity handlers and passes back that
 * handler's boolean, which Android takes as whether the long click was consumed.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class ViewPagerLongClickHandlerThree implements View.OnLongClickListener {
    // Selects which handler of the activity this listener calls
    public final int index;
    public final ViewPagerActivity activity;

    public ViewPagerLongClickHandlerThree(ViewPagerActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int index = this.index;
        ViewPagerActivity activity = this.activity;
        // Index 0 returns the result of onCopyLongClick; every other value, such as 1 or -1,
        // returns the result of onMoveLongClick instead.
        switch (index) {
            case 0:
                return ViewPagerActivity.onCopyLongClick(activity, view);
            default:
                return ViewPagerActivity.onMoveLongClick(activity, view);
        }
    }
}
