package com.google.android.material.datepicker;

import android.view.View;
import android.view.ViewGroup;

import ly.img.android.pesdk.ui.widgets.ErrorDialogView;

/**
 * Click listener chosen by kind; kind 9 acknowledges an {@link ErrorDialogView}: the dialog leaves
 * its container and calls back with true.
 */
public final class ErrorDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ErrorDialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Any kind but 9 does nothing, and kind 9 needs an ErrorDialogView as target.
        switch (kind) {
            case 9:
                ErrorDialogView dialog = (ErrorDialogView) target;
                // The dialog leaves its parent before the callback runs.
                if (dialog.getParent() instanceof ViewGroup) {
                    ((ViewGroup) dialog.getParent()).removeView(dialog);
                }
                // Without a callback the click only closes the dialog.
                if (dialog.getCallback() != null) {
                    dialog.getCallback().callback.invoke(true);
                }
                break;
        }
    }
}
