/*
 * Click listener that flips the editor image horizontally for kind 0 and calls the video player's
 * duration handler for any other kind. Both calls pass the stored activity and view.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class EditVideoClickListener implements View.OnClickListener {
    public final int kind;
    public final SimpleActivity target;

    public EditVideoClickListener(SimpleActivity simpleActivity, int kind) {
        this.kind = kind;
        this.target = simpleActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SimpleActivity simpleActivity = this.target;
        // Each case casts the stored SimpleActivity to its subclass, so a mismatched kind throws
        // ClassCastException on click.
        switch (kind) {
            case 0:
                EditActivity.onFlipHorizontallyClick((EditActivity) simpleActivity, view);
                return;
            default:
                VideoPlayerActivity.onDurationClick((VideoPlayerActivity) simpleActivity, view);
                return;
        }
    }
}
