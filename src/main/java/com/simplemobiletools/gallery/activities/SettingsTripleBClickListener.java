/*
 * Click listener bound to a SettingsActivity that calls import settings for kind 0, import
 * favorites for kind 1, and the language handler for any other kind. Each call receives the
 * activity and the clicked view.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class SettingsTripleBClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsActivity target;

    public SettingsTripleBClickListener(SettingsActivity settingsActivity, int kind) {
        this.kind = kind;
        this.target = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SettingsActivity settingsActivity = this.target;
        // The target is already a SettingsActivity, so no cast is made. Kinds 0 and 1 are matched
        // exactly, and all other values, including negatives, reach the language branch.
        switch (kind) {
            case 0:
                SettingsActivity.onImportSettingsClick(settingsActivity, view);
                return;
            case 1:
                SettingsActivity.onImportFavoritesClick(settingsActivity, view);
                return;
            default:
                SettingsActivity.onLanguageClick(settingsActivity, view);
                return;
        }
    }
}
