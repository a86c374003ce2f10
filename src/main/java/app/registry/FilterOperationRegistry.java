/*
 * Holds a static map whose single entry pairs the filter operation class with its CallRegistry.
 * The entry is added during class initialization.
 */
package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk.backend.operator.rox.RoxFilterOperation;
import ly.img.android.pesdk.backend.operator.rox.FilterCallRegistry;
import model.CallRegistry;

public final class FilterOperationRegistry {

    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(RoxFilterOperation.class, new FilterCallRegistry());

    }

}
