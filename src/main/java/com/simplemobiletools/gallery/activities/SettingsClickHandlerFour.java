/*
 * Routes a click to one of three static SettingsActivity handlers, passing on the held activity
 * and the clicked view; which handler runs depends on the index set at construction.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class SettingsClickHandlerFour implements View.OnClickListener {
    // Selects which handler of the activity this listener calls
    public final int index;
    public final SettingsActivity activity;

    public SettingsClickHandlerFour(SettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = this.index;
        SettingsActivity activity = this.activity;
        // Index 0 calls onMaxBrightnessClick and 1 calls onOpenVideosOnSeparateScreenClick; every
        // other value, such as 2, calls onRememberLastVideoPositionClick.
        switch (index) {
            case 0:
                SettingsActivity.onMaxBrightnessClick(activity, view);
                return;
            case 1:
                SettingsActivity.onOpenVideosOnSeparateScreenClick(activity, view);
                return;
            default:
                SettingsActivity.onRememberLastVideoPositionClick(activity, view);
                return;
        }
    }
}
