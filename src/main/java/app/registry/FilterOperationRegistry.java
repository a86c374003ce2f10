package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk.backend.operator.preview.GlFilterOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxFilterOperation;
import ly.img.android.pesdk.backend.operator.rox.d_2;
import model.CallRegistry;
import preview.GlFilterCalls;

/**
 * Call registries for the GL preview filter operation and the rox filter operation.
 */
public final class FilterOperationRegistry {

    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        // The preview operation uses a registry from the preview package, the rox one an SDK
        // class.
        factories.put(GlFilterOperation.class, new GlFilterCalls());
        factories.put(RoxFilterOperation.class, new d_2());

    }

}
