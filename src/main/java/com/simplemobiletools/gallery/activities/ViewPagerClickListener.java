/*
 * Click listener bound to a ViewPagerActivity that calls the share handler for kind 0 and the
 * set-as handler for any other kind. Each call passes the activity and the clicked view.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class ViewPagerClickListener implements View.OnClickListener {
    public final int kind;
    public final ViewPagerActivity target;

    public ViewPagerClickListener(ViewPagerActivity viewPagerActivity, int kind) {
        this.kind = kind;
        this.target = viewPagerActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ViewPagerActivity viewPagerActivity = this.target;
        // The target is typed ViewPagerActivity, so no cast is needed; only kind 0 is tested, and
        // every other value selects onSetAsClick.
        switch (kind) {
            case 0:
                ViewPagerActivity.onShareClick(viewPagerActivity, view);
                return;
            default:
                ViewPagerActivity.onSetAsClick(viewPagerActivity, view);
                return;
        }
    }
}
