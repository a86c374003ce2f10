package com.simplemobiletools.gallery.prp.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.simplemobiletools.commons.views.PinAspectSlideshowClickListener;
import com.simplemobiletools.commons.views.PinOrAspectRatioClickListener;
import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.prp.databinding.DialogOtherAspectRatioBinding;

/** The aspect ratios beyond the bar's own: a click on one hands it on, "custom" asks for any ratio. */
public final class OtherAspectRatioDialog {
    /** Receives the chosen ratio as width to height. */
    public interface Callback {
        /**
         * Both values are positive: the fixed ratios are, and the custom dialog refuses others.
         */
        void onRatio(float width, float height);
    }

    final Activity activity;
    final float[] lastCustomRatio;
    final Callback callback;
    public final DialogOtherAspectRatioBinding binding;
    public final AlertDialog dialog;

    /** lastCustomRatio (width, height) fills the custom dialog, or null. */
    public OtherAspectRatioDialog(Activity activity, float[] lastCustomRatio, Callback callback) {
        this.activity = activity;
        this.lastCustomRatio = lastCustomRatio;
        this.callback = callback;
        binding = DialogOtherAspectRatioBinding.inflate(activity.getLayoutInflater());
        RadioButton[] fixed = {binding.otherAspectRatio12, binding.otherAspectRatio23, binding.otherAspectRatio34,
                binding.otherAspectRatio35, binding.otherAspectRatio916, binding.otherAspectRatio919,
                binding.otherAspectRatio169, binding.otherAspectRatio199, binding.otherAspectRatio21,
                binding.otherAspectRatio32, binding.otherAspectRatio43, binding.otherAspectRatio53};
        // The names pair with the buttons by position. Each name is both the label and the tag
        // that onFixedRatioClick splits.
        String[] names = {"1:2", "2:3", "3:4", "3:5", "9:16", "9:19", "16:9", "19:9", "2:1", "3:2", "4:3", "5:3"};
        for (int i = 0; i < fixed.length; i++) {
            fixed[i].setText(names[i]);
            fixed[i].setTag(names[i]);
            fixed[i].setOnClickListener(new PinOrAspectRatioClickListener(1, this));
        }
        binding.otherAspectRatioCustom.setText(R.string.editor_custom);
        binding.otherAspectRatioCustom.setOnClickListener(new PinAspectSlideshowClickListener(1, this));
        dialog = new AlertDialog.Builder(activity)
                .setView(binding.getRoot())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** A click on a fixed ratio hands it on and closes the dialog. */
    public static void onFixedRatioClick(OtherAspectRatioDialog dialog, View view) {
        // The tag must be "width:height": "16:9" gives 16 and 9. Only the fixed buttons carry such
        // tags.
        String[] parts = ((String) view.getTag()).split(":");
        dialog.callback.onRatio(Float.parseFloat(parts[0]), Float.parseFloat(parts[1]));
        dialog.dialog.dismiss();
    }

    /** A click on "custom" asks for the ratio, then hands it on. */
    public static void onCustomRatioClick(OtherAspectRatioDialog dialog, View view) {
        // The custom dialog gets the same callback, so its ratio goes straight to the caller. This
        // dialog closes at once, without waiting for it.
        new CustomAspectRatioDialog(dialog.activity, dialog.lastCustomRatio, dialog.callback);
        dialog.dialog.dismiss();
    }
}
