package com.simplemobiletools.commons.activities;

import android.view.View;

import ly.img.android.pesdk.ui.widgets.ConfirmDialogView;

/**
 * Click action chosen by kind; kind 7 is the agree action of a {@link ConfirmDialogView}: the dialog
 * leaves its parent and calls back with true.
 */
public final class IndexedClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public IndexedClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Any kind but 7 does nothing, and kind 7 needs a ConfirmDialogView as target.
        switch (kind) {
            case 7:
                ConfirmDialogView dialog = (ConfirmDialogView) target;
                if (dialog.parentGroup != null) {
                    dialog.parentGroup.removeView(dialog);
                    // Cleared so that a second tap finds no parent and removes nothing.
                    dialog.parentGroup = null;
                }
                // Without a callback the tap only closes the dialog.
                if (dialog.callback != null) {
                    dialog.callback.callback.invoke(true);
                }
                break;
        }
    }
}
