/*
 * Click listener bound to a SettingsActivity that runs export settings for kind 0 and export
 * favorites for any other kind. Each call passes the activity and the clicked view.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class SettingsPairCClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsActivity target;

    public SettingsPairCClickListener(SettingsActivity settingsActivity, int kind) {
        this.kind = kind;
        this.target = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SettingsActivity settingsActivity = this.target;
        // The field is typed SettingsActivity, so no cast occurs here; any kind other than 0, such
        // as 1 or -1, selects the favorites export.
        switch (kind) {
            case 0:
                SettingsActivity.onExportSettingsClick(settingsActivity, view);
                return;
            default:
                SettingsActivity.onExportFavoritesClick(settingsActivity, view);
                return;
        }
    }
}
