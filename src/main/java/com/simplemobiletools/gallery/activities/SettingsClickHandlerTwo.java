/*
 * Routes a click to one of three static SettingsActivity handlers, passing on the held activity
 * and the clicked view; the constructor's index decides which handler runs.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class SettingsClickHandlerTwo implements View.OnClickListener {
    // Selects which handler of the activity this listener calls
    public final int index;
    public final SettingsActivity activity;

    public SettingsClickHandlerTwo(SettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = this.index;
        SettingsActivity activity = this.activity;
        // Index 0 calls onDeleteEmptyFoldersClick and 1 calls onEnablePullToRefreshClick; every
        // other value, such as 2, calls onHideExtendedDetailsClick.
        switch (index) {
            case 0:
                SettingsActivity.onDeleteEmptyFoldersClick(activity, view);
                return;
            case 1:
                SettingsActivity.onEnablePullToRefreshClick(activity, view);
                return;
            default:
                SettingsActivity.onHideExtendedDetailsClick(activity, view);
                return;
        }
    }
}
