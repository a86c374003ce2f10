package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import com.simplemobiletools.gallery.prp.R;

import license.Feature;
import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.AdapterItem;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigBrush;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.item.ActivatableOptionItem;
import ly.img.android.pesdk.ui.panels.item.BrushColorItem;
import ly.img.android.pesdk.ui.panels.item.OptionItem2;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import ly.img.android.pesdk.utils.AnimatorEndListener;

/**
 * The brush tool: while it is open the brush layer takes the touches and draws strokes. Its options
 * pick the brush colour (in the colour panel), size (1) and hardness (5) with the slider; its quick
 * options delete the drawing (7), bring it to the front (6), undo (3) and redo (2).
 * See {@link UiConfigBrush} to configure it.
 */
public class BrushToolPanel extends AbstractToolPanel implements ItemAdapter.ItemClickListener<AdapterItem>, SeekSlider.OnSeekBarChangeListener {
    public final BrushSettings brushSettings;
    public final UiConfigBrush uiConfig;
    public HorizontalListView optionList;
    public ItemAdapter optionAdapter;
    public HorizontalListView quickOptionList;
    public ItemAdapter quickOptionAdapter;
    public SeekSlider seekSlider;
    /** The slider's view, hidden once it has slid out. */
    public View animatedView;
    /** The option the slider sets: 1 size, 5 hardness, -1 none. */
    public int sliderMode = -1;

    @Keep
    public BrushToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        brushSettings = stateHandler.getStateModel(BrushSettings.class);
        uiConfig = stateHandler.getStateModel(UiConfigBrush.class);
    }

    @Override
    public Feature feature() {
        return Feature.BRUSH;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.imgly_panel_tool_brush;
    }

    @Override
    public Class<?>[] getHistorySettings() {
        return new Class[]{BrushSettings.class};
    }

    @Override
    public void onAttached(Context context, View view) {
        super.onAttached(context, view);
        optionList = view.findViewById(R.id.optionList);
        optionAdapter = new ItemAdapter();
        optionAdapter.setItems(uiConfig.getOptionList());
        optionAdapter.setItemClickListener(this);
        optionList.setAdapter(optionAdapter);

        quickOptionList = view.findViewById(R.id.quickOptionList);
        quickOptionAdapter = new ItemAdapter();
        quickOptionAdapter.setItems(uiConfig.getQuickOptionList());
        quickOptionAdapter.setItemClickListener(this);
        quickOptionList.setAdapter(quickOptionAdapter);

        seekSlider = view.findViewById(R.id.seekBar);
        seekSlider.setOnSeekBarChangeListener(this);
        animatedView = seekSlider;
        animatedView.setVisibility(View.GONE);

        // The brush layer is put on the layer list and takes the touches while the tool is open.
        LayerListSettings layerList = getStateHandler().getStateModel(LayerListSettings.class);
        layerList.addLayer(brushSettings);
        brushSettings.setActive(true, true);
        updateHistoryItems(getHistoryState());
    }

    @Override
    public int onBeforeDetach(View view, boolean revertChanges) {
        brushSettings.setActive(false, true);
        return super.onBeforeDetach(view, revertChanges);
    }

    @Override
    public void onItemClick(AdapterItem item) {
        if (item instanceof BrushColorItem) {
            getStateHandler().getStateModel(UiStateMenu.class).openTool("imgly_tool_brush_color");
            return;
        }
        int mode = item instanceof OptionItem2 ? ((OptionItem2) item).mode : -1;
        switch (mode) {
            case 1:
            case 5:
                showSlider(sliderMode == mode ? -1 : mode);
                break;
            case 7:
                brushSettings.resetToDefaults();
                saveLocalState();
                break;
            case 6:
                getStateHandler().getStateModel(LayerListSettings.class).bringToFront(brushSettings);
                break;
            case 3:
                undoLocalState();
                break;
            case 2:
                redoLocalState();
                break;
        }
    }

    /** Shows the slider for the size (1) or hardness (5), or hides it (-1). */
    public void showSlider(int mode) {
        sliderMode = mode;
        if (mode == -1) {
            ObjectAnimator hide = ObjectAnimator.ofFloat(animatedView, "alpha", animatedView.getAlpha(), 0f);
            hide.addListener(new BrushToolPanelAnimatorListener(this));
            hide.setDuration(300L).start();
            return;
        }
        if (mode == 1) {
            seekSlider.setMin(uiConfig.getMinimumSize());
            seekSlider.setMax(uiConfig.getMaximumSize());
            seekSlider.setValue(brushSettings.getBrushSize());
        } else {
            seekSlider.setMin(uiConfig.getMinimumHardness());
            seekSlider.setMax(uiConfig.getMaximumHardness());
            seekSlider.setValue(brushSettings.getBrushHardness());
        }
        animatedView.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(animatedView, "alpha", animatedView.getAlpha(), 1f).setDuration(300L).start();
    }

    @Override
    public void onProgressChanged(SeekSlider slider, float value) {
        if (sliderMode == 1) {
            brushSettings.setBrushSize(value);
        } else if (sliderMode == 5) {
            brushSettings.setBrushHardness(value);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekSlider slider) {
    }

    /** Enables the undo (3) and redo (2) quick options when this tool's history has a step to go to. */
    public void updateHistoryItems(HistoryState historyState) {
        if (quickOptionAdapter == null) return;
        for (Object object : uiConfig.getQuickOptionList()) {
            if (object instanceof ActivatableOptionItem) {
                ActivatableOptionItem item = (ActivatableOptionItem) object;
                if (item.mode == 3 || item.mode == 2) {
                    item.setEnabled(item.mode == 3 ? historyState.hasUndo(getHistoryLevel()) : historyState.hasRedo(getHistoryLevel()));
                    quickOptionAdapter.markItemChanged(item);
                }
            }
        }
    }

    /** Redraws the options, which show the brush's present colour. */
    public void refreshOptions() {
        if (optionAdapter == null) return;
        for (Object item : uiConfig.getOptionList()) {
            if (item instanceof BrushColorItem) ((BrushColorItem) item).setColor(brushSettings.getBrushColor());
            optionAdapter.markItemChanged((AdapterItem) item);
        }
    }

    /** Hides the slider, after the brush layer was changed or taken away. */
    public void resetOptions() {
        if (sliderMode != -1) showSlider(-1);
        refreshOptions();
    }

    @Override
    public Animator createShowAnimator(View root) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(root, "alpha", 0, 1),
                ObjectAnimator.ofFloat(root, "translationY", root.getHeight(), 0));
        animatorSet.addListener(new AnimatorEndListener(root));
        animatorSet.setDuration(300L);
        return animatorSet;
    }

    @Override
    public Animator createExitAnimator(View root) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(root, "alpha", 1, 0),
                ObjectAnimator.ofFloat(root, "translationY", 0, root.getHeight()));
        animatorSet.addListener(new AnimatorEndListener(root));
        animatorSet.setDuration(300L);
        return animatorSet;
    }
}
