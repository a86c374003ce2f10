/*
 * Sends a click to one of three static SettingsActivity handlers together with the held activity
 * and the clicked view, with the handler chosen by the index fixed at construction.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class SettingsClickHandlerSeven implements View.OnClickListener {
    // Selects which handler of the activity this listener calls
    public final int index;
    public final SettingsActivity activity;

    public SettingsClickHandlerSeven(SettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = this.index;
        SettingsActivity activity = this.activity;
        // Index 0 calls onShowRecycleBinClick and 1 calls onShowRecycleBinLastClick; any other
        // value, such as 2, calls onSkipDeleteConfirmationClick.
        switch (index) {
            case 0:
                SettingsActivity.onShowRecycleBinClick(activity, view);
                return;
            case 1:
                SettingsActivity.onShowRecycleBinLastClick(activity, view);
                return;
            default:
                SettingsActivity.onSkipDeleteConfirmationClick(activity, view);
                return;
        }
    }
}
