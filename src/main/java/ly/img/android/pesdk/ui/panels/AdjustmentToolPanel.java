/*
 * Lets the user pick one color adjustment from a list and change it with a seek slider that writes
 * straight into ColorAdjustmentSettings. The seekMode field links the parts: onItemClick sets it,
 * animateSeekSlider reads the matching setting, converts it to the slider's scale and slides the
 * slider in or out, and onProgressChanged converts slider values back and stores them. Local state
 * is saved when a drag ends or the slider is hidden. An optional quick list runs undo and redo,
 * and updateHistoryItems enables those buttons. onAttached must run first, because it assigns the
 * views that the other methods use.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Keep;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.AdapterItem;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigAdjustment;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.item.ActivatableOptionItem;
import ly.img.android.pesdk.ui.panels.item.FloatRangeItem;
import ly.img.android.pesdk.ui.panels.item.OptionItem2;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import ly.img.android.pesdk.utils.AnimatorEndListener;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * Tool Panel to adjust brightness, contrast, etc. to the current image.
 * See {@link ly.img.android.pesdk.ui.model.state.UiConfigAdjustment} to configure
 */
public class AdjustmentToolPanel extends AbstractToolPanel implements SeekSlider.OnSeekBarChangeListener, ItemAdapter.ItemClickListener {
    public final UiConfigAdjustment uiConfig;
    public final ColorAdjustmentSettings adjustmentSettings;
    public SeekSlider seekSlider;
    public HorizontalListView optionList;
    public ItemAdapter optionAdapter;
    // 2 means that no adjustment is selected
    public int seekMode = 2;
    /**
     * Stays null, like quickOptions, when the layout has no quick option list; updateHistoryItems
     * checks quickOptions for that case.
     */
    public ItemAdapter quickOptionAdapter;
    public DataSourceArrayList quickOptions;
    public HorizontalListView quickOptionList;

