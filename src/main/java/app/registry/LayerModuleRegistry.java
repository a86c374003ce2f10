/*
 * Holds a static map, filled at class initialization, with one entry: the brush layer class paired
 * with its CallRegistry.
 */
package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk.backend.layer.BasicLayerCallRegistry;
import ly.img.android.pesdk.backend.layer.BrushLayer;
import model.CallRegistry;

public final class LayerModuleRegistry {

    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(BrushLayer.class, new BasicLayerCallRegistry());

    }

}
