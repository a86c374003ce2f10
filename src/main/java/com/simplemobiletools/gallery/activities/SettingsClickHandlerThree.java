/*
 * Forwards a click to one of three static SettingsActivity handlers with the held activity and the
 * clicked view, chosen by the index given at construction.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class SettingsClickHandlerThree implements View.OnClickListener {
    // Selects which handler of the activity this listener calls
    public final int index;
    public final SettingsActivity activity;

    public SettingsClickHandlerThree(SettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = this.index;
        SettingsActivity activity = this.activity;
        // Index 0 calls onHideSystemUiClick and 1 calls onKeepLastModifiedClick; any other value,
        // such as 2 or -1, calls onLoopVideosClick.
        switch (index) {
            case 0:
                SettingsActivity.onHideSystemUiClick(activity, view);
                return;
            case 1:
                SettingsActivity.onKeepLastModifiedClick(activity, view);
                return;
            default:
                SettingsActivity.onLoopVideosClick(activity, view);
                return;
        }
    }
}
