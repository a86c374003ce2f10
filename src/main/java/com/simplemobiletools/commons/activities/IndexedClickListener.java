package com.simplemobiletools.commons.activities;

import android.view.View;

import ly.img.android.pesdk.ui.widgets.ConfirmDialogView;

/**
 * Click listener chosen by kind; kind 5 is the disagree action of a {@link ConfirmDialogView}: the
 * dialog leaves its parent and calls back with false.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public IndexedClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Any kind but 5 does nothing, and kind 5 needs a ConfirmDialogView as target.
        switch (kind) {
            case 5:
                ConfirmDialogView dialog = (ConfirmDialogView) target;
                if (dialog.parentGroup != null) {
                    dialog.parentGroup.removeView(dialog);
                    // Cleared so that a second tap finds no parent and removes nothing.
                    dialog.parentGroup = null;
                }
                // Without a callback the tap only closes the dialog.
                if (dialog.callback != null) {
                    dialog.callback.callback.invoke(false);
                }
                break;
        }
    }
}
