/*
 * Click listener that picks rotate on the editor (kind 0), medium click on the media screen (kind
 * 1), or video click on a panorama video (any other kind). The chosen handler receives the stored
 * activity and the view.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class EditMediaPanoramaClickListener implements View.OnClickListener {
    public final int kind;
    public final SimpleActivity target;

    public EditMediaPanoramaClickListener(SimpleActivity simpleActivity, int kind) {
        this.kind = kind;
        this.target = simpleActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SimpleActivity simpleActivity = this.target;
        // Each case downcasts the stored SimpleActivity, so a kind paired with the wrong activity
        // type throws ClassCastException.
        switch (kind) {
            case 0:
                EditActivity.onRotateClick((EditActivity) simpleActivity, view);
                return;
            case 1:
                MediaActivity.onMediumClick((MediaActivity) simpleActivity, view);
                return;
            // Kinds other than 0 and 1 all fall through to this branch.
            default:
                PanoramaVideoActivity.onVideoClick((PanoramaVideoActivity) simpleActivity, view);
                return;
        }
    }
}
