/*
 * Click listener over a SimpleActivity that calls three settings toggles for kinds 0 to 2: image
 * zooming, animated GIFs and video autoplay. Any other kind calls the folder picker on the widget
 * configuration screen, and each call receives the view.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class SettingsWidgetClickListener implements View.OnClickListener {
    public final int kind;
    public final SimpleActivity target;

    public SettingsWidgetClickListener(SimpleActivity simpleActivity, int kind) {
        this.kind = kind;
        this.target = simpleActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SimpleActivity simpleActivity = this.target;
        // The SimpleActivity is cast per case, so kinds 0 to 2 need a SettingsActivity and other
        // kinds a WidgetConfigureActivity, or the click throws ClassCastException.
        switch (kind) {
            case 0:
                SettingsActivity.onAllowZoomingImagesClick((SettingsActivity) simpleActivity, view);
                return;
            case 1:
                SettingsActivity.onAnimateGifsClick((SettingsActivity) simpleActivity, view);
                return;
            case 2:
                SettingsActivity.onAutoplayVideosClick((SettingsActivity) simpleActivity, view);
                return;
            // Every kind outside 0 to 2, including negative numbers, lands here.
            default:
                WidgetConfigureActivity.onFolderPickerClick((WidgetConfigureActivity) simpleActivity, view);
                return;
        }
    }
}
