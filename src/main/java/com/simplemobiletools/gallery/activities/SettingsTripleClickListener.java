/*
 * Click listener bound to a SettingsActivity that calls the file loading priority handler for kind
 * 0, file thumbnail style for kind 1, and folder thumbnail style for any other kind.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class SettingsTripleClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsActivity target;

    public SettingsTripleClickListener(SettingsActivity settingsActivity, int kind) {
        this.kind = kind;
        this.target = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SettingsActivity settingsActivity = this.target;
        // No cast is required because the field is a SettingsActivity. Any kind besides 0 and 1,
        // negatives included, selects the folder thumbnail style handler.
        switch (kind) {
            case 0:
                SettingsActivity.onFileLoadingPriorityClick(settingsActivity, view);
                return;
            case 1:
                SettingsActivity.onFileThumbnailStyleClick(settingsActivity, view);
                return;
            default:
                SettingsActivity.onFolderThumbnailStyleClick(settingsActivity, view);
                return;
        }
    }
}
