/*
 * Builds a static table that pairs fifteen classes with the CallRegistry for each. The classes
 * cover state models, layer types, layer base classes, rendering operations and one app view. The
 * static block fills the table once, when the class is first initialized. Callers read it by exact
 * Class key, and any later put for the same key replaces the earlier value.
 */
package app.registry;

import java.util.HashMap;

import app.calls.GroundView;
import app.editor.calls.ImageRectCalls;
import app.editor.calls.LoadSourceCalls;
import app.editor.calls.ReadyCalls;
import app.editor.calls.LoadInfoCalls;
import app.editor.calls.ExportTrimCalls;
import app.editor.calls.TransformCalls;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.layer.AspectLayerCallRegistry;
import ly.img.android.pesdk.backend.layer.TransformLayer;
import ly.img.android.pesdk.backend.layer.base.LayerMainThreadCalls;
import ly.img.android.pesdk.backend.layer.base.LayerSynchronyCalls;
import ly.img.android.pesdk.backend.layer.base.RectLayerBase;
import ly.img.android.pesdk.backend.layer.base.RenderLayerBase;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.operator.rox.RoxCropMaskOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxScreenOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation;
import ly.img.android.pesdk.backend.operator.rox.CropMaskCallRegistry;
import ly.img.android.pesdk.backend.operator.rox.LoadCallRegistry;
import ly.img.android.pesdk.backend.operator.rox.WatermarkCallRegistry;
import model.CallRegistry;

public final class StateOperationRegistry {

    /**
     * Keys are compared by Class identity, so only the listed classes themselves find an entry. A
     * subclass that is not listed gets null from get.
     */
    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(TransformLayer.class, new AspectLayerCallRegistry());
        // These two entries are keyed by layer base classes. A get that passes a concrete layer's
        // own Class will not reach them; only a lookup keyed by the base class itself will.
        factories.put(RectLayerBase.class, new LayerSynchronyCalls());
        factories.put(RenderLayerBase.class, new LayerMainThreadCalls());
        factories.put(LayerListSettings.class, new ImageRectCalls());
        factories.put(LoadState.class, new ReadyCalls());
        factories.put(HistoryState.class, new LoadSourceCalls());
        factories.put(RoxCropMaskOperation.class, new CropMaskCallRegistry());
        // This registry type is named with its full package because it is not among the imports.
        factories.put(RoxLayerCombineOperation.class, new ly.img.android.pesdk.backend.operator.rox.LayerCombineCallRegistry());
        factories.put(RoxLoadOperation.class, new LoadCallRegistry());
        factories.put(RoxScreenOperation.class, new ly.img.android.pesdk.backend.operator.rox.ScreenCallRegistry());
        factories.put(RoxWatermarkOperation.class, new WatermarkCallRegistry());
        // The value is written with its full package because its simple name, CallRegistry,
        // clashes with the imported model.CallRegistry used as the map's value type.
        factories.put(GroundView.class, new app.calls.CallRegistry());
        factories.put(TransformSettings.class, new LoadInfoCalls());
        // Each state class is paired with a handler whose name points at a different concern. The
        // pairing follows the map entries, not the names.
        factories.put(EditorShowState.class, new TransformCalls());
        factories.put(VideoState.class, new ExportTrimCalls());

    }

}
