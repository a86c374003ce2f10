/*
 * Holds a static map, filled at class initialization, with one entry: the overlay layer class
 * paired with its CallRegistry.
 */
package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk.backend.layer.ExportLayerCallRegistry;
import ly.img.android.pesdk.backend.layer.OverlayLayer;
import model.CallRegistry;

public final class LayerEventRegistry {

    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(OverlayLayer.class, new ExportLayerCallRegistry());

    }

}
