/*
 * Click listener bound to a SettingsActivity that opens color customization for kind 0 and empties
 * the recycle bin for any other kind. Each call receives the activity and the clicked view.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class SettingsPairBClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsActivity target;

    public SettingsPairBClickListener(SettingsActivity settingsActivity, int kind) {
        this.kind = kind;
        this.target = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SettingsActivity settingsActivity = this.target;
        // The target is already typed SettingsActivity, so no cast is needed; only kind 0 is
        // tested, and any other value takes the second branch.
        switch (kind) {
            case 0:
                SettingsActivity.onColorCustomizationClick(settingsActivity, view);
                return;
            default:
                SettingsActivity.onEmptyRecycleBinClick(settingsActivity, view);
                return;
        }
    }
}
