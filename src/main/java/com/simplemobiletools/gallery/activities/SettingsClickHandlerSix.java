/*
 * Routes a click to one of three static SettingsActivity handlers, passing the held activity and
 * the clicked view; the index set in the constructor picks which.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class SettingsClickHandlerSix implements View.OnClickListener {
    // Selects which handler of the activity this listener calls
    public final int index;
    public final SettingsActivity activity;

    public SettingsClickHandlerSix(SettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = this.index;
        SettingsActivity activity = this.activity;
        // Index 0 calls onShowHiddenItemsClick and 1 calls onShowHighestQualityClick; every other
        // value, such as 2, calls onShowNotchClick.
        switch (index) {
            case 0:
                SettingsActivity.onShowHiddenItemsClick(activity, view);
                return;
            case 1:
                SettingsActivity.onShowHighestQualityClick(activity, view);
                return;
            default:
                SettingsActivity.onShowNotchClick(activity, view);
                return;
        }
    }
}
