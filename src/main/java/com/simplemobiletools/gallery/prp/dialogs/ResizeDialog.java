package com.simplemobiletools.gallery.prp.dialogs;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.prp.databinding.DialogResizeImageBinding;

/** Asks for an image's new size; with "keep aspect ratio" a change of one side changes the other. */
public final class ResizeDialog {
    /** Receives the new size in pixels. */
    public interface Callback {
        void onSize(int width, int height);
    }

    public final DialogResizeImageBinding binding;
    public final AlertDialog dialog;
    /**
     * This blocks the echo: setting the target's text fires the target's own watcher, which would
     * otherwise write back to the source.
     */
    private boolean updating;

    public ResizeDialog(Activity activity, int width, int height, Callback callback) {
        binding = DialogResizeImageBinding.inflate(activity.getLayoutInflater());
        binding.resizeImageColon.setText("x");
        binding.resizeImageWidthHint.setHint(activity.getString(R.string.editor_width));
        binding.resizeImageHeightHint.setHint(activity.getString(R.string.editor_height));
        binding.keepAspectRatio.setText(R.string.editor_keep_aspect_ratio);
        binding.keepAspectRatio.setChecked(true);
        // The texts are set before the watchers are added, so these first values move nothing.
        binding.resizeImageWidth.setText(String.valueOf(width));
        binding.resizeImageHeight.setText(String.valueOf(height));
        // The ratios are fixed from the original size. For 4000 x 3000, width to height is 0.75,
        // so typing a width of 2000 sets the height to 1500. The other way round is about 1.333.
        follow(binding.resizeImageWidth, binding.resizeImageHeight, (float) height / width);
        follow(binding.resizeImageHeight, binding.resizeImageWidth, (float) width / height);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.editor_resize)
                .setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // The button's listener is replaced after show(), so invalid sizes keep the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            int newWidth = parse(binding.resizeImageWidth);
            int newHeight = parse(binding.resizeImageHeight);
            if (newWidth <= 0 || newHeight <= 0) {
                Toast.makeText(activity, R.string.editor_invalid_values, Toast.LENGTH_SHORT).show();
                return;
            }
            callback.onSize(newWidth, newHeight);
            dialog.dismiss();
        });
    }

    /** While the box is checked, a new value in source sets target to it times the ratio. */
    private void follow(EditText source, EditText target, float ratio) {
        source.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or non-numeric source leaves the target as it is.
                if (updating || !binding.keepAspectRatio.isChecked() || parse(source) <= 0) {
                    return;
                }
                updating = true;
                // The result is at least 1, so a small side never rounds to 0: a width of 1 at
                // ratio 0.3 still gives a height of 1.
                target.setText(String.valueOf(Math.max(1, Math.round(parse(source) * ratio))));
                updating = false;
            }
        });
    }

    /** The whole number in the field, or 0 when there is none. */
    static int parse(EditText field) {
        try {
            return Integer.parseInt(String.valueOf(field.getText()).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
