package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk.backend.layer.f_2;
import ly.img.android.pesdk.backend.layer.t_2;
import model.CallRegistry;

/**
 * Maps one layer class to its call registry, set at class load.
 */
public final class LayerEventRegistry {

    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(t_2.class, new f_2());

    }

}
