/*
 * Click listener that calls EditActivity.onCropClick for kind 0 and MainActivity.onDirectoryClick
 * for any other kind. Both calls pass the stored activity and the clicked view.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class EditMainClickListener implements View.OnClickListener {
    public final int kind;
    public final SimpleActivity target;

    public EditMainClickListener(SimpleActivity simpleActivity, int kind) {
        this.kind = kind;
        this.target = simpleActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SimpleActivity simpleActivity = this.target;
        // The SimpleActivity field is downcast per case. A kind that does not match the activity's
        // class throws ClassCastException on click.
        switch (kind) {
            case 0:
                EditActivity.onCropClick((EditActivity) simpleActivity, view);
                return;
            default:
                MainActivity.onDirectoryClick((MainActivity) simpleActivity, view);
                return;
        }
    }
}
