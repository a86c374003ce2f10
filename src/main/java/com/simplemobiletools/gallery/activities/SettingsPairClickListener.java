/*
 * Click listener bound to a SettingsActivity that calls the date/time format handler for kind 0
 * and the clear-cache handler for any other kind. Each call receives the activity and the clicked
 * view.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class SettingsPairClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsActivity target;

    public SettingsPairClickListener(SettingsActivity settingsActivity, int kind) {
        this.kind = kind;
        this.target = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SettingsActivity settingsActivity = this.target;
        // Only kind 0 is compared, so every other value calls onClearCacheClick; the target needs
        // no cast because the field is already a SettingsActivity.
        switch (kind) {
            case 0:
                SettingsActivity.onChangeDateTimeFormatClick(settingsActivity, view);
                return;
            default:
                SettingsActivity.onClearCacheClick(settingsActivity, view);
                return;
        }
    }
}
