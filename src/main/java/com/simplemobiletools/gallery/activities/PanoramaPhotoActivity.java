package com.simplemobiletools.gallery.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.prp.databinding.ActivityPanoramaPhotoBinding;
import com.simplemobiletools.gallery.prp.helpers.MediumActions;

/** A 360-degree photo, given by its path in the PATH extra, in the VR panorama view. */
public class PanoramaPhotoActivity extends SimpleActivity {
    /**
     * Same key string as MediaActivity.PATH, so either constant reads the extra.
     */
    public static final String PATH = "path";
    ActivityPanoramaPhotoBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPanoramaPhotoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        checkIntent();
    }

    private void checkIntent() {
        String path = getIntent().getStringExtra(PATH);
        // With no path there is nothing to show, so the screen closes at once.
        if (path == null) {
            finish();
            return;
        }
        VrPanoramaView.Options options = new VrPanoramaView.Options();
        // Mono: the bitmap is one picture, not a stereo pair.
        options.inputType = VrPanoramaView.Options.TYPE_MONO;
        binding.panoramaView.loadImageFromBitmap(MediumActions.decode(path), options);
        // Tapping the panorama shows or hides the overlay buttons.
        binding.panoramaView.setOnClickListener(new ActivityClickHandler(this, 0));
        binding.cardboard.setOnClickListener(new EditPanoramaVideoClickListener(this, 1));
    }

    /** The cardboard button: the stand-in VR view has no headset display. */
    public static void n(PanoramaPhotoActivity activity, View view) {
        Toast.makeText(activity, R.string.vr_unavailable, Toast.LENGTH_LONG).show();
    }
}
