package com.simplemobiletools.gallery.prp.dialogs;

import android.app.Activity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.prp.databinding.DialogCustomAspectRatioBinding;

/** Asks for an aspect ratio as two positive numbers, width and height. */
public final class CustomAspectRatioDialog {
    public final DialogCustomAspectRatioBinding binding;
    public final AlertDialog dialog;

    public CustomAspectRatioDialog(Activity activity, float[] defaultRatio, OtherAspectRatioDialog.Callback callback) {
        binding = DialogCustomAspectRatioBinding.inflate(activity.getLayoutInflater());
        binding.aspectRatioColon.setText(":");
        binding.aspectRatioWidthHint.setHint(activity.getString(R.string.editor_width));
        binding.aspectRatioHeightHint.setHint(activity.getString(R.string.editor_height));
        // With a null default the fields stay empty. The array is read as width, then height.
        if (defaultRatio != null) {
            binding.aspectRatioWidth.setText(String.valueOf(defaultRatio[0]));
            binding.aspectRatioHeight.setText(String.valueOf(defaultRatio[1]));
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.editor_custom_aspect_ratio)
                .setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // The button's own listener is replaced after show(), where the button first exists. This
        // way an invalid entry keeps the dialog open instead of closing it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            float width = parse(String.valueOf(binding.aspectRatioWidth.getText()));
            float height = parse(String.valueOf(binding.aspectRatioHeight.getText()));
            // Empty, non-numeric, zero and negative entries all parse to 0 or less and are
            // refused.
            if (width <= 0 || height <= 0) {
                Toast.makeText(activity, R.string.editor_invalid_values, Toast.LENGTH_SHORT).show();
                return;
            }
            callback.onRatio(width, height);
            dialog.dismiss();
        });
    }

    /** The number in the text, or 0 when there is none. */
    static float parse(String text) {
        try {
            // The text is trimmed, so " 4 " reads as 4.
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
