/*
 * Click listener that shows properties on the pager for kind 0 and calls the save handler on the
 * widget configuration screen for any other kind. Each call passes the stored activity and the
 * view.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class ViewPagerWidgetClickListener implements View.OnClickListener {
    public final int kind;
    public final SimpleActivity target;

    public ViewPagerWidgetClickListener(SimpleActivity simpleActivity, int kind) {
        this.kind = kind;
        this.target = simpleActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SimpleActivity simpleActivity = this.target;
        // The SimpleActivity is cast inside each case, so kind 0 requires a ViewPagerActivity and
        // other kinds a WidgetConfigureActivity; a mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                ViewPagerActivity.onPropertiesClick((ViewPagerActivity) simpleActivity, view);
                return;
            default:
                WidgetConfigureActivity.onSaveClick((WidgetConfigureActivity) simpleActivity, view);
                return;
        }
    }
}
