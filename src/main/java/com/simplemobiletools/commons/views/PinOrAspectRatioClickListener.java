/*
 * Sends a View click either to the PIN tab's digit handler for kind 0, or to the aspect-ratio
 * dialog's fixed-ratio handler for any other kind. Each handler receives the clicked view.
 */
package com.simplemobiletools.commons.views;

import android.view.View;

import com.simplemobiletools.gallery.prp.dialogs.OtherAspectRatioDialog;

public final class PinOrAspectRatioClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public PinOrAspectRatioClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        // Only kind 0 is tested, so every other value, such as 1 or -1, casts the target to
        // OtherAspectRatioDialog.
        switch (kind) {
            case 0:
                PinTab.onDigitClick((PinTab) target, view);
                return;
            default:
                OtherAspectRatioDialog.onFixedRatioClick((OtherAspectRatioDialog) target, view);
                return;
        }
    }
}