    @Keep
    public AdjustmentToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        // Fetched once; every slider change is written into this same settings object.
        adjustmentSettings = stateHandler.getStateModel(ColorAdjustmentSettings.class);
        uiConfig = stateHandler.get(UiConfigAdjustment.class);
    }

    @Override
    public final void onAttached(Context context, View view) {
        super.onAttached(context, view);

        // Initialize the main tool option list
        optionList = view.findViewById(R.id.optionList);
        optionAdapter = new ItemAdapter();
        // Entries of tools are cast to FloatRangeItem in onAttached and onItemClick, so each entry
        // must be one or a ClassCastException follows.
        optionAdapter.setItems(uiConfig.tools);
        optionAdapter.setItemClickListener(this);
        optionList.setAdapter(optionAdapter);

        // Initialize the quick option list if present
        quickOptionList = view.findViewById(R.id.quickOptionList);
        if (quickOptionList != null) {
            quickOptionAdapter = new ItemAdapter();
            quickOptions = uiConfig.historyButtons;
            quickOptionAdapter.setItems(quickOptions);
            // Undo and redo clicks go to their own listener, so they never reach onItemClick,
            // which casts every item to FloatRangeItem.
            quickOptionAdapter.setItemClickListener(new UndoRedoClickListener());
            quickOptionList.setAdapter(quickOptionAdapter);
        }

        // Hide the seek slider and move it and the quick option list down by the slider height
        // after the first layout, when that height is known
        seekSlider = view.findViewById(R.id.seekBar);
        seekSlider.setAlpha(0);
        seekSlider.setOnSeekBarChangeListener(this);
        // The posted runnable runs after layout, when getHeight returns the measured height rather
        // than the 0 it gives before the view is measured.
        seekSlider.post(new Runnable() {
            @Override
            public void run() {
                seekSlider.setAlpha(0);
                seekSlider.setTranslationY(seekSlider.getHeight());
                quickOptionList.setTranslationY(seekSlider.getHeight());
            }
        });

        // Check if we should start directly to adjust a tool.
        if (seekMode != 2 && seekMode != 14) {
            int size = uiConfig.tools.size();
            for (int i = 0; i < size; i++) {
                FloatRangeItem option = (FloatRangeItem) uiConfig.tools.get(i);

                if (option.mode == seekMode) {
                    optionAdapter.selectItem(option);
                    optionList.scrollToPosition(i);
                    animateSeekSlider();
                    break;
                }
            }
        }
    }

    /**
     * This will update the seekSlider and the quick option list for the current seek mode.
     * It will create a animation to the new state.
     */
    public final void animateSeekSlider() {
        // 1 slides the slider in, 0 slides it out of view.
        int showSeek = 1;
        float oldSeekSliderValue = 0;

        // Each adjustment case reads the stored value and converts it to slider scale, the inverse
        // of what onProgressChanged does; the snap point is always 0.
        switch (seekMode) {
            // No adjustment selected: save the state and hide the slider.
            case 14:
            case 2:
                saveLocalState();
                showSeek = 0;
                break;

            case 4:
                seekSlider.setSnapValue(0f);
                oldSeekSliderValue = adjustmentSettings.getClarity();
                break;
            case 6:
                seekSlider.setSnapValue(0f);
                oldSeekSliderValue = adjustmentSettings.getSaturation();
                break;
            case 7:
                seekSlider.setSnapValue(0f);
                oldSeekSliderValue = adjustmentSettings.getBrightness();
                break;
            case 8:
                seekSlider.setSnapValue(0f);
                oldSeekSliderValue = adjustmentSettings.getTemperature();
                break;
            case 9:
                seekSlider.setSnapValue(0f);
                oldSeekSliderValue = adjustmentSettings.getExposure();
                break;
            case 10:
                seekSlider.setSnapValue(0f);
                oldSeekSliderValue = adjustmentSettings.getBlacks();
                break;
            case 12:
                seekSlider.setSnapValue(0f);
                oldSeekSliderValue = adjustmentSettings.getWhites();
                break;
            case 13:
                seekSlider.setSnapValue(0f);
                oldSeekSliderValue = adjustmentSettings.getHighlight();
                break;
            case 11:
                seekSlider.setSnapValue(0f);
                oldSeekSliderValue = adjustmentSettings.getShadow();
                // Shadow is stored at twice the slider scale, so a shadow of 1.0 shows as 0.5 on
                // the slider.
                oldSeekSliderValue /= 2;
                break;
            case 5:
                seekSlider.setSnapValue(0f);
                oldSeekSliderValue = adjustmentSettings.getContrast();
                // Only positive contrast is stored doubled: contrast 1.0 shows as 0.5, while -0.4
                // stays -0.4.
                if (oldSeekSliderValue > 0) {
                    oldSeekSliderValue /= 2;
                }
                break;
            case 15:
                seekSlider.setSnapValue(0f);
                oldSeekSliderValue = adjustmentSettings.getSharpness();
                break;
            case 3:
                seekSlider.setSnapValue(0f);
                oldSeekSliderValue = adjustmentSettings.getGamma();
                // Gamma 1 maps to slider 0; gamma 1.5 becomes 0.5, and gamma 0.5 becomes -0.5,
                // then -0.5 / 0.5 = -1.
                oldSeekSliderValue -= 1.0f;
                if (oldSeekSliderValue <= 0) {
                    oldSeekSliderValue /= 0.5f;
                }
                break;
            default:
                throw new RuntimeException("Unsupported SeekMode " + seekMode);
        }

        // The relative position is kept before the range changes, so the thumb stays where it was
        // on the new range until the animation moves the value.
        float valueBeforeSetup = seekSlider.getPercentageProgress();

        FloatRangeItem currentItem = null;
        for (FloatRangeItem item : uiConfig.tools) {
            if (item.mode == seekMode) {
                currentItem = item;
                break;
            }
        }
        seekSlider.setSteps(1024);

        // Modes with no matching tool item, such as 2 and 14, fall back to the range -1 to 1.
        if (currentItem == null) {
            seekSlider.setMin(-1);
            seekSlider.setMax(1);
        } else {
            float min = currentItem.getMinValue();
            float max = currentItem.getMaxValue();

            // Limits where min is not below max are logged and ignored, and the default range is
            // used instead.
            if (min < max) {
                seekSlider.setMin(min);
                seekSlider.setMax(max);
            } else {
                Log.i("IMGLY", "Adjustment limit of " + currentItem.getName() + "ignored because "
                        + "`min` is bigger or equal `max`");
                seekSlider.setMin(-1);
                seekSlider.setMax(1);
            }
        }
        seekSlider.setPercentageProgress(valueBeforeSetup);


        AnimatorSet animatorSet = new AnimatorSet();
        // The value, fade and slide run together; both views move by the slider's height when
        // hiding and back to 0 when showing.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(seekSlider, "value", seekSlider.getValue(), oldSeekSliderValue),
                ObjectAnimator.ofFloat(seekSlider, "alpha",
                        seekSlider.getAlpha(), showSeek == 0 ? 0f : 1f),
                ObjectAnimator.ofFloat(seekSlider, "translationY",
                        seekSlider.getTranslationY(), showSeek == 0 ? seekSlider.getHeight() : 0f),
                ObjectAnimator.ofFloat(quickOptionList, "translationY",
                        seekSlider.getTranslationY(), showSeek == 0 ? seekSlider.getHeight() : 0f)
        );

        // Reports the slider's top edge at its resting place (screen y minus the current offset),
        // or -1 when it is hidden, so the stage knows how much is covered.
        if (showSeek != 0) {
            int[] point = new int[2];
            seekSlider.getLocationOnScreen(point);
            updateStageOverlapping((int) (point[1] - seekSlider.getTranslationY()));
        } else {
            updateStageOverlapping(-1);
        }

        animatorSet.addListener(new AnimatorEndListener(seekSlider));
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(300);
        animatorSet.start();
    }


    @Override
    public final void onDetached() {
        // Removing the listener stops later slider changes from writing into the settings after
        // detach.
        if (seekSlider != null) {
            seekSlider.setOnSeekBarChangeListener(null);
        }
    }

    @Override
    public final Animator createShowAnimator(View root) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(root, "alpha", 0, 1),
                ObjectAnimator.ofFloat(root, "translationY", optionList.getHeight(), 0));
        animatorSet.addListener(new AnimatorEndListener(root));
        animatorSet.setDuration(300L);
        // When the current tool is already this adjustment tool, the panel appears with no
        // animation.
        if ("imgly_tool_adjustment".equals(getStateHandler().get(UiStateMenu.class).currentToolId)) {
            animatorSet.setDuration(0);
        }
        return animatorSet;
    }

    @Override
    public final Animator createExitAnimator(View root) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(root, "alpha", 1, 0),
                ObjectAnimator.ofFloat(root, "translationY", 0, optionList.getHeight()));
        animatorSet.addListener(new AnimatorEndListener(root));
        animatorSet.setDuration(300L);
        return animatorSet;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.imgly_panel_tool_adjust;
    }

    @Override
    public final void onProgressChanged(SeekSlider seekBar, float progress) {
        // Modes 2, 14 and any mode not listed fall through without changing a setting.
        switch (seekMode) {
            case 4:
                adjustmentSettings.setClarity(progress);
                break;
            case 8:
                adjustmentSettings.setTemperature(progress);
                break;
            case 9:
                adjustmentSettings.setExposure(progress);
                break;
            case 11:
                // Slider 0.5 is stored as shadow 1.0, matching the halving in animateSeekSlider.
                adjustmentSettings.setShadow(progress * 2.0f);
                break;
            case 13:
                adjustmentSettings.setHighlight(progress);
                break;
            case 10:
                adjustmentSettings.setBlacks(progress);
                break;
            case 12:
                adjustmentSettings.setWhites(progress);
                break;
            case 7:
                adjustmentSettings.setBrightness(progress);
                break;
            case 6:
                adjustmentSettings.setSaturation(progress);
                break;
            case 5:
                // Only the positive half is doubled, so slider 0.5 is stored as contrast 1.0 and
                // -0.5 stays -0.5.
                if (progress > 0) {
                    progress *= 2;
                }
                adjustmentSettings.setContrast(progress);
                break;
            case 15:
                adjustmentSettings.setSharpness(progress);
                break;
            case 3:
                // The slider's 0 acts as a gamma of 1, so this is the center point
                if (progress <= 0) {
                    // Slider -1 becomes -0.5 and then gamma 0.5; slider 0.5 becomes gamma 1.5.
                    progress *= 0.5f;
                }
                progress += 1f;
                adjustmentSettings.setGamma(progress);
                break;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekSlider seekBar) {
        // The state is saved once, when the drag ends, instead of on every progress update.
        saveLocalState();
    }


    @Override
    public final void onItemClick(AdapterItem item) {
        FloatRangeItem option = (FloatRangeItem) item;

        // Mode 14 resets all adjustments
        if (option.mode == 14) {
            // The reset still falls through to the toggle below: seekMode becomes 14, which hides
            // the slider, and a second click on the same item sets it back to 2.
            adjustmentSettings.resetToDefaults();
            optionAdapter.selectItem(null);
        }

        // Clicking the selected tool again clears the selection and hides the slider.
        if (seekMode == option.mode) {
            seekMode = 2;
            optionAdapter.selectItem(null);
        } else {
            seekMode = option.mode;
        }
        animateSeekSlider();
    }

    @Override
    public final Class<? extends Settings>[] getHistorySettings() {
        // ColorAdjustmentSettings is the only settings class tied to this panel's history.
        return new Class[]{ColorAdjustmentSettings.class};
    }

    public final void updateHistoryItems(HistoryState historyState) {
        if (quickOptions != null) {
            for (Object object : quickOptions) {
                if (object instanceof ActivatableOptionItem) {
                    ActivatableOptionItem item = (ActivatableOptionItem) object;

                    // Mode 1 is the redo button and mode 0 the undo button, as in
                    // UndoRedoClickListener; each is enabled only while one step in its direction
                    // is available.
                    item.setEnabled(
                            item.mode == 1 && historyState.hasRedo(1)
                                    || item.mode == 0 && historyState.hasUndo(1));
                    quickOptionAdapter.markItemChanged(item);
                }
            }
        }
    }

    /**
     * Handles clicks on the quick options: mode 0 undoes, mode 1 redoes, and other modes are
     * ignored.
     */
    public final class UndoRedoClickListener implements ItemAdapter.ItemClickListener {
        @Override
        public final void onItemClick(AdapterItem item) {
            int selectedOption = ((OptionItem2) item).mode;
            switch (selectedOption) {
                case 0:
                    undoLocalState();
                    break;
                case 1:
                    redoLocalState();
                    break;
            }
        }
    }
}
