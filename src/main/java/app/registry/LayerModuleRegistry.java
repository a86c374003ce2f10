package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk.backend.layer.k_2;
import ly.img.android.pesdk.backend.layer.u_2;
import model.CallRegistry;

/**
 * Maps one layer class to its call registry, set at class load.
 */
public final class LayerModuleRegistry {

    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(u_2.class, new k_2());

    }

}
