/*
 * Drives the focus tool by editing the shared FocusSettings model. On attach it turns the settings
 * on, maps the slider's 0 to 1 range onto intensity and fills a horizontal list with the focus
 * options from UiConfigFocus, marking the one that matches the current focus type. Picking an
 * option stores its focus type and slides the slider in, or out when the type is NO_FOCUS. Slider
 * moves write intensity and flag the preview as dirty. Before detach the settings are turned off,
 * and on detach the slider listener is removed.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import com.simplemobiletools.gallery.prp.R;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.AdapterItem;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigFocus;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.item.FocusItem;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import ly.img.android.pesdk.utils.DataSourceArrayList;
import ly.img.android.pesdk.utils.AnimatorEndListener;

public class FocusToolPanel extends AbstractToolPanel implements SeekSlider.OnSeekBarChangeListener, ItemAdapter.ItemClickListener {
    public final FocusSettings focusSettings;
    public HorizontalListView optionList;
    public SeekSlider seekSlider;
    public final UiConfigFocus focusConfig;

    @Keep
    public FocusToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        focusSettings = stateHandler.getStateModel(FocusSettings.class);
        focusConfig = stateHandler.getStateModel(UiConfigFocus.class);
    }

    @Override
    public final void onProgressChanged(SeekSlider seekSlider, float value) {
        // Every slider step is written to the settings at once, so intensity always mirrors the
        // slider position.
        focusSettings.setIntensity(value);
        focusSettings.dispatchEvent("LayerListSettings.PREVIEW_DIRTY", false);
    }

    @Override
    public final void onStopTrackingTouch(SeekSlider seekSlider) {

    }

    @Override
    public final Animator createExitAnimator(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(view, "translationY", 0, optionList.getHeight())
        );
        animatorSet.addListener(new AnimatorEndListener(view));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    @Override
    public final Animator createShowAnimator(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(view, "translationY", optionList.getHeight(),0)
        );
        animatorSet.addListener(new AnimatorEndListener(view));
        // When the focus tool is the current tool, the panel appears with no animation; otherwise
        // it fades and slides in over 300 ms.
        animatorSet.setDuration("imgly_tool_focus".equals(getStateHandler().getStateModel(UiStateMenu.class).currentToolId) ? 0 :300);
        return animatorSet;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Class<? extends Settings>[] getHistorySettings() {
        // Only FocusSettings changes made in this panel are recorded as history steps.
        return new Class[] {
                FocusSettings.class,
        };
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.imgly_panel_tool_focus;
    }

    /**
     * Each animation starts from the slider's current alpha and offset, so a call made
     * mid-animation carries on from where the slider is rather than jumping.
     */
    public final void animateSliderVisibility(boolean show, boolean delay) {
        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(seekSlider, "alpha", seekSlider.getAlpha(), show ? 1.0f : 0.0f),
                ObjectAnimator.ofFloat(seekSlider,"translationY", seekSlider.getTranslationY(), show ? 0 : seekSlider.getHeight())
        );

        if(show){
            int[] location = new int[2];
            seekSlider.getLocationOnScreen(location);
            // Subtracting the current offset gives the slider's resting top on screen; for
            // example, screen y 1800 with translationY 120 gives 1680.
            updateStageOverlapping((int) (location[1] - seekSlider.getTranslationY()));
        } else {
            updateStageOverlapping(-1);
        }

        animatorSet.addListener(new AnimatorEndListener(seekSlider));
        if(delay) {
            // The delay is used on attach and skipped on item clicks.
            animatorSet.setStartDelay(300);
        }
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    @Override
    public final void onAttached(Context context, View rootView) {
        super.onAttached(context, rootView);
        focusSettings.setActive(true, true);
        seekSlider = (SeekSlider) rootView.findViewById(R.id.seekBar);

        FocusSettings.FocusType focusType = focusSettings.getFocusType();

        // When there is no focus, the slider starts hidden: it is transparent now and pushed down
        // by its own height once layout has run.
        if(focusType == FocusSettings.FocusType.NO_FOCUS) {
            seekSlider.setAlpha(0.0f);
            // Posting defers the read because getHeight is still 0 before the view has been laid
            // out.
            seekSlider.post(new Runnable() {
                @Override
                public void run() {
                    seekSlider.setTranslationY(seekSlider.getHeight());
                }
            });

        }
        seekSlider.setMin(0);
        // A range of 0 to 1 in 200 steps gives an intensity step of 0.005.
        seekSlider.setMax(1);
        seekSlider.setSteps(200);
        seekSlider.setValue(focusSettings.getIntensity());
        seekSlider.setOnSeekBarChangeListener(this);

        optionList = (HorizontalListView) rootView.findViewById(R.id.optionList);
        ItemAdapter adapter = new ItemAdapter();

        ArrayList dataSource = focusConfig.getOptionList();
        FocusItem selectedItem = null;
        // The last match wins; if none matches, selectedItem stays null and is passed to
        // selectItem as such.
        for (FocusItem focusItem : (ArrayList<FocusItem>) dataSource) {
            if (focusItem.getFocusSettings() == focusSettings.getFocusType()) {
                selectedItem = focusItem;
            }
        }

        adapter.setItems(dataSource);
        adapter.setItemClickListener(this);
        adapter.selectItem(selectedItem);
        optionList.setAdapter(adapter);
        // The delay lets the slider animation start only after the 300 ms panel show animation.
        animateSliderVisibility(focusSettings.getFocusType() != FocusSettings.FocusType.NO_FOCUS, true);
    }

    @Override
    public final int onBeforeDetach(View rootView, boolean fromBackPress) {
        focusSettings.setActive(false, true);
        return super.onBeforeDetach(rootView, fromBackPress);
    }

    @Override
    public final void onDetached() {
        // seekSlider is only set in onAttached, so it is null if the panel was never attached.
        if(seekSlider != null) seekSlider.setOnSeekBarChangeListener(null);
    }

    @Override
    public final void onItemClick(AdapterItem item) {
        // The cast requires every item in the option list to be a FocusItem.
        focusSettings.setFocusType(((FocusItem) item).getFocusSettings());
        animateSliderVisibility(focusSettings.getFocusType() != FocusSettings.FocusType.NO_FOCUS, false);
    }
}
