/*
 * Runs the sticker picker panel: a horizontal list of categories drives either a grid of stickers
 * or a per-category custom fragment. Picking a sticker either adds a new image-sticker layer or
 * swaps the source of the image-sticker layer that was selected when the panel attached.
 * onAttached wires views and adapters, registers for sticker-list changes and replays a click on
 * the stored category. onItemClick routes each tap by item type, and onDetached unregisters again.
 * The selectionPending flag blocks a second sticker pick while one is in progress, and fragments
 * are found and removed by a substring of their tags.
 */
package ly.img.android.pesdk.ui.panels;

import intents.GalleryIntents;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.simplemobiletools.gallery.prp.R;

import java.util.List;

import editor.ActivityStarter;
import editor.BaseEditorActivity;
import fragments.ConfigurableFragment;
import license.SdkContext;
import stickers.CustomStickersFragment;
import util.Flags;
import v4.PanelRunnable;

import ly.img.android.pesdk.backend.model.config.ImageStickerAsset;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.CanvasSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.AdapterItem;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigSticker;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateSticker;
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem;
import ly.img.android.pesdk.ui.panels.item.AddStickerItem;
import ly.img.android.pesdk.ui.panels.item.CustomStickerCategoryItem;
import ly.img.android.pesdk.ui.panels.item.DialogItem;
import ly.img.android.pesdk.ui.panels.item.PanelItem;
import ly.img.android.pesdk.ui.panels.item.StickerCategoryItem;
import ly.img.android.pesdk.ui.panels.item.StickerItem;
import ly.img.android.pesdk.ui.widgets.DraggableExpandView;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.utils.AnimatorEndListener;
import ly.img.android.pesdk.utils.DataSourceArrayList;
import ly.img.android.pesdk.utils.ThreadUtils;

public class StickerToolPanel extends AbstractToolPanel implements ItemAdapter.ItemClickListener, DataSourceArrayList.Listener {
    /**
     * Shared by every instance of the panel. onAttached writes its data, type and MIME extra on
     * each attach, and the add-sticker click launches a copy, so the launched intent is a separate
     * object.
     */
    public static final Intent galleryIntent = GalleryIntents.create();

    public static final int layoutResId =
            R.layout.imgly_panel_tool_sticker;

    public final AssetConfig assetConfig;
    public final LayerListSettings layerListSettings;
    public final UiConfigSticker uiConfig;
    public final UiStateSticker uiState;
    /**
     * Set when a sticker tap is accepted. It is cleared by the swap branch of applySticker, by a
     * failed dialog launch and by onDetached. While it is set, further sticker taps skip the
     * sticker branch of onItemClick.
     */
    public boolean selectionPending = false;

    public RecyclerView gridView;
    public HorizontalListView optionList;
    public DraggableExpandView expandView;
    public FragmentContainerView customStickersContainer;
    /**
     * The image-sticker layer that was selected when the panel attached, or null. It decides
     * whether applySticker swaps a source or adds a new layer.
     */
    public ImageStickerLayerSettings imageStickerSettings;
    public ItemAdapter optionAdapter;
    public ItemAdapter gridAdapter;

