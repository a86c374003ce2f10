/*
 * Builds a static lookup table from three operation classes to CallRegistry instances. The static
 * block fills it once, when the class is first initialized. Callers then read it by exact Class
 * key.
 */
package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk.backend.operator.rox.RoxAdjustOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxClarityOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxSharpnessOperation;
import ly.img.android.pesdk.backend.operator.rox.AdjustCallRegistry;
import ly.img.android.pesdk.backend.operator.rox.ClarityCallRegistry;
import ly.img.android.pesdk.backend.operator.rox.SharpnessCallRegistry;
import model.CallRegistry;

public final class AdjustOperationRegistry {

    /**
     * Keys match by Class identity, so get with a subclass's Class returns null. The map stays
     * public and mutable after the static block runs.
     */
    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(RoxAdjustOperation.class, new AdjustCallRegistry());
        factories.put(RoxClarityOperation.class, new ClarityCallRegistry());
        factories.put(RoxSharpnessOperation.class, new SharpnessCallRegistry());

    }

}
