/*
 * Dispatches a View click to one of four handlers, selected by kind: clear on a PIN tab, share on
 * a photo/video screen, play/pause on a video player, or the animation option in the slideshow
 * dialog. Each handler receives the stored target and the clicked view.
 */
package com.simplemobiletools.commons.views;

import android.view.View;

import com.simplemobiletools.gallery.activities.PhotoVideoActivity;
import com.simplemobiletools.gallery.activities.VideoPlayerActivity;
import com.simplemobiletools.gallery.prp.databinding.DialogSlideshowBinding;
import com.simplemobiletools.gallery.prp.dialogs.SlideshowDialog;

public final class PinVideoSlideshowClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public PinVideoSlideshowClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        // The Object target is cast to the type each case expects, so kind and target must be
        // created together. Otherwise the click throws ClassCastException.
        switch (kind) {
            case 0:
                PinTab.onClearClick((PinTab) target, view);
                return;
            case 1:
                PhotoVideoActivity.onShareClick((PhotoVideoActivity) target, view);
                return;
            case 2:
                VideoPlayerActivity.onPlayPauseClick((VideoPlayerActivity) target, view);
                return;
            // Kinds outside 0 to 2 land here and need a DialogSlideshowBinding target.
            default:
                SlideshowDialog.onAnimationClick((DialogSlideshowBinding) target, view);
                return;
        }
    }
}
