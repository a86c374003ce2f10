/*
 * Click listener that calls resize on the editor for kind 0, PanoramaPhotoActivity.n for kind 1,
 * and the current-time handler on the video player for any other kind. Each call passes the stored
 * activity and the clicked view.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class EditPanoramaVideoClickListener implements View.OnClickListener {
    public final int kind;
    public final SimpleActivity target;

    public EditPanoramaVideoClickListener(SimpleActivity simpleActivity, int kind) {
        this.kind = kind;
        this.target = simpleActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SimpleActivity simpleActivity = this.target;
        // The SimpleActivity field is cast per case, so each kind needs the matching activity
        // subclass or the click throws ClassCastException.
        switch (kind) {
            case 0:
                EditActivity.onResizeClick((EditActivity) simpleActivity, view);
                return;
            case 1:
                PanoramaPhotoActivity.n((PanoramaPhotoActivity) simpleActivity, view);
                return;
            default:
                VideoPlayerActivity.onCurrentTimeClick((VideoPlayerActivity) simpleActivity, view);
                return;
        }
    }
}
