/*
 * Forwards a click to one of three static SettingsActivity handlers with the held activity and the
 * clicked view, the index from the constructor deciding which handler receives it.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class SettingsClickHandlerNine implements View.OnClickListener {
    // Selects which handler of the activity this listener calls
    public final int index;
    public final SettingsActivity activity;

    public SettingsClickHandlerNine(SettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = this.index;
        SettingsActivity activity = this.activity;
        // Index 0 calls onHiddenItemPasswordProtectionClick and 1 calls
        // onExcludedItemPasswordProtectionClick; any other value, such as 2, calls
        // onFileDeletionPasswordProtectionClick.
        switch (index) {
            case 0:
                SettingsActivity.onHiddenItemPasswordProtectionClick(activity, view);
                return;
            case 1:
                SettingsActivity.onExcludedItemPasswordProtectionClick(activity, view);
                return;
            default:
                SettingsActivity.onFileDeletionPasswordProtectionClick(activity, view);
                return;
        }
    }
}
