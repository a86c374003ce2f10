/*
 * Routes a View click to one of five screen handlers, chosen by the kind code fixed at
 * construction. Each handler gets the stored target and the clicked view. Both fields are final,
 * so a given instance always calls the same handler with the same target. The constructor takes
 * its arguments in (target, kind) order.
 */
package com.simplemobiletools.commons.views;

import android.view.KeyEvent;
import android.view.View;

import com.simplemobiletools.commons.views.bottomactionmenu.BottomActionMenuView;
import com.simplemobiletools.gallery.activities.EditActivity;
import com.simplemobiletools.gallery.activities.PhotoVideoActivity;

public final class MultiTargetClickListener implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public MultiTargetClickListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        KeyEvent.Callback callback = this.target;
        // Each case casts the target to the type it expects, so kind and target must be paired
        // correctly. A mismatch throws ClassCastException when the view is clicked.
        switch (kind) {
            case 0:
                BiometricIdTab.onBiometricClick((BiometricIdTab) callback, view);
                return;
            case 1:
                PinTab.onOkClick((PinTab) callback, view);
                return;
            case 2:
                BottomActionMenuView.onItemClick((BottomActionMenuView) callback, view);
                return;
            case 3:
                EditActivity.onFlipVerticallyClick((EditActivity) callback, view);
                return;
            // Every kind outside 0 to 3, including negative values, lands here and needs a
            // PhotoVideoActivity target.
            default:
                PhotoVideoActivity.onMediumClick((PhotoVideoActivity) callback, view);
                return;
        }
    }
}
