package com.simplemobiletools.gallery.activities;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.simplemobiletools.commons.activities.BaseSimpleActivity;
import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.prp.databinding.ActivitySetWallpaperBinding;

import java.io.IOException;
import java.io.InputStream;

/** Crops the image that the intent hands in and sets it as the device's wallpaper. */
public class SetWallpaperActivity extends AppCompatActivity {
    /**
     * Package-private so the static toolbar handler can reach the crop view through the activity.
     */
    ActivitySetWallpaperBinding binding;
    private boolean fixedRatio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySetWallpaperBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Uri uri = getIntent().getData();
        // Without a data URI there is nothing to crop, so the screen closes before any menu or
        // listener is set up.
        if (uri == null) {
            finish();
            return;
        }
        binding.setWallpaperToolbar.inflateMenu(R.menu.menu_set_wallpaper);
        binding.setWallpaperToolbar.setOnMenuItemClickListener(item -> onToolbarMenuItemClick(this, item));
        binding.bottomSetWallpaperActions.bottomSetWallpaperRotate.setOnClickListener(view -> binding.cropImageView.rotateImage(90));
        binding.bottomSetWallpaperActions.bottomSetWallpaperAspectRatio.setOnClickListener(view -> toggleAspectRatio());
        // The decode reads the whole stream, so it stays off the main thread, and views are
        // touched only inside runOnUiThread.
        BaseSimpleActivity.ensureBackgroundThread(() -> {
            Bitmap bitmap = null;
            try (InputStream input = getContentResolver().openInputStream(uri)) {
                // decodeStream gives null for data it cannot decode, and the ignored exceptions
                // also leave null, so every failure ends in the same toast and finish.
                bitmap = BitmapFactory.decodeStream(input);
            } catch (IOException | SecurityException ignored) {
            }
            // The lambda needs an effectively final copy because bitmap is assigned inside the
            // try.
            Bitmap image = bitmap;
            runOnUiThread(() -> {
                if (image == null) {
                    Toast.makeText(this, R.string.invalid_image, Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    binding.cropImageView.setImageBitmap(image);
                }
            });
        });
    }

    /** Switches the crop window between free and the wallpaper's own aspect ratio. */
    private void toggleAspectRatio() {
        fixedRatio = !fixedRatio;
        if (fixedRatio) {
            WallpaperManager manager = WallpaperManager.getInstance(this);
            int width = manager.getDesiredMinimumWidth();
            int height = manager.getDesiredMinimumHeight();
            // The desired size can be zero or less; the screen's pixels are used then, e.g. 1080
            // by 2400 locks the window to 1080:2400.
            if (width <= 0 || height <= 0) {
                width = getResources().getDisplayMetrics().widthPixels;
                height = getResources().getDisplayMetrics().heightPixels;
            }
            binding.cropImageView.setAspectRatio(width, height);
        } else {
            binding.cropImageView.clearAspectRatio();
        }
    }

    /** The toolbar's save: hands the cropped image to Android's WallpaperManager. */
    public static boolean onToolbarMenuItemClick(SetWallpaperActivity activity, MenuItem item) {
        // Returning false leaves other menu items to the default handling.
        if (item.getItemId() != R.id.set_as_wallpaper) {
            return false;
        }
        Bitmap cropped = activity.binding.cropImageView.getCroppedImage();
        // With no cropped image the click is consumed and the screen stays open.
        if (cropped == null) {
            return true;
        }
        BaseSimpleActivity.ensureBackgroundThread(() -> {
            try {
                WallpaperManager.getInstance(activity).setBitmap(cropped);
                activity.runOnUiThread(() -> {
                    // RESULT_OK and finish come only after setBitmap returned; on IOException the
                    // screen stays open with the error shown.
                    activity.setResult(RESULT_OK);
                    activity.finish();
                });
            } catch (IOException e) {
                activity.runOnUiThread(() -> Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show());
            }
        });
        return true;
    }
}
