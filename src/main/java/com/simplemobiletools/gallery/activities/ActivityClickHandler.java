/*
 * Forwards a view click to one of four static handlers, picked by the index fixed at construction.
 * The listener holds the activity and passes it on, cast to the type that handler needs, together
 * with the clicked view.
 */
package com.simplemobiletools.gallery.activities;

import android.view.View;

public final class ActivityClickHandler implements View.OnClickListener {
    // Selects which handler of the activity this listener calls
    public final int index;
    /**
     * Declared as the common base type, so each case below must cast it to the subclass its
     * handler takes.
     */
    public final SimpleActivity activity;

    public ActivityClickHandler(SimpleActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = this.index;
        SimpleActivity activity = this.activity;
        // Index 0, 1 and 2 each pick a named case; every other value, such as 3 or -1, takes the
        // default and casts to ViewPagerActivity, which throws ClassCastException if the held
        // activity is of another type.
        switch (index) {
            case 0:
                PanoramaPhotoActivity$checkIntent$1.handleClick((PanoramaPhotoActivity) activity, view);
                return;
            case 1:
                EditActivity.onAspectRatioClick((EditActivity) activity, view);
                return;
            case 2:
                VideoPlayerActivity.onVideoClick((VideoPlayerActivity) activity, view);
                return;
            default:
                ViewPagerActivity.onSlideshowClick((ViewPagerActivity) activity, view);
                return;
        }
    }
}
