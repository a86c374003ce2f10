/*
 * Dispatches a View click to the PIN tab, aspect-ratio dialog or slideshow dialog handler, chosen
 * by the kind code. The handler receives the stored target and the clicked view. The constructor
 * takes (kind, target), and the target is held as a plain Object.
 */
package com.simplemobiletools.commons.views;

import android.view.View;

import com.simplemobiletools.gallery.prp.databinding.DialogSlideshowBinding;
import com.simplemobiletools.gallery.prp.dialogs.OtherAspectRatioDialog;
import com.simplemobiletools.gallery.prp.dialogs.SlideshowDialog;

public final class PinAspectSlideshowClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public PinAspectSlideshowClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        // The target is cast inside each case, so a kind that does not match the target's runtime
        // type throws ClassCastException on click.
        switch (kind) {
            case 0:
                PinTab.onPinClick((PinTab) target, view);
                return;
            case 1:
                OtherAspectRatioDialog.onCustomRatioClick((OtherAspectRatioDialog) target, view);
                return;
            // Any kind other than 0 or 1 arrives here, and the target must then be a
            // DialogSlideshowBinding rather than a dialog object.
            default:
                SlideshowDialog.onOptionRowClick((DialogSlideshowBinding) target, view);
                return;
        }
    }
}
