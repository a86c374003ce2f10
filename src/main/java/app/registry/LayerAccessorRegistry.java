package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk.backend.layer.n_2;
import ly.img.android.pesdk.backend.layer.w_2;
import model.CallRegistry;

/**
 * Maps one layer class to its call registry, set at class load.
 */
public final class LayerAccessorRegistry {

    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(w_2.class, new n_2());

    }

}
