/*
 * Keeps the ordered layer stack of the editor, the selected and active layer, and a background
 * colour read from the UI theme, with the list guarded by one read/write lock. addLayer,
 * bringToFront, removeLayer and reset change the list under the write lock and send change events
 * such as LAYER_LIST after releasing it; readers use beginRead/endRead, doWithLayers or the locked
 * query methods. attachHandler rebuilds the stack once a state handler or owner is present: it
 * puts the fixed layers found by class name first, swaps parcelled placeholder references for real
 * settings and appends missing sheet layers. Parcelling skips UI layers and writes selectable
 * layers as placeholder references, and history snapshots store every layer's own values next to
 * the list's.
 */
package ly.img.android.pesdk.backend.model.state;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.simplemobiletools.gallery.prp.R;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import ly.img.android.pesdk.backend.layer.base.LayerEventListener;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.RevertibleField;
import ly.img.android.pesdk.backend.model.state.manager.Settings.SettingsSnapshot;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigTheme;

import license.SdkContext;

import editorstate.LayerSettingsList;
import state.StateOwner;

/**
 * Holds the layer stack, the selected layer and the active layer.
 */
public class LayerListSettings extends ImglySettings {
    /**
     * Creator for using as Parcelable
     */
    public static final Creator<LayerListSettings> CREATOR = new Creator<LayerListSettings>() {
        /**
         * {@inheritDoc}
         */
        @Override
        public LayerListSettings createFromParcel(final Parcel in) {
            // Delegates to the Parcel constructor, which must read the fields in exactly the order
            // writeToParcel writes them.
            return new LayerListSettings(in);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public LayerListSettings[] newArray(final int size) {
            return new LayerListSettings[size];
        }
    };
    /**
     * Both locks come from one ReentrantReadWriteLock, so many readers can hold the read lock
     * together while a writer waits for all of them; a thread holding only the read lock cannot
     * take the write lock.
     */
    public final ReentrantReadWriteLock.WriteLock writeLock;
    public final ReentrantReadWriteLock.ReadLock readLock;
    /**
     * The list where you can get access to all the current layers from
     */
    @RevertibleField(strategy = RevertStrategy.SETTINGS_LIST_REVERT)
    private LayerSettingsList layerSettingsList = null;
    /**
     * RGBA components scaled to 0..1, set by updateBackgroundColor; stays null until that runs or
     * a parcel supplies a value.
     */
    public float[] backgroundColor = null;
    /**
     * The currently selected layer
     */
    public AbsLayerSettings selectedLayer;
    /**
     * The currently active layer
     */
    public AbsUILayerState activeLayer;

    /**
     * True only while the BACKGROUND_COLOR event is being sent, so a listener that calls
     * updateBackgroundColor again returns at once instead of recursing; it is also written to the
     * parcel.
     */
    public boolean updatingBackground = false;

    /**
     * General constructor for create a new {@code LayerListSettings}
     */
    public LayerListSettings() {
        // The list itself is left null here; attachHandler creates it on first attach.
        final ReentrantReadWriteLock reentrantReadWriteLock = new ReentrantReadWriteLock();
        this.readLock = reentrantReadWriteLock.readLock();
        this.writeLock = reentrantReadWriteLock.writeLock();
    }

    /**
     * Restore a {@link LayerListSettings} object from a Parcel
     *
     * @param in the parcel to decode the data
     */
    public LayerListSettings(Parcel in) {
        super(in);
        final ReentrantReadWriteLock reentrantReadWriteLock = new ReentrantReadWriteLock();
        this.readLock = reentrantReadWriteLock.readLock();
        this.writeLock = reentrantReadWriteLock.writeLock();

        // Parcel order is the superclass data, the layer list, the colour array, then the flag
        // byte.
        layerSettingsList = new LayerSettingsList();
        //noinspection unchecked
        in.readList(layerSettingsList, AbsLayerSettings.class.getClassLoader());
        // Gives null back when null was written, so an unset colour survives the round trip.
        backgroundColor = in.createFloatArray();
        updatingBackground = in.readByte() == 1;
    }

    /**
     * Will reset the list
     */
    @Override
    public final void reset() {
        // attachHandler runs with the write lock already held; the lock is reentrant, so its own
        // write-lock calls on this thread still succeed.
        writeLock.lock();
        try {
            layerSettingsList.clear();
            attachHandler();
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Get a readLock for read access to the layer list
     */
    public final void beginRead() {
        // Must be paired with endRead on the same thread, or every writer blocks for good.
        readLock.lock();
    }

    /**
     * Adds the supplied layer settings on top of the layer list, replacing the same settings,
     * or for selectable states an entry of the same class
     *
     * @param layerSettings the layer settings to add
     */
    public final void addLayer(final AbsLayerSettings layerSettings) {
        // Records whether the non-null branch already released the lock, so the lock is released
        // exactly once on both paths.
        boolean added = false;

        // Taken before the null check; a null argument just reaches the unlock at the end without
        // touching the list.
        writeLock.lock();

        if (layerSettings != null) {
            // Selectable states keep at most one instance per class, so the first entry of the
            // same class is dropped; other layers only drop an equal entry, which makes re-adding
            // a layer move it to the top.
            if (layerSettings.isSelectableState()) {
                final Class<? extends AbsLayerSettings> settingsClass = layerSettings.getClass();
                AbsLayerSettings oldSettings = null;
                for (final AbsLayerSettings listEntry : layerSettingsList) {
                    if (listEntry.getClass() == settingsClass) {
                        oldSettings = listEntry;
                        break;
                    }
                }
                if (oldSettings != null) {
                    layerSettingsList.remove(oldSettings);
                }
            } else {
                layerSettingsList.remove(layerSettings);
            }

            layerSettingsList.add(layerSettings);
            // An owner already set on the layer is kept.
            if (layerSettings.getStateOwner() == null) {
                layerSettings.setStateOwner(this.getStateOwner());
            }

            // The lock is released before attachLayer and the events, so that code and the
            // listeners run without it held.
            writeLock.unlock();
            layerSettings.attachLayer();
            added = true;

            notifyChange("LayerListSettings.ADD_LAYER", false);
            notifyChange("LayerListSettings.LAYER_LIST", false);
        }

        if (!added) {
            writeLock.unlock();
        }
    }

    /**
     * Move da layer to the top of the layer stack.
     *
     * @param settings the layer to be moved
     */
    public final void bringToFront(final AbsLayerSettings settings) {
        if (settings == null) {
            return;
        }

        // Sent before the list is checked, so it also fires when nothing moves; LAYER_LIST is sent
        // only after a real move.
        notifyChange("LayerListSettings.BRING_TO_FRONT", false);

        boolean wasMoved = false;
        writeLock.lock();
        try {
            // An absent layer or one already on top returns early; the finally block still
            // releases the lock.
            final int stackPos = layerSettingsList.lastIndexOf(settings);
            if (stackPos < 0 || stackPos == layerSettingsList.size() - 1) {
                return;
            }
            // remove drops the first equal entry and add appends, which puts the layer at the
            // highest index, the top.
            layerSettingsList.remove(settings);
            layerSettingsList.add(settings);
            wasMoved = true;

        } finally {
            writeLock.unlock();
        }
        if (wasMoved) {
            notifyChange("LayerListSettings.LAYER_LIST", false);
        }
    }

    /**
     * Called when the {@code settings} are not active anymore.
     * If they are the {@link #activeLayer}, it is cleared and the selected layer is selected again.
     * If they are the {@link #selectedLayer}, it is deselected.
     *
     * @param settings the settings that aren't active anymore
     */
    public final void deactivateLayer(final AbsLayerSettings settings) {
        // The active case is checked first, so a layer that is both active and selected only
        // clears activeLayer. Passing the unchanged selectedLayer to setSelectedLayer takes its
        // reselect branch and reapplies that layer's canvas mode.
        if (activeLayer == settings) {
            activeLayer = null;
            notifyChange("LayerListSettings.ACTIVE_LAYER", false);
            setSelectedLayer(selectedLayer);
        } else if (selectedLayer == settings) {
            setSelectedLayer(null);
            notifyChange("LayerListSettings.SELECTED_LAYER", false);
        }
    }

    /**
     * Get the current layer settings list
     *
     * @return the settings list
     */
    public final LayerSettingsList getLayerSettingsList() {
        // Returns the live list, not a copy; iterate it between beginRead and endRead, or via
        // doWithLayers.
        return layerSettingsList;
    }

    /**
     * Reads the background color from the current theme and notifies about it
     */
    public final void updateBackgroundColor() {
        if (updatingBackground) {
            return;
        }
        int color;
        int theme;
        @SuppressWarnings("SpellCheckingInspection")
        final int[] ATTRS = new int[]{R.attr.imgly_background_color};

        // The attribute is looked up in the theme style set in UiConfigTheme; if the theme does
        // not define it, the library's own colour resource is used.
        theme = getSettings(UiConfigTheme.class).getTheme();

        final Context context = SdkContext.getContext();
        TypedArray typedArray = context.obtainStyledAttributes(
            theme, ATTRS);
        color = typedArray.getColor(
            0, SdkContext.getResources().getColor(R.color.imgly_background_color));
        // A TypedArray from obtainStyledAttributes has to be recycled after use.
        typedArray.recycle();

        // A new array is made on each call, so arrays handed out earlier keep their values. For
        // 0xFF336699 this gives red 51/255 = 0.2, green 102/255 = 0.4, blue 153/255 = 0.6 and
        // alpha 1.0.
        backgroundColor = new float[4];
        backgroundColor[0] = Color.red(color) / 255f;
        backgroundColor[1] = Color.green(color) / 255f;
        backgroundColor[2] = Color.blue(color) / 255f;
        backgroundColor[3] = Color.alpha(color) / 255f;

        updatingBackground = true;
        notifyChange("LayerListSettings.BACKGROUND_COLOR", false);
        updatingBackground = false;
    }

    /**
     * This tests if the given {@code layerSettings} is the real top layer in the layer stack
     *
     * @param layerSettings the layer to test
     * @return true if it a the top layer
     */
    public final Boolean isTopLayer(final AbsLayerSettings layerSettings) {
        // Compares by reference under the read lock; an empty list gives topIndex -1 and so false.
        readLock.lock();
        try {
            final int topIndex = layerSettingsList.size() - 1;
            return topIndex >= 0 &&
                (layerSettingsList.get(topIndex) == layerSettings);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Runs the block with the layer list, under the read lock.
     *
     * @param block the work to do with the layers
     */
    public final void doWithLayers(final kotlin.jvm.functions.Function1<? super LayerSettingsList, kotlin.Unit> block) {
        readLock.lock();
        try {
            // The block runs with the read lock held, so it must not take the write lock, for
            // example through addLayer, or it waits forever.
            block.invoke(layerSettingsList);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * End reading the layer list! Don't forget to run it or it will be kept for ever!
     */
    public final void endRead() {
        // Unlocking a read lock that this thread does not hold throws
        // IllegalMonitorStateException.
        readLock.unlock();
    }

    /**
     * Take a layer settings out of the stack
     *
     * @param layerSettings the settings to remove
     */
    public final void removeLayer(final SpriteLayerSettings layerSettings) {
        // REMOVE_LAYER goes out before the removal, and a selected layer is deselected while it is
        // still in the list.
        notifyChange("LayerListSettings.REMOVE_LAYER", false);
        if (selectedLayer == layerSettings) {
            setSelectedLayer(null);
        }
        writeLock.lock();
        layerSettingsList.remove(layerSettings);
        writeLock.unlock();


        // The layer's view part is detached only when the layer's owner is a StateHandler.
        if (layerSettings.getStateOwner() instanceof StateHandler) {
            layerSettings.getLayer().onDetached();
        }
        notifyChange("LayerListSettings.LAYER_LIST", false);
    }

    /**
     * This propagate the current size to every layer.
     *
     * @param showState the state that provides the sizes
     */
    public final void updateLayerSizes(final EditorShowState showState) {
        this.readLock.lock();
        try {
            // The visible rect is read once and shared; every layer gets the size of imageRect and
            // that visible rect.
            Rect imageRect = showState.getVisibleRect();

            //noinspection Convert2streamapi
            for (final AbsLayerSettings layerSettings : layerSettingsList) {
                final Rect showStateImageRect = showState.imageRect;
                final LayerEventListener layer = layerSettings.getLayer();
                layer.onSizeChanged(showStateImageRect.width(), showStateImageRect.height());
                layer.setImageRect(imageRect);
            }
        } finally {
            this.readLock.unlock();
        }
    }

    /**
     * Selects the given layer
     *
     * @param newLayer the new selected layer.
     */
    public final void setSelectedLayer(AbsLayerSettings newLayer) {
        // A new layer deactivates the old one and activates the new one; clearing the selection
        // sets the canvas mode to 15. Passing the same non-null layer reapplies its canvas mode,
        // or 15 when it has none; passing null while nothing is selected does nothing.
        if (selectedLayer != newLayer) {
            if (selectedLayer != null) {
                selectedLayer.setActive(false, false);
            }
            selectedLayer = newLayer;
            if (selectedLayer != null) {
                selectedLayer.setActive(true, false);
            } else {
                EditorShowState settings = getSettings(EditorShowState.class);
                settings.canvasMode = 15;
                settings.notifyChange("EditorShowState.CANVAS_MODE", false);
            }
            notifyChange("LayerListSettings.SELECTED_LAYER", false);
        } else if (selectedLayer != null) {
            Integer canvasMode = selectedLayer.getCanvasMode();
            EditorShowState settings = getSettings(EditorShowState.class);
            settings.canvasMode = canvasMode != null ? canvasMode : 15;
            settings.notifyChange("EditorShowState.CANVAS_MODE", false);
            notifyChange("LayerListSettings.RESELECTED_LAYER", false);
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean equals(Object o) {
        // Only this object's read lock is taken while the two lists are compared.
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        LayerListSettings that = (LayerListSettings) o;

        try {
            readLock.lock();
            return layerSettingsList.equals(that.layerSettingsList);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + layerSettingsList.hashCode();
        return result;
    }

    @Override
    public final void attachHandler() {
        super.attachHandler();
        final StateOwner stateOwner = this.getStateOwner();
        // Covers objects built with the default constructor, whose list starts out null.
        if (this.layerSettingsList == null) {
            this.layerSettingsList = new LayerSettingsList();
        }
        final StateHandler stateHandler = getStateHandler();
        if (stateHandler != null) {
            // Each settings object is looked up by its fully qualified class name; a null result
            // is skipped when the fixed layers are added and when missing sheet layers are added.
            final AbsLayerSettings colorPipette = stateHandler.findSettings(
                AbsLayerSettings.class,
                "ly.img.android.pesdk.backend.model.state.ColorPipetteState");
            final AbsLayerSettings focus = stateHandler.findSettings(
                AbsLayerSettings.class,
                "ly.img.android.pesdk.backend.model.state.FocusSettings");
            final AbsLayerSettings overlay = stateHandler.findSettings(
                AbsLayerSettings.class,
                "ly.img.android.pesdk.backend.model.state.OverlaySettings");
            final AbsLayerSettings transform = stateHandler.findSettings(
                AbsLayerSettings.class,
                "ly.img.android.pesdk.backend.model.state.TransformSettings");

            final AbsLayerSettings frame = stateHandler.findSettings(
                AbsLayerSettings.class,
                "ly.img.android.pesdk.backend.model.state.FrameSettings");
            final AbsLayerSettings brush = stateHandler.findSettings(
                AbsLayerSettings.class,
                "ly.img.android.pesdk.backend.model.state.BrushSettings");
            // Fixed layers go to the start of the list in this order; sheet layers are appended at
            // the end if the list lacks them.
            final AbsLayerSettings[] fixedLayers = new AbsLayerSettings[]{
                colorPipette,
                focus,
                overlay,
                transform
            };
            final AbsLayerSettings[] sheetLayers = new AbsLayerSettings[]{
                frame,
                brush,
            };

            // Counts fixed layers inserted so far, so each goes right after the previous one: with
            // focus null and the other three present, they land at 0, 1 and 2 and addIndex ends at
            // 3.
            int addIndex = 0;
            boolean[] addedSheetLayers = new boolean[sheetLayers.length];
            for (int i = 0; i < fixedLayers.length; i++) {
                final AbsLayerSettings fixedLayer = fixedLayers[i];
                if (fixedLayer == null) {
                    continue;
                }
                writeLock.lock();
                layerSettingsList.add(addIndex, fixedLayer);
                fixedLayer.setStateOwner(this.getStateOwner());
                writeLock.unlock();
                fixedLayer.attachLayer();
                notifyChange("LayerListSettings.ADD_LAYER", false);
                notifyChange("LayerListSettings.LAYER_LIST", false);
                addIndex++;
            }

            // The scan starts after the freshly inserted fixed layers; parcelled placeholders are
            // replaced by the settings the handler restores for their class.
            for (int i = addIndex; i < layerSettingsList.size(); i++) {
                AbsLayerSettings layerSettings = layerSettingsList.get(i);
                if (layerSettings instanceof AbsStaticLayerReferance) {
                    AbsStaticLayerReferance editorStateContact = (AbsStaticLayerReferance) layerSettings;

                    layerSettings = (AbsLayerSettings) stateHandler.restoreSettings(editorStateContact.settingsClass);
                    layerSettingsList.set(i, layerSettings);
                }

                layerSettings.setStateOwner(stateOwner);

                for (int j = 0; j < addedSheetLayers.length; j++) {
                    if (sheetLayers[j] == layerSettings) {
                        addedSheetLayers[j] = true;
                        break;
                    }
                }

                // fixed layers were already added at the start of the list
                for (final AbsLayerSettings fixedLayer : fixedLayers) {
                    if (fixedLayer == layerSettings) {
                        layerSettingsList.remove(i);
                        // Stepping back makes the loop look at the entry that moved into index i
                        // after the removal.
                        i--;
                        break;
                    }
                }
            }

            // A sheet layer not met in the scan is added through addLayer, which puts it on top.
            for (int i = 0; i < sheetLayers.length; i++) {
                AbsLayerSettings sheetLayer = sheetLayers[i];
                if (!addedSheetLayers[i] && sheetLayer != null) {
                    addLayer(sheetLayer);
                }
            }
            // Skipped only when a colour already exists and the flag is set, which can happen when
            // the flag was read back as true from a parcel.
            if (backgroundColor == null || !updatingBackground) {
                this.updateBackgroundColor();
            }
            this.updateLayers();
        } else {
            // Without a handler, each entry is resolved under the write lock through the state
            // owner, and attachLayer runs after the lock is released.
            for (int i = 0; i < layerSettingsList.size(); i++) {
                writeLock.lock();
                AbsLayerSettings layerSettings;
                try {
                    final StateOwner stateOwnerLocal = this.getStateOwner();
                    layerSettings = layerSettingsList.get(i);
                    if (layerSettings instanceof AbsStaticLayerReferance) {
                        AbsStaticLayerReferance editorStateContact = (AbsStaticLayerReferance) layerSettings;
                        layerSettings = (AbsLayerSettings) stateOwnerLocal.restoreSettings(editorStateContact.settingsClass);
                        layerSettingsList.set(i, layerSettings);
                    }
                    layerSettings.setStateOwner(stateOwnerLocal);
                } finally {
                    writeLock.unlock();
                }
                layerSettings.attachLayer();
            }
        }
    }

    /** A history step holds each layer's own values too (keyed by the layer), so undo puts a layer's changes back. */
    @Override
    public void saveState(SettingsSnapshot saveState) {
        // Each layer's key is its identity hash, so a layer with identity hash 12345 is stored
        // under "layer@12345".
        super.saveState(saveState);
        for (AbsLayerSettings layer : layerSettingsList) {
            saveState.put("layer@" + System.identityHashCode(layer), new SettingsSnapshot(layer));
        }
    }

    @Override
    public void restore(SettingsSnapshot snapshot) {
        super.restore(snapshot);
        // A null snapshot is still passed to the superclass before returning, and no layer is
        // restored.
        if (snapshot == null) return;
        for (AbsLayerSettings layer : layerSettingsList) {
            // A layer whose key is not in the snapshot, such as one added after the step was
            // saved, keeps its current values.
            Object layerState = snapshot.get("layer@" + System.identityHashCode(layer));
            if (layerState instanceof SettingsSnapshot) layer.restore((SettingsSnapshot) layerState);
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        readLock.lock();
        try {
            final ArrayList<Parcelable> serializedLayerSettingsList = new ArrayList<>(layerSettingsList.size());
            for (int i = 0; i < layerSettingsList.size(); i++) {
                final AbsLayerSettings layerSettings = layerSettingsList.get(i);

                // UI layers are left out of the parcel; selectable layers are written as
                // AbsStaticLayerReferance so attachHandler can restore them from settingsClass.
                if (layerSettings.isUiLayer()) {
                    continue;
                }

                if (layerSettings.isSelectableState()) {
                    final AbsStaticLayerReferance absStaticLayerReferance = new AbsStaticLayerReferance(layerSettings);
                    serializedLayerSettingsList.add(absStaticLayerReferance);
                } else {
                    serializedLayerSettingsList.add(layerSettings);
                }

            }
            dest.writeList(serializedLayerSettingsList);
            // Written after the list, matching the read order in the Parcel constructor.
            dest.writeFloatArray(backgroundColor);
            dest.writeByte((byte) (updatingBackground ? 1 : 0));
        } finally {
            readLock.unlock();
        }

    }

    /**
     * Tells the listeners that the layer stack was set up anew.
     */
    public final void updateLayers() {
        // Only sends the LAYER_LIST event; the list itself is not changed.
        notifyChange("LayerListSettings.LAYER_LIST", false);
    }

    @Override
    public final boolean hasChangedLayers() {
        // True as soon as one layer reports a change; an empty list gives false.
        for (final AbsLayerSettings layerSetting : layerSettingsList) {
            if (layerSetting.hasChangedLayers()) {
                return true;
            }
        }
        return false;
    }
}
