package com.simplemobiletools.gallery.activities;

import android.view.View;

/** A click on the panorama shows or hides the buttons over it. */
public final class PanoramaPhotoActivity$checkIntent$1 {
    private PanoramaPhotoActivity$checkIntent$1() {
    }

    public static void handleClick(PanoramaPhotoActivity activity, View view) {
        // The cardboard button's visibility decides the state for all three overlays, which are
        // toggled together here.
        int visibility = activity.binding.cardboard.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        activity.binding.cardboard.setVisibility(visibility);
        activity.binding.explore.setVisibility(visibility);
        activity.binding.panoramaGradientBackground.setVisibility(visibility);
    }
}
