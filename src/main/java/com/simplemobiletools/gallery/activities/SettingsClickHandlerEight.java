/*
 * Routes a click to one of three static SettingsActivity handlers, passing the held activity and
 * the clicked view; the index fixed at construction picks the handler.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class SettingsClickHandlerEight implements View.OnClickListener {
    // Selects which handler of the activity this listener calls
    public final int index;
    public final SettingsActivity activity;

    public SettingsClickHandlerEight(SettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = this.index;
        SettingsActivity activity = this.activity;
        // Index 0 calls onUseEnglishClick and 1 calls onUseRecycleBinClick; every other value,
        // such as 2, calls onAppPasswordProtectionClick. No cast is needed, as the field is
        // already a SettingsActivity.
        switch (index) {
            case 0:
                SettingsActivity.onUseEnglishClick(activity, view);
                return;
            case 1:
                SettingsActivity.onUseRecycleBinClick(activity, view);
                return;
            default:
                SettingsActivity.onAppPasswordProtectionClick(activity, view);
                return;
        }
    }
}
