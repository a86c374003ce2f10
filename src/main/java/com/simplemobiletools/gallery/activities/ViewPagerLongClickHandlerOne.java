/*
 * Forwards a long click to one of two static ViewPagerActivity handlers and returns its boolean as
 * is, which tells Android whether the long click was consumed.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class ViewPagerLongClickHandlerOne implements View.OnLongClickListener {
    // Selects which handler of the activity this listener calls
    public final int index;
    public final ViewPagerActivity activity;

    public ViewPagerLongClickHandlerOne(ViewPagerActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int index = this.index;
        ViewPagerActivity activity = this.activity;
        // Index 0 returns the result of onFavoriteLongClick; any other value, such as 1 or -1,
        // returns the result of onDeleteLongClick instead.
        switch (index) {
            case 0:
                return ViewPagerActivity.onFavoriteLongClick(activity, view);
            default:
                return ViewPagerActivity.onDeleteLongClick(activity, view);
        }
    }
}
