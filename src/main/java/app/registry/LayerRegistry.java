package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk.backend.layer.m_2;
import ly.img.android.pesdk.backend.layer.v_2;
import model.CallRegistry;

/**
 * Maps one layer class to its call registry, set at class load.
 */
public final class LayerRegistry {

    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(v_2.class, new m_2());

    }

}
