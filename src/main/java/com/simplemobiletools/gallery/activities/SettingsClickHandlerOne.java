/*
 * Routes a click to one of three static SettingsActivity handlers, handing over the held activity
 * and the clicked view; the constructor's index picks the handler.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class SettingsClickHandlerOne implements View.OnClickListener {
    // Selects which handler of the activity this listener calls
    public final int index;
    public final SettingsActivity activity;

    public SettingsClickHandlerOne(SettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = this.index;
        SettingsActivity activity = this.activity;
        // Index 0 calls onBlackBackgroundClick and 1 calls onBottomActionsClick; every other
        // value, such as 2 or -1, reaches onCropThumbnailsClick.
        switch (index) {
            case 0:
                SettingsActivity.onBlackBackgroundClick(activity, view);
                return;
            case 1:
                SettingsActivity.onBottomActionsClick(activity, view);
                return;
            default:
                SettingsActivity.onCropThumbnailsClick(activity, view);
                return;
        }
    }
}