    @Keep
    public StickerToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        assetConfig = stateHandler.getStateModel(AssetConfig.class);
        layerListSettings = stateHandler.getStateModel(LayerListSettings.class);
        uiConfig = stateHandler.getStateModel(UiConfigSticker.class);
        uiState = stateHandler.getState(UiStateSticker.class);
    }

    @Override
    public final int getLayoutResource() {
        return layoutResId;
    }

    /**
     * Undo history for this panel covers only LayerListSettings, which is where sticker adds and
     * source swaps land.
     */
    @Override
    public final Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{
                LayerListSettings.class
        };
    }

    /**
     * With no preselected image sticker, builds a new ImageStickerLayerSettings from the asset
     * through the state handler and adds it; otherwise it replaces the asset on that layer. In
     * both cases the expand view is closed afterwards.
     */
    public final void applySticker(ImageStickerAsset stickerAsset) {
        if (imageStickerSettings == null) {
            StateHandler stateHandler = getStateHandler();
            ImageStickerLayerSettings imageStickerLayerSettings =
                    stateHandler.createInstance(ImageStickerLayerSettings.class, stickerAsset);

            // With sprite auto-selection on, the new layer becomes the selected one. With it off,
            // the layer is only added and the tool panel is closed.
            boolean opt = stateHandler.getState(CanvasSettings.class).getAutoSelectSprites();
            if (opt) {
                layerListSettings.addLayer(imageStickerLayerSettings);
                layerListSettings.setSelectedLayer(imageStickerLayerSettings);
            } else {
                layerListSettings.addLayer(imageStickerLayerSettings);
                stateHandler.getState(UiStateMenu.class).closeToolPanel(false);
            }
        } else {
            // swap the sticker of the selected layer
            imageStickerSettings.setStickerSource(stickerAsset);

            // When Flags.hasFlag reports flag 1 on the asset's option, both the solid and the
            // colorize color of the swapped layer are reset to 0.
            if (Flags.hasFlag(1, stickerAsset.option)) {
                imageStickerSettings.setSolidColor(0);
                imageStickerSettings.setColorizeColor(0);
            }

            // On this swap path the pending flag is cleared here, so another sticker can be picked
            // for the same layer.
            selectionPending = false;
        }

        if (expandView != null) {
            expandView.animateClose();
        }
    }

    /**
     * Inserts, removals and list replacement in the sticker lists need no work here; only changes
     * and moves schedule a refresh.
     */
    @Override
    public final void onRangeInserted(List dataSource, int startPos, int endPos) {

    }

    @Override
    public final void onItemInserted(int position, List dataSource) {

    }

    @Override
    public final void onItemWillBeRemoved(int position, List dataSource) {

    }

    @Override
    public final void onItemChanged(final int position, List dataSource) {
        // Defers the refresh of the changed position by 100 ms on the option list's message queue,
        // rather than touching the adapter inside the change callback.
        optionList.postDelayed(new StickerItemRefreshTask(this, position), 100L);
    }

    @Override
    public final void onRangeMoved(List dataSource, final int start, final int end) {
        // Uses the same 100 ms deferral for a moved range, passing its start and end.
        optionList.postDelayed(new StickerRangeRefreshTask(this, start, end), 100L);
    }

    @Override
    public final void onRangeRemoved(List dataSource, int start, int end) {

    }

    @Override
    public final void onItemRemoved(int position, List dataSource) {

    }

    /**
     * Removes every custom-sticker fragment except the given one in a single transaction; passing
     * null removes all of them. The transaction is created only when a match exists, so no empty
     * transaction is committed, and commit() applies the removal asynchronously.
     */
    public final void removeCustomFragmentsExcept(CustomStickersFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = null;
        for (Fragment fragment1 : fragmentManager.getFragments()) {
            if (fragment1 == fragment) {
                continue;
            }
            String tag = fragment1.getTag();
            // Matching uses contains, so per-category tags built from this prefix plus an item id
            // all match.
            boolean removeFragment = tag != null
                    && tag.contains("CUSTOM_STICKERS_FRAGMENT_TAG");
            if (removeFragment) {
                if (fragmentTransaction == null) {
                    fragmentTransaction = fragmentManager.beginTransaction();
                }
                fragmentTransaction.remove(fragment1);
            }
        }
        if (fragmentTransaction != null) {
            fragmentTransaction.commit();
        }
    }

    /**
     * Removes every fragment whose tag contains the given text; for example,
     * "CUSTOM_STICKERS_FRAGMENT_TAG" also catches that prefix plus any item id. Unlike
     * removeCustomFragmentsExcept it uses commitNow, so the fragments are gone before the caller
     * continues.
     */
    public final void removeFragmentsByTag(String fragmentRemoveTag) {
        FragmentTransaction transaction = null;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            String tag = fragment.getTag();
            boolean removeFragment = tag != null && tag.contains(fragmentRemoveTag);
            if (removeFragment) {
                if (transaction == null) {
                    transaction = getSupportFragmentManager().beginTransaction();
                }
                transaction.remove(fragment);
            }
        }
        if (transaction != null) {
            transaction.commitNow();
        }
    }

    @Override
    public final void onAttached(Context context, View rootView) {
        super.onAttached(context, rootView);

        // Clears custom-sticker fragments still held by the fragment manager before new ones are
        // created for this attach.
        removeFragmentsByTag("CUSTOM_STICKERS_FRAGMENT_TAG");

        DialogFragment stickerDialogFragment =
                (DialogFragment) getSupportFragmentManager().findFragmentByTag("CUSTOM_METADATA_FRAGMENT_TAG");

        // A metadata dialog still registered under its tag is prepared again before the panel
        // continues.
        if (stickerDialogFragment != null) {
            // Pre prepare dialog
            ((ConfigurableFragment) stickerDialogFragment).prepare();
        }

        // These values are written on the shared static intent on every attach.
        galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        galleryIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});

        // Captured once per attach; later selection changes do not update this field.
        AbsLayerSettings selectedLayer = layerListSettings.selectedLayer;
        imageStickerSettings =
                selectedLayer instanceof ImageStickerLayerSettings ? (ImageStickerLayerSettings) selectedLayer : null;

        gridView = rootView.findViewById(R.id.grid);
        optionList = rootView.findViewById(R.id.optionList);
        expandView = rootView.findViewById(R.id.expandView);
        customStickersContainer = rootView.findViewById(R.id.custom_stickers_container);

        DataSourceArrayList<AbstractIdItem> stickerLists = uiConfig.getStickerListsValue();
        // The listener is registered here and removed in onDetached, so list changes reach
        // onItemChanged and onRangeMoved only while the panel is attached.
        stickerLists.addChangeListener(this);

        if (optionList != null) {
            optionAdapter = new ItemAdapter();
            optionAdapter.setItems((List) stickerLists);
            optionAdapter.setItemClickListener(this);
            optionList.setAdapter(optionAdapter);
        }

        if (gridView != null) {
            gridAdapter = new ItemAdapter();
            gridAdapter.setItemClickListener(this);
            gridView.setAdapter(gridAdapter);
        }

        // if the stored selection is no category, select the first category
        AdapterItem selectedItem = optionAdapter.getItemAt(uiState.selectedIndex);
        // If the item at the stored index is neither kind of category, items are read from index 0
        // upward until a category is found or the count is reached. Example: stored index 3 holds
        // an AddStickerItem and item 0 is a StickerCategoryItem, so the loop reads item 0, sets i
        // to 1 and stops. A null item skips both the scan and the selection.
        int i = 0;
        while (selectedItem != null
                && !(selectedItem instanceof StickerCategoryItem)
                && !(selectedItem instanceof CustomStickerCategoryItem)
                && i < optionAdapter.getItemCount()) {
            selectedItem = optionAdapter.getItemAt(i);
            i++;
        }

        // Selecting the item and then replaying its click shows the grid or custom fragment for
        // the restored category, the same way a user tap would.
        if (selectedItem != null) {
            optionAdapter.selectItem(selectedItem);
            optionAdapter.handleItemClick(selectedItem);
        }
    }

    @Override
    public final int onBeforeDetach(View rootView, boolean shouldAnimate) {
        // The layer is deselected only on an animated detach.
        if (shouldAnimate) {
            layerListSettings.setSelectedLayer(null);
        }
        return super.onBeforeDetach(rootView, shouldAnimate);
    }

    /**
     * Tells each CustomStickersFragment it has been detached, then removes both fragment tags
     * synchronously.
     */
    public final void onDetach() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CustomStickersFragment) {
                ((CustomStickersFragment) fragment).detachedFromToolPanel();
            }
        }
        removeFragmentsByTag("CUSTOM_STICKERS_FRAGMENT_TAG");
        removeFragmentsByTag("CUSTOM_METADATA_FRAGMENT_TAG");
    }

    @Override
    public final Animator createShowAnimator(View rootView) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(optionList, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(expandView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(optionList, "translationY", optionList.getHeight(), 0),
                ObjectAnimator.ofFloat(expandView, "translationY", expandView.getHeight() / 2f, 0)
        );
        animatorSet.addListener(new AnimatorEndListener(optionList, expandView));
        animatorSet.setDuration(300);

        return animatorSet;
    }

    @Override
    public final void onDetached() {
        // Clears any pending pick so the next attach starts unlocked, and removes the list
        // listener added in onAttached.
        selectionPending = false;
        uiConfig.getStickerListsValue().removeChangeListener(this);
    }

    @Override
    public final Animator createExitAnimator(View rootView) {
        // Fades the whole root out over 300 ms while moving it down by the option list's height.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(rootView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(rootView, "translationY", 0, optionList.getHeight())
        );

        animatorSet.addListener(new AnimatorEndListener(rootView));
        animatorSet.setDuration(300);

        return animatorSet;
    }

    @Override
    public final void onItemClick(AdapterItem item) {
        UiStateSticker uiState = this.uiState;
        AbstractIdItem panelItem = (AbstractIdItem) item;

        // While a pick is pending, sticker taps fall through to the other type checks.
        if (!selectionPending && panelItem instanceof StickerItem) {
            selectionPending = true;
            // The asset is resolved through AssetConfig's ImageStickerAsset builder before the
            // dialog check.
            ImageStickerAsset resolvedAsset = ((StickerItem) panelItem).resolve(assetConfig.getBuilder(ImageStickerAsset.class));

            if (panelItem instanceof DialogItem) {
                Class<? extends DialogFragment> dialogClass = ((DialogItem) panelItem).getDialogClass();

                try {
                    // The dialog is created by reflection from its class and shown under the
                    // metadata tag that onAttached and onDetach look up. Any failure here clears
                    // the pending flag, so sticker taps work again.
                    DialogFragment instance = dialogClass.newInstance();
                    ((ConfigurableFragment) instance).prepare();
                    instance.show(getSupportFragmentManager(), "CUSTOM_METADATA_FRAGMENT_TAG");
                    instance.getLifecycle().addObserver(new StickerToolPanelLifecycleObserver(this));
                } catch (Exception exception) {
                    exception.printStackTrace();
                    selectionPending = false;
                }
            } else {
                applySticker(resolvedAsset);
            }
        } else if (panelItem instanceof AddStickerItem) {
            BaseEditorActivity activity = getActivity();
            // Launches a copy of the shared gallery intent on the main thread, with a listener
            // bound to this panel. A toast reports a missing gallery app when
            // ActivityNotFoundException is thrown here.
            Intent intent = new Intent(galleryIntent);
            try {
                StickerImportListener listener =
                        new StickerImportListener(this);
                ThreadUtils.runOnMainThread(new ActivityStarter(activity, listener, intent));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(SdkContext.getContext(), R.string.imgly_no_gallery_found, Toast.LENGTH_LONG).show();
            }
        } else if (panelItem instanceof StickerCategoryItem) {
            gridView.setVisibility(View.VISIBLE);
            customStickersContainer.setVisibility(View.GONE);
            // Built-in categories use the grid, so every custom fragment is removed.
            removeCustomFragmentsExcept(null);

            StickerCategoryItem categoryItem = (StickerCategoryItem) panelItem;
            // The index is taken from the adapter's source list, where indexOf gives -1 for an
            // item not in it. The change is then announced as SELECTED_CATEGORY_CHANGED.
            uiState.selectedIndex = optionAdapter.getItemList().getSource().indexOf(panelItem);
            uiState.notifyChange("UiStateSticker.SELECTED_CATEGORY_CHANGED", false);
            // The grid scrolls to the top before its items are swapped for the new category's
            // stickers.
            gridView.scrollToPosition(0);

            gridAdapter.setItems((List) categoryItem.stickers);
            if (expandView != null) {
                // Posted on the expand view so it runs on a later pass of the main loop, after
                // this click has finished.
                expandView.post(
                        new PanelRunnable(5, this));
            }
        } else if (panelItem instanceof CustomStickerCategoryItem) {
            String itemId = panelItem.getItemIdentifier();

            // Each custom category keeps its own fragment under the tag prefix plus its item
            // identifier, so returning to a category shows the existing fragment instead of
            // creating another.
            Fragment fragmentById = getSupportFragmentManager().findFragmentByTag("CUSTOM_STICKERS_FRAGMENT_TAG" + itemId);
            CustomStickersFragment fragment1 = (CustomStickersFragment) fragmentById;

            gridView.setVisibility(View.GONE);
            customStickersContainer.setVisibility(View.VISIBLE);
            uiState.selectedIndex = optionAdapter.getItemList().getSource().indexOf(panelItem);
            uiState.notifyChange("UiStateSticker.SELECTED_CATEGORY_CHANGED", false);

            if (fragment1 == null) {
                Class<? extends CustomStickersFragment> fragmentClass =
                        ((CustomStickerCategoryItem) panelItem).customStickersClass;
                try {
                    // A creation failure is only logged. fragment1 then stays null, and the
                    // removal below clears all custom fragments.
                    fragment1 = fragmentClass.newInstance();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(
                            R.id.custom_stickers_container,
                            fragment1,
                            "CUSTOM_STICKERS_FRAGMENT_TAG" + panelItem.getItemIdentifier()
                    );
                    transaction.commit();
                } catch (Exception exception2) {
                    exception2.printStackTrace();
                }
            } else {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.show(fragment1);
                transaction.commit();
            }

            // Removes fragments that belong to other custom categories, keeping the one just shown
            // or added.
            removeCustomFragmentsExcept(fragment1);

            if (expandView != null) {
                expandView.post(
                        new PanelRunnable(4, this));
            }
        }
    }

    @Override
    public final void onListReplaced(List dataSource) {

    }
}
