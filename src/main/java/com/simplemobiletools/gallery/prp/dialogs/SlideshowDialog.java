package com.simplemobiletools.gallery.prp.dialogs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.simplemobiletools.commons.views.PinAspectSlideshowClickListener;
import com.simplemobiletools.commons.views.PinVideoSlideshowClickListener;
import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.prp.databinding.DialogSlideshowBinding;
import com.simplemobiletools.gallery.prp.helpers.Config;

/** The slideshow's settings; OK saves them and runs the callback that starts the slideshow. */
public final class SlideshowDialog {
    /** The slideshow's settings keys: its interval in seconds, its animation and its on/off options. */
    public static final String INTERVAL = "slideshow_interval";
    public static final String ANIMATION = "slideshow_animation";
    public static final String INCLUDE_VIDEOS = "slideshow_include_videos";
    public static final String INCLUDE_GIFS = "slideshow_include_gifs";
    public static final String RANDOM_ORDER = "slideshow_random_order";
    public static final String MOVE_BACKWARDS = "slideshow_move_backwards";
    public static final String LOOP = "slideshow_loop";
    /** The animations between slides, in the order a click on the animation row runs through them. */
    public static final int ANIMATION_NONE = 0;
    public static final int ANIMATION_SLIDE = 1;
    public static final int ANIMATION_FADE = 2;
    private static final int[] ANIMATION_NAMES = {R.string.no_animation, R.string.slide, R.string.fade};

    public final DialogSlideshowBinding binding;
    public final AlertDialog dialog;

    public SlideshowDialog(Activity activity, Config config, Runnable callback) {
        binding = DialogSlideshowBinding.inflate(activity.getLayoutInflater());
        binding.intervalValue.setText(String.valueOf(config.getChoice(INTERVAL, 5)));
        // The stored animation must be 0 to 2, or this lookup throws.
        binding.animationValue.setText(ANIMATION_NAMES[config.getChoice(ANIMATION, ANIMATION_SLIDE)]);
        // The tag holds the choice until OK, so cancelling leaves the stored setting unchanged.
        binding.animationValue.setTag(config.getChoice(ANIMATION, ANIMATION_SLIDE));
        binding.animationHolder.setOnClickListener(new PinVideoSlideshowClickListener(3, binding));
        CheckBox[] boxes = {binding.includeVideos, binding.includeGifs, binding.randomOrder, binding.moveBackwards, binding.loopSlideshow};
        // The keys pair with the boxes by position.
        String[] names = {INCLUDE_VIDEOS, INCLUDE_GIFS, RANDOM_ORDER, MOVE_BACKWARDS, LOOP};
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setChecked(config.getFlag(names[i], false));
            ((View) boxes[i].getParent()).setOnClickListener(new PinAspectSlideshowClickListener(2, binding));
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.slideshow)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.ok, (d, which) -> {
                    String interval = String.valueOf(binding.intervalValue.getText()).trim();
                    // Only 1 to 4 digits are taken, so parsing cannot overflow, and 0 becomes 1.
                    // "", "-3" and "12345" keep the stored interval, 5 by default.
                    config.setChoice(INTERVAL, interval.matches("[0-9]{1,4}") ? Math.max(1, Integer.parseInt(interval)) : config.getChoice(INTERVAL, 5));
                    config.setChoice(ANIMATION, (Integer) binding.animationValue.getTag());
                    for (int i = 0; i < boxes.length; i++) {
                        config.setFlag(names[i], boxes[i].isChecked());
                    }
                    // The callback runs after the settings are written. apply() makes the new
                    // values readable at once, so the slideshow sees them.
                    callback.run();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** A click on an option's row toggles its check box. */
    public static void onOptionRowClick(DialogSlideshowBinding binding, View view) {
        ViewGroup row = (ViewGroup) view;
        for (int i = 0; i < row.getChildCount(); i++) {
            // Every check box in the row is toggled.
            if (row.getChildAt(i) instanceof CheckBox) {
                ((CheckBox) row.getChildAt(i)).toggle();
            }
        }
    }

    /** A click on the animation row moves on to the next animation. */
    public static void onAnimationClick(DialogSlideshowBinding binding, View view) {
        // The choice wraps around: after fade comes no animation.
        int next = ((Integer) binding.animationValue.getTag() + 1) % ANIMATION_NAMES.length;
        binding.animationValue.setTag(next);
        binding.animationValue.setText(ANIMATION_NAMES[next]);
    }
}
