/*
 * Forwards system UI visibility changes to one of two static handlers, passing the held activity
 * and the visibility flags unchanged. The index fixed at construction picks the handler and the
 * type the activity is cast to.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class ActivitySystemUiHandler implements View.OnSystemUiVisibilityChangeListener {
    // Selects which handler of the activity this listener calls
    public final int index;
    public final SimpleActivity activity;

    public ActivitySystemUiHandler(SimpleActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnSystemUiVisibilityChangeListener
    public final void onSystemUiVisibilityChange(int i) {
        int index = this.index;
        SimpleActivity activity = this.activity;
        // Index 0 needs a PanoramaVideoActivity; every other value sends the flags to
        // ViewPagerActivity instead, and a mismatched activity makes the cast throw.
        switch (index) {
            case 0:
                PanoramaVideoActivity.onSystemUiVisibilityChange((PanoramaVideoActivity) activity, i);
                return;
            default:
                ViewPagerActivity.onSystemUiVisibilityChange((ViewPagerActivity) activity, i);
                return;
        }
    }
}
