/*
 * Shows the font picker for text layers, with two adapters over the fonts (a horizontal list and a
 * vertical preview list) whose selection is kept in step. On attach it marks the selected text
 * layer's font in both lists and scrolls the short list to it. A click marks the font in both
 * lists, stores its identifier in UiStateText and, when a text layer is selected, replaces that
 * layer's font asset and notifies "TextLayerSettings.CONFIG". Undo history covers
 * LayerListSettings only.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import com.simplemobiletools.gallery.prp.R;

import app.asset.model.FontAsset;

import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.AdapterItem;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.model.state.UiStateText;
import ly.img.android.pesdk.ui.panels.item.FontItem;
import ly.img.android.pesdk.ui.widgets.DraggableExpandView;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.VerticalListView;
import ly.img.android.pesdk.utils.AnimatorEndListener;

public class TextFontOptionToolPanel extends AbstractToolPanel implements ItemAdapter.ItemClickListener {

    public final AssetConfig assetConfig;
    public final LayerListSettings layerListSettings;
    public final UiConfigText uiConfig;

    public final UiStateText uiState;

    public HorizontalListView fontOptionList;
    public ItemAdapter fontAdapter;
    public DraggableExpandView expandView;
    public VerticalListView bigFontList;
    public ItemAdapter bigFontAdapter;

    @Keep
    public TextFontOptionToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        uiState = stateHandler.getState(UiStateText.class);
        assetConfig = stateHandler.getStateModel(AssetConfig.class);
        uiConfig = stateHandler.getStateModel(UiConfigText.class);
        layerListSettings = stateHandler.getStateModel(LayerListSettings.class);
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.imgly_panel_tool_font;
    }

    @Override
    public final Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{
                LayerListSettings.class
        };
    }

    @Override
    public final void onAttached(Context context, View root) {
        super.onAttached(context, root);

        fontOptionList = (HorizontalListView) root.findViewById(R.id.optionList);
        expandView = (DraggableExpandView) root.findViewById(R.id.expandView);
        bigFontList = (VerticalListView) root.findViewById(R.id.bigFontList);
        AbsLayerSettings selectedLayer2 = layerListSettings.selectedLayer;
        // Null when no layer is selected or the selected layer is not a text layer; in that case
        // no font is marked.
        TextLayerSettings textLayerSettings = selectedLayer2 instanceof TextLayerSettings ? (TextLayerSettings) selectedLayer2 : null;

        bigFontAdapter = new ItemAdapter();
        fontAdapter = new ItemAdapter();

        UiConfigText uiConfigText = uiConfig;

        fontAdapter.setItems(uiConfigText.getFontList());

        bigFontAdapter.setItems(uiConfigText.getFontPreviewList());

        FontItem selectedFontItem = null;
        if (textLayerSettings != null) {
            // The layer's current font id is looked up in the font list, and that same item is
            // marked in both adapters.
            String text = textLayerSettings.getStickerConfig().fontAsset.getId();

            selectedFontItem = (FontItem) uiConfigText.getFontList().findItem(text, false);
            fontAdapter.selectItem(selectedFontItem);
            bigFontAdapter.selectItem(selectedFontItem);
            // Stores the layer's font path in a static field on FontAsset, which is shared by all
            // code that reads it, not just this panel.
            FontAsset.currentFontPath = textLayerSettings.getStickerConfig().getFontPath();
        }

        fontAdapter.setItemClickListener(this);
        bigFontAdapter.setItemClickListener(this);

        // Both lists are marked by hand in onItemClick, so they show the same font.

        fontOptionList.setAdapter(fontAdapter);
        bigFontList.setAdapter(bigFontAdapter);

        if (selectedFontItem != null) {
            // Scrolls the horizontal list so the marked font is in view; this is skipped when no
            // text layer was selected.
            fontOptionList.scrollToPosition(uiConfigText.getFontList().indexOf(selectedFontItem));
        }
    }

    @Override
    public final int onBeforeDetach(View root, boolean shouldAnimate) {
        // The super call runs first, and its result is returned after the expand view starts
        // closing.
        int onBeforeDetach = super.onBeforeDetach(root, shouldAnimate);
        expandView.animateClose();
        return onBeforeDetach;
    }

    @Override
    public final Animator createShowAnimator(View root) {
        // All five animations run together for 300 ms. Both lists and the expand view fade in,
        // while the option list rises from its full height and the expand view from half its
        // height.
        AnimatorSet animatorSet = new AnimatorSet();
        Animator[] animatorArr = new Animator[5];
        animatorArr[0] = ObjectAnimator.ofFloat(fontOptionList, "alpha", new float[]{0.0f, 1.0f});
        animatorArr[1] = ObjectAnimator.ofFloat(bigFontList, "alpha", new float[]{0.0f, 1.0f});
        animatorArr[2] = ObjectAnimator.ofFloat(fontOptionList, "translationY", new float[]{fontOptionList.getHeight(), 0.0f});
        animatorArr[3] = ObjectAnimator.ofFloat(expandView, "alpha", new float[]{0.0f, 1.0f});
        animatorArr[4] = ObjectAnimator.ofFloat(expandView, "translationY", new float[]{((float) expandView.getHeight()) / 2.0f, 0.0f});
        animatorSet.playTogether(animatorArr);
        animatorSet.addListener(new AnimatorEndListener(fontOptionList, bigFontList));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    @Override
    public final void onDetached() {
    }

    @Override
    public final int getHistoryLevel() {
        return 2;
    }

    @Override
    public final Animator createExitAnimator(View root) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Fades the root out over 300 ms while moving it down by the horizontal list's height.
        animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(root, "alpha", new float[]{1.0f, 0.0f}), ObjectAnimator.ofFloat(root, "translationY", new float[]{0.0f, (float) fontOptionList.getHeight()})});
        animatorSet.addListener(new AnimatorEndListener(root));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    @Override
    public final void onItemClick(AdapterItem item) {
        // The cast relies on both adapters holding only FontItems, as set in onAttached.
        FontItem fontItem = (FontItem) item;
        // The expand view closes on every pick, before both adapters mark the font and the short
        // list scrolls to it.
        expandView.animateClose();
        fontAdapter.selectItem(fontItem);
        bigFontAdapter.selectItem(fontItem);
        fontOptionList.scrollToEntity(fontItem);
        // The identifier is stored in UiStateText even when no text layer is selected.
        uiState.text = fontItem.itemIdentifier;

        TextLayerSettings textLayerSettings = null;
        AbsLayerSettings selectedLayer = layerListSettings.selectedLayer;
        if (selectedLayer instanceof TextLayerSettings) {
            textLayerSettings = (TextLayerSettings) selectedLayer;
        }

        if (textLayerSettings != null) {
            // Replaces the layer's FontAsset with the one that AssetConfig's builder returns for
            // this id; the notify below then reports the change.
            textLayerSettings.getStickerConfig().fontAsset =
                     assetConfig.getBuilder(FontAsset.class).getById(fontItem.itemIdentifier);

            textLayerSettings.notifyChange("TextLayerSettings.CONFIG");
        }
    }
}
