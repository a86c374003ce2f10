/*
 * Runnable that calls ViewPagerActivity$toggleFavorite$1.onFavoriteWritten for kind 0 and
 * MainActivity.onFavoritesChanged for any other kind. Both calls receive the stored activity.
 */
package com.simplemobiletools.gallery.activities;

public final class ToggleFavoriteRunnable implements Runnable {
    public final SimpleActivity target;
    public final int kind;

    public ToggleFavoriteRunnable(SimpleActivity simpleActivity, int kind) {
        this.kind = kind;
        this.target = simpleActivity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        SimpleActivity simpleActivity = this.target;
        // The SimpleActivity is downcast per case, so kind 0 requires a ViewPagerActivity and any
        // other kind a MainActivity; a mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                ViewPagerActivity$toggleFavorite$1.onFavoriteWritten((ViewPagerActivity) simpleActivity);
                return;
            default:
                MainActivity.onFavoritesChanged((MainActivity) simpleActivity);
                return;
        }
    }
}
