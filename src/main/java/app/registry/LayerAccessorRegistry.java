/*
 * Holds a static map, filled at class initialization, with one entry: the text sprite layer class
 * paired with its CallRegistry.
 */
package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk.backend.layer.FlipLayerCallRegistry;
import ly.img.android.pesdk.backend.layer.TextSpriteLayer;
import model.CallRegistry;

public final class LayerAccessorRegistry {

    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(TextSpriteLayer.class, new FlipLayerCallRegistry());

    }

}
