/*
 * Holds a static map, filled at class initialization, with one entry: the sticker layer class
 * paired with its CallRegistry.
 */
package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk.backend.layer.StickerLayer;
import ly.img.android.pesdk.backend.layer.TransformLayerCallRegistry;
import model.CallRegistry;

public final class LayerRegistry {

    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(StickerLayer.class, new TransformLayerCallRegistry());

    }

}
