/*
 * Builds the main menu panel: a list of tools that opens the picked tool through UiStateMenu, and,
 * if the layout has one, a quick-option row. In that row, mode 0 undoes, mode 1 redoes, mode 2
 * starts or stops playback, mode 3 flips mute and mode 4 toggles background removal. Quick options
 * pass through a FilteredIdItemList, and refreshItems sets each activatable item's enabled flag
 * from the history, trim, video or background-removal state. getHistorySettings gathers the
 * settings classes this level records and skips any optional class that fails to load. The panel
 * works at history level 0, the same level refreshItems checks for undo and redo.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.simplemobiletools.gallery.prp.R;

import java.util.ArrayList;

import app.itemlist.FilteredIdItemList;
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings;
import ly.img.android.pesdk.backend.model.state.BackgroundRemovalSettings;
import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.TrimSettings;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.AdapterItem;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem;
import ly.img.android.pesdk.ui.panels.item.ActivatableOptionItem;
import ly.img.android.pesdk.ui.panels.item.OptionItem2;
import ly.img.android.pesdk.ui.panels.item.ToolItem;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.utils.AnimatorEndListener;

public class MenuToolPanel extends AbstractToolPanel implements ItemAdapter.ItemClickListener<AdapterItem> {
    public final UiStateMenu menuState;
    public final UiConfigMainMenu mainMenuConfig;
    public final VideoState videoState;
    public final TrimSettings trimSettings;
    public final HistoryState historyState;
    public RecyclerView quickOptionList;

    public ItemAdapter quickOptionAdapter;
    public FilteredIdItemList<OptionItem2> quickOptions;
    /**
     * filterItem returns this flag for mode 4 items and true for all other items; with the default
     * false, mode 4 items get the opposite result from the rest.
     */
    public boolean keepItems = false;

    @Keep
    public MenuToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        menuState = stateHandler.getStateModel(UiStateMenu.class);
        mainMenuConfig = stateHandler.getStateModel(UiConfigMainMenu.class);
        videoState = stateHandler.getStateModel(VideoState.class);
        trimSettings = stateHandler.getStateModel(TrimSettings.class);
        historyState = stateHandler.getStateModel(HistoryState.class);
    }

    @Override
    public final Animator createExitAnimator(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight())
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
                ObjectAnimator.ofFloat(view, "translationY", view.getHeight(),0)
        );
        animatorSet.addListener(new AnimatorEndListener(view));
        // Showing is instant while hiding takes 300 ms.
        animatorSet.setDuration(0);
        return animatorSet;
    }

    @Override
    public final int getHistoryLevel() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Class<?>[] getHistorySettings() {
        ArrayList<Class> settingsClasses = new ArrayList<Class>();
        // Each class sits in its own try, so a class missing at runtime drops only its own entry
        // and the rest are still collected.
        try { settingsClasses.add(TransformSettings.class);} catch (NoClassDefFoundError err) { }
        try { settingsClasses.add(ColorAdjustmentSettings.class);} catch (NoClassDefFoundError err) { }
        try { settingsClasses.add(FilterSettings.class);} catch (NoClassDefFoundError err) { }
        try { settingsClasses.add(AudioOverlaySettings.class);} catch (NoClassDefFoundError err) { }
        try { settingsClasses.add(getBackgroundRemovalClass());} catch (NoClassDefFoundError err) { }
        try { settingsClasses.add(TrimSettings.class);} catch (NoClassDefFoundError err) { }
        try { settingsClasses.add(LayerListSettings.class);} catch (NoClassDefFoundError err) { }
        try { settingsClasses.add(FocusSettings.class);} catch (NoClassDefFoundError err) { }
        try { settingsClasses.add(OverlaySettings.class);} catch (NoClassDefFoundError err) { }
        try { settingsClasses.add(getFrameSettingsClass());} catch (NoClassDefFoundError err) { }
        try { settingsClasses.add(BrushSettings.class);} catch (NoClassDefFoundError err) { }

        // removeIf exists from API 24; below that, the non-null entries are counted and then
        // copied by hand.
        if (Build.VERSION.SDK_INT >= 24) {
            settingsClasses.removeIf(new ClassNullPredicate());
            return settingsClasses.toArray(new Class[0]);
        } else {
            int size = 0;
            for (Class editImageSettings : settingsClasses) {
                if (editImageSettings != null) size++;
            }

            Class[] classes = new Class[size];
            // i counts filled slots while j walks the list; for example, [A, null, B] gives a size
            // of 2 and the array [A, B].
            for (int i = 0, j = 0; j < settingsClasses.size(); j++) {
                Class editImageSettings = settingsClasses.get(j);
                if (editImageSettings != null) classes[i++] = editImageSettings;
            }
            return classes;
        }
    }

    // Callers catch NoClassDefFoundError when the optional settings class is absent
    public static Class getFrameSettingsClass() { return FrameSettings.class; }
    /**
     * Like the frame getter, the class literal is resolved inside this method, so a
     * NoClassDefFoundError surfaces in the caller's try and is caught there.
     */
    public static Class getBackgroundRemovalClass() { return BackgroundRemovalSettings.class; }

    @Override
    public final int getLayoutResource() {
        return R.layout.imgly_panel_tool_menu;
    }

    /**
     * Handles clicks on quick options by item mode; modes outside 0 to 4 do nothing.
     */
    public final class MenuItemClickListener implements ItemAdapter.ItemClickListener<OptionItem2> {
        @Override
        public final void onItemClick(OptionItem2 item) {
            switch (item.getMode()) {
                case 0: // undo
                    undoLocal();
                    break;
                case 1: // redo
                    redoLocal();
                    break;
                case 2: // toggle video state
                    // The current playing flag decides the direction, so repeated clicks alternate
                    // between stop and start.
                    if(getVideoState(MenuToolPanel.this).getPlaying()) {
                        getVideoState(MenuToolPanel.this).stopPlayback();
                    } else {
                        getVideoState(MenuToolPanel.this).startPlayback();
                    }
                    break;
                case 3: // toggle trim
                    // Flips the mute flag by reading it and writing back its negation.
                    getTrimSettings(MenuToolPanel.this).setMuted(!getTrimSettings(MenuToolPanel.this).isMuted());
                    break;
                case 4: // toggle background removal
                    try {
                        getStateHandler().getStateModel(BackgroundRemovalSettings.class).toggleRemoveBackground();
                        // The background toggle is recorded as a history step at this panel's
                        // level; if the class is missing, the whole case does nothing.
                        getHistoryState().pushHistory(getHistoryLevel(), (Class[]) historySettings);
                    } catch (NoClassDefFoundError err) {}
                    break;
            }
        }
    }

    /**
     * Static accessors that give the inner click listener the outer panel's models.
     */
    public static VideoState getVideoState(MenuToolPanel panel) {
        return panel.videoState;
    }

    public static TrimSettings getTrimSettings(MenuToolPanel panel) {
        return panel.trimSettings;
    }

    /**
     * Items that are not mode 4 return true. A mode 4 activatable item first has its enabled flag
     * set from the current background-removal state, which is false when that class cannot load,
     * and then returns keepItems.
     */
    private boolean filterItem(OptionItem2 item) {
        if (4 != item.getMode()) return true;
        boolean isRemoved = false;

        if (item instanceof ActivatableOptionItem) {
            try {
                BackgroundRemovalSettings backgroundRemovalSettings = getStateHandler().getStateModel(BackgroundRemovalSettings.class);
                isRemoved = backgroundRemovalSettings.getRemoveBackground();
            } catch (NoClassDefFoundError err) {}


            ((ActivatableOptionItem) item).setEnabled(isRemoved);
        }
        return keepItems;
    }

    /**
     * Both undo and redo hand off to the base class's local history state methods.
     */
    public final void redoLocal() {
        redoLocalState();
    }

    public final void undoLocal() {
        undoLocalState();

    }

    @Override
    public final void onAttached(Context context, View rootView) {
        super.onAttached(context, rootView);
        // The tool list uses this freshly fetched config, while the quick options below use the
        // field set in the constructor.
        UiConfigMainMenu mainMenuConfig = getStateHandler().getStateModel(UiConfigMainMenu.class);

        HorizontalListView optionList = (HorizontalListView) rootView.findViewById(R.id.optionList);
        ItemAdapter optionListAdapter = new ItemAdapter();
        optionListAdapter.setItems(mainMenuConfig.getToolList());
        optionListAdapter.setItemClickListener(this);
        optionList.setAdapter(optionListAdapter);

        quickOptionList = (RecyclerView) rootView.findViewById(R.id.quickOptionList);

        // If the layout has no quick-option list, quickOptions stays null and refreshItems does
        // nothing.
        if (quickOptionList != null) {
            quickOptionAdapter = new ItemAdapter();
            quickOptions = new FilteredIdItemList<OptionItem2>();
            quickOptions.setSource(this.mainMenuConfig.getQuickOptionsList());
            // The filter must be set before refilter, which applies it to the source list.
            quickOptions.filter = adapterItem -> filterItem(adapterItem);

            quickOptions.refilter();

            quickOptionAdapter.setItems(quickOptions);

            // The raw cast lets a listener typed for OptionItem2 be set on the untyped adapter.
            quickOptionAdapter.setItemClickListener((ItemAdapter.ItemClickListener) new MenuItemClickListener());
            quickOptionList.setAdapter(quickOptionAdapter);
        }

        // This runs after the adapter is set so that markItemChanged reaches the adapter.
        refreshItems();
    }

    @Override
    public final void onDetached() {

    }

    @Override
    public final void onItemClick(AdapterItem adapterItem) {
        // A non-ToolItem throws ClassCastException here; a null passes the cast and is skipped.
        AbstractIdItem item = (ToolItem) adapterItem;
        if (item != null) {
            menuState.openTool(item.itemIdentifier);
        }
    }

    /**
     * Modes 0 and 1 reflect whether undo or redo is possible at level 0, 2 reflects playback, 3
     * reflects mute and 4 reflects background removal. Activatable items with any other mode are
     * set to disabled.
     */
    public final void refreshItems() {
        if (this.quickOptions != null) {
            for (OptionItem2 item : quickOptions) {
                if (item instanceof ActivatableOptionItem) {
                    ActivatableOptionItem activatableOptionItem = (ActivatableOptionItem) item;
                    boolean isActivated = false;

                    if (activatableOptionItem.getMode() == 1) {
                        isActivated = historyState.hasRedo(0);
                    }

                    else if (activatableOptionItem.getMode() == 0) {
                        isActivated = historyState.hasUndo(0);
                    }
                    else if (activatableOptionItem.getMode() == 4) {
                        try {
                            BackgroundRemovalSettings backgroundRemovalSettings = getStateHandler().getStateModel(BackgroundRemovalSettings.class);
                            isActivated = backgroundRemovalSettings.getRemoveBackground();
                        } catch (NoClassDefFoundError err) { }
                    }

                    else if (activatableOptionItem.getMode() == 3) {
                        isActivated = trimSettings.isMuted();
                    } else if (activatableOptionItem.getMode() == 2) {
                        isActivated = videoState.getPlaying();
                    }
                    activatableOptionItem.setEnabled(isActivated);
                    // Each activatable item is marked changed, even if its flag did not change, so
                    // the list redraws its state.
                    quickOptionAdapter.markItemChanged(activatableOptionItem);
                }
            }
        }
    }
}
