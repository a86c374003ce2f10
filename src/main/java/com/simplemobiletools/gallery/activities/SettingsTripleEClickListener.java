/*
 * Click listener bound to a SettingsActivity that toggles down gesture for kind 0, instant change
 * for kind 1, and one-to-one zoom for any other kind. Each call receives the activity and the
 * view.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class SettingsTripleEClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsActivity target;

    public SettingsTripleEClickListener(SettingsActivity settingsActivity, int kind) {
        this.kind = kind;
        this.target = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SettingsActivity settingsActivity = this.target;
        // No cast is performed because the field is a SettingsActivity. Kinds 0 and 1 are matched
        // exactly, and every other value runs the one-to-one zoom handler.
        switch (kind) {
            case 0:
                SettingsActivity.onAllowDownGestureClick(settingsActivity, view);
                return;
            case 1:
                SettingsActivity.onAllowInstantChangeClick(settingsActivity, view);
                return;
            default:
                SettingsActivity.onAllowOneToOneZoomClick(settingsActivity, view);
                return;
        }
    }
}
