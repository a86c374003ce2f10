package ly.img.android.pesdk.backend.operator.rox;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.layer.LayerUpdateAction;
import ly.img.android.pesdk.backend.layer.SynchronyCallHandler;
import model.CallRegistry;

/**
 * Event table of the colour adjustment operation, written from the calls that name it: any
 * adjustment (PREVIEW_DIRTY) marks the operation dirty (LayerUpdateAction 2 is its init call).
 */
public final class AdjustCallRegistry implements CallRegistry {
    /**
     * The tables are static, so every instance shares them, and they are filled once when the
     * class initialises.
     */
    public static final TreeMap<String, CallAction> synchronyCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> mainThreadCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> workerThreadCalls = new TreeMap<>();
    /**
     * The init call runs once for each register, with every event of this table counted as
     * triggered.
     */
    public static final LayerUpdateAction initCall = new LayerUpdateAction(2);

    static {
        // The key must match the dispatched event string exactly; a different spelling is never
        // called.
        synchronyCalls.put("ColorAdjustmentSettings.PREVIEW_DIRTY", new SynchronyCallHandler(2));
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
