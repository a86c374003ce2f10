/*
 * Click listener that calls EditActivity.onDrawClick for kind 0 and
 * MainActivity.onPlaceholderClick for any other kind. Both calls pass the stored activity and the
 * clicked view.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class EditMainPairClickListener implements View.OnClickListener {
    public final int kind;
    public final SimpleActivity target;

    public EditMainPairClickListener(SimpleActivity simpleActivity, int kind) {
        this.kind = kind;
        this.target = simpleActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SimpleActivity simpleActivity = this.target;
        // Each case casts the shared SimpleActivity to its own subclass, so the kind chosen at
        // construction must fit the activity passed with it.
        switch (kind) {
            case 0:
                EditActivity.onDrawClick((EditActivity) simpleActivity, view);
                return;
            default:
                MainActivity.onPlaceholderClick((MainActivity) simpleActivity, view);
                return;
        }
    }
}
