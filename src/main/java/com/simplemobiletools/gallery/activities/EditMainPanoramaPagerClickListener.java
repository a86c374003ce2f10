/*
 * Click listener over four activity handlers, chosen by kind: filter on the editor, directory
 * long-click on the main screen, play/pause on a panorama video, and resize on the pager. Each
 * handler gets the stored activity and the clicked view.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class EditMainPanoramaPagerClickListener implements View.OnClickListener {
    public final int kind;
    public final SimpleActivity target;

    public EditMainPanoramaPagerClickListener(SimpleActivity simpleActivity, int kind) {
        this.kind = kind;
        this.target = simpleActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SimpleActivity simpleActivity = this.target;
        // The SimpleActivity is downcast inside each case, so kind and activity must match or the
        // click throws ClassCastException.
        switch (kind) {
            case 0:
                EditActivity.onFilterClick((EditActivity) simpleActivity, view);
                return;
            case 1:
                MainActivity.onDirectoryLongClick((MainActivity) simpleActivity, view);
                return;
            case 2:
                PanoramaVideoActivity.onPlayPauseClick((PanoramaVideoActivity) simpleActivity, view);
                return;
            // Any kind other than 0, 1 or 2, including negatives, reaches this ViewPagerActivity
            // branch.
            default:
                ViewPagerActivity.onResizeClick((ViewPagerActivity) simpleActivity, view);
                return;
        }
    }
}
