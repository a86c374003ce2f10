/*
 * Click listener bound to a SettingsActivity that handles photo gestures for kind 0, rotating with
 * gestures for kind 1, and video gestures for any other kind. Each call gets the activity and the
 * clicked view.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class SettingsTripleFClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsActivity target;

    public SettingsTripleFClickListener(SettingsActivity settingsActivity, int kind) {
        this.kind = kind;
        this.target = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SettingsActivity settingsActivity = this.target;
        // The field is already typed SettingsActivity, so the call needs no cast. Values other
        // than 0 and 1, such as 2 or -1, reach the video gestures handler.
        switch (kind) {
            case 0:
                SettingsActivity.onAllowPhotoGesturesClick(settingsActivity, view);
                return;
            case 1:
                SettingsActivity.onAllowRotatingWithGesturesClick(settingsActivity, view);
                return;
            default:
                SettingsActivity.onAllowVideoGesturesClick(settingsActivity, view);
                return;
        }
    }
}
