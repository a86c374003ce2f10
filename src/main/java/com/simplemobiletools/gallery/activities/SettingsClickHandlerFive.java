/*
 * Sends a click to one of three static SettingsActivity handlers along with the held activity and
 * the clicked view, the handler being chosen by the index given to the constructor.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class SettingsClickHandlerFive implements View.OnClickListener {
    // Selects which handler of the activity this listener calls
    public final int index;
    public final SettingsActivity activity;

    public SettingsClickHandlerFive(SettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = this.index;
        SettingsActivity activity = this.activity;
        // Index 0 goes to onScrollHorizontallyClick and 1 to onSearchAllFilesClick; any other
        // value, such as 2 or -1, falls through to onShowExtendedDetailsClick.
        switch (index) {
            case 0:
                SettingsActivity.onScrollHorizontallyClick(activity, view);
                return;
            case 1:
                SettingsActivity.onSearchAllFilesClick(activity, view);
                return;
            default:
                SettingsActivity.onShowExtendedDetailsClick(activity, view);
                return;
        }
    }
}
