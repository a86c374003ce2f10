/*
 * Routes a click to one of two static ViewPagerActivity handlers, passing the held activity and
 * the clicked view, with the constructor's index choosing which.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class ViewPagerClickHandlerOne implements View.OnClickListener {
    // Selects which handler of the activity this listener calls
    public final int index;
    public final ViewPagerActivity activity;

    public ViewPagerClickHandlerOne(ViewPagerActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = this.index;
        ViewPagerActivity activity = this.activity;
        // Index 0 calls onFavoriteClick; any other value, such as 1 or -1, calls onDeleteClick.
        // The field is already a ViewPagerActivity, so no cast is needed.
        switch (index) {
            case 0:
                ViewPagerActivity.onFavoriteClick(activity, view);
                return;
            default:
                ViewPagerActivity.onDeleteClick(activity, view);
                return;
        }
    }
}
