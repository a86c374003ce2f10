package editor;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.asset.config.AssetRegistryKt;
import app.editor.config.AdjustmentToolRegistry;
import app.editor.config.BrushToolRegistry;
import app.editor.config.FilterToolRegistry;
import app.editor.config.FocusToolRegistry;
import app.editor.config.OverlayToolRegistry;
import app.editor.config.SpriteDurationToolRegistry;
import app.editor.config.StickerToolRegistry;
import app.editor.config.TextToolRegistry;
import app.editor.config.TransformToolRegistry;
import app.editor.config.VideoCompositionToolRegistry;
import app.editor.config.VideoTrimToolRegistry;

import license.ConfigMode;
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings;
import ly.img.android.pesdk.backend.model.state.SaveSettings;
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.activity.ImgLyContext;
import state.SettingsList;
import state.StateHolder;

/**
 * Base of the editor activities: it builds the editor's StateHandler from the settings that the
 * caller put into the start intent (see {@link EditorBuilder}) and keeps where the result goes.
 */
public abstract class BaseEditorActivity extends AppCompatActivity implements StateHolder, ImgLyContext {
    /** Theme id the editor's views fall back to; 0 keeps the context's own theme. */
    public static final int DEFAULT_THEME = 0;

    /** Start flags of the editor; none are set by default. */
    public static int flags = 0;

    /** Receives the result of an activity the editor started for one of its tools. */
    public interface ActivityResultCallback {
        void onResult(@Nullable Intent data, int resultCode);
    }

    private StateHandler stateHandler;

    /** The callbacks of the activities started for a result, by request code. */
    private final SparseArray<ActivityResultCallback> resultCallbacks = new SparseArray<>();
    /**
     * Each start takes the next code, 1 first, then 2, and so on, so pending callbacks keep
     * separate keys.
     */
    private int nextRequestCode = 1;

    /** Action under which the result is broadcast instead of returned; null returns it. */
    @Nullable
    public String broadcastName;

    /** Permission a receiver of the broadcast result must hold. */
    @Nullable
    public String broadcastPermission;

    /** The mode the editor runs in (photo or video). */
    public ConfigMode customSettings;

    /** Makes the StateHandler from the saved state, else from the start intent's settings. */
    protected void initStateHandler(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A saved state wins over the intent, so a recreated activity keeps the edited settings
        // rather than the start ones.
        SettingsList settings = savedInstanceState != null
                ? savedInstanceState.<SettingsList>getParcelable(EditorBuilder.SETTINGS_LIST) : null;
        if (settings == null && intent != null) settings = intent.getParcelableExtra(EditorBuilder.SETTINGS_LIST);
        // With neither source, an empty UNKNOWN-mode list still lets the handler be built.
        if (settings == null) settings = new SettingsList(ConfigMode.UNKNOWN);
        stateHandler = new StateHandler(this, settings);
        // The export reads the abstract SaveSettings: without the caller's own, the mode's defaults are used.
        boolean hasSaveSettings = false;
        // Any one SaveSettings model in the list counts; |= just keeps scanning after a match.
        for (Settings model : settings.getSettings()) hasSaveSettings |= model instanceof SaveSettings;
        // Must follow the handler's creation, since getConfigMode reads it; any mode but VESDK
        // gets the photo defaults.
        Class<? extends SaveSettings> defaults = getConfigMode() == ConfigMode.VESDK
                ? VideoEditorSaveSettings.class : PhotoEditorSaveSettings.class;
        if (!hasSaveSettings) settings.getSettingsModel(defaults);
        // The assets, the panels' item lists (EditorDefaults) and the theme
        AssetRegistryKt.registerAssets(stateHandler);
        // Reading a tool registry's id runs its static block once: it registers its panels and labels.
        int registered = AdjustmentToolRegistry.NO_TOOL + BrushToolRegistry.NO_TOOL + TransformToolRegistry.NO_TOOL
                + StickerToolRegistry.NO_TOOL + FilterToolRegistry.NO_TOOL + FocusToolRegistry.NO_TOOL
                + OverlayToolRegistry.NO_TOOL + TextToolRegistry.NO_TOOL
                + SpriteDurationToolRegistry.NO_TOOL + VideoTrimToolRegistry.NO_TOOL + VideoCompositionToolRegistry.NO_TOOL;
        // A subclass that fixes its mode by overriding getConfigMode gives that mode here.
        customSettings = getConfigMode();
        // Without an intent both broadcast fields stay null, so the result is returned, not
        // broadcast.
        if (intent != null) {
            broadcastName = intent.getStringExtra(EditorBuilder.BROADCAST_ACTION);
            broadcastPermission = intent.getStringExtra(EditorBuilder.BROADCAST_PERMISSION);
        }
    }

    /** Starts the activity of [intent]; its result goes to [callback]. */
    public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
        int requestCode = nextRequestCode++;
        resultCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Codes not in the map, from a plain startActivityForResult, go to the default handling
        // below.
        ActivityResultCallback callback = resultCallbacks.get(requestCode);
        if (callback != null) {
            // Removed before the callback runs, so each callback fires at most once.
            resultCallbacks.remove(requestCode);
            callback.onResult(data, resultCode);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved before the handler exists; a recreation then falls back to the intent's
        // settings.
        if (stateHandler != null) outState.putParcelable(EditorBuilder.SETTINGS_LIST, stateHandler.createSettingsListDump());
    }

    @Override
    public StateHandler getStateHandler() {
        return stateHandler;
    }

    /** The editor's views find the editor in their context: this activity. */
    @Override
    public BaseEditorActivity getEditorActivity() {
        return this;
    }

    /** The mode of the settings the editor was started with; the photo and video editors fix theirs. */
    public ConfigMode getConfigMode() {
        // Throws NullPointerException when called before initStateHandler has made the handler.
        return stateHandler.getConfigMode();
    }
}
