package editorstate;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.layer.WatermarkGlLayer;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;

/**
 * The layer stack of LayerListSettings, bottom layer first. Its history snapshot
 * (SETTINGS_LIST_REVERT) is a clone: a new list holding the same layer settings.
 */
public class LayerSettingsList extends ArrayList<AbsLayerSettings> {
    /** Whether the stack holds a watermark layer. */
    public boolean hasWatermarkLayer() {
        // Checks from the bottom layer up and stops at the first watermark; an empty stack gives
        // false.
        for (AbsLayerSettings settings : this) {
            if (settings.getLayer() instanceof WatermarkGlLayer) return true;
        }
        return false;
    }
}
