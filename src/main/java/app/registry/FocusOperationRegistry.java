/*
 * Holds a static map, filled at class initialization, with two entries. One is for the focus layer
 * class and one is for the focus operation class, each with its own CallRegistry.
 */
package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk.backend.layer.FocusLayer;
import ly.img.android.pesdk.backend.layer.LayerCallRegistry;
import ly.img.android.pesdk.backend.operator.rox.FocusCallRegistry;
import ly.img.android.pesdk.backend.operator.rox.RoxFocusOperation;
import model.CallRegistry;

public final class FocusOperationRegistry {

    /**
     * Lookups use the exact Class, so the layer and the operation need separate entries.
     */
    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(FocusLayer.class, new LayerCallRegistry());
        factories.put(RoxFocusOperation.class, new FocusCallRegistry());

    }

}
