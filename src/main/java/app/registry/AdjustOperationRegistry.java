package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk.backend.operator.rox.RoxAdjustOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxClarityOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxSharpnessOperation;
import ly.img.android.pesdk.backend.operator.rox.a_2;
import ly.img.android.pesdk.backend.operator.rox.b_2;
import ly.img.android.pesdk.backend.operator.rox.i_2;
import model.CallRegistry;

/**
 * Call registries for the adjust, clarity and sharpness operations.
 */
public final class AdjustOperationRegistry {

    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        // a_2, b_2 and i_2 here are the rox operator classes, not the same-named classes in other
        // packages.
        factories.put(RoxAdjustOperation.class, new a_2());
        factories.put(RoxClarityOperation.class, new b_2());
        factories.put(RoxSharpnessOperation.class, new i_2());

    }

}
