package ly.img.android.pesdk.backend.operator.rox;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.layer.StateChangeListener;
import model.CallRegistry;

/**
 * Event table of the sharpness operation, written from the call that names it: a sharpness
 * change marks the operation dirty (StateChangeListener 5, also its init call).
 */
public final class SharpnessCallRegistry implements CallRegistry {
    /**
     * Static tables shared by every instance. Only the synchronous table is filled.
     */
    public static final TreeMap<String, CallAction> synchronyCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> mainThreadCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> workerThreadCalls = new TreeMap<>();
    /**
     * The same class and argument as the sharpness action, but a separate instance. Only
     * getInitCall hands this one out.
     */
    public static final StateChangeListener initCall = new StateChangeListener(5);

    static {
        synchronyCalls.put("ColorAdjustmentSettings.SHARPNESS", new StateChangeListener(5));
    }

    @Override
    public final CallAction getInitCall() {
        return initCall;
    }

    @Override
    public final Map<String, CallAction> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public final Map<String, CallAction> getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override
    public final Map<String, CallAction> getWorkerThreadCalls() {
        return workerThreadCalls;
    }
}
