package ly.img.android.pesdk.backend.operator.rox;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.layer.LayerRefreshAction;
import ly.img.android.pesdk.backend.layer.MainThreadCallHandler;
import model.CallRegistry;

/**
 * Event table of the clarity operation, written from the calls that name it: a clarity change
 * marks the operation dirty (MainThreadCallHandler 3 is its init call).
 */
public final class ClarityCallRegistry implements CallRegistry {
    public static final TreeMap<String, CallAction> synchronyCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> mainThreadCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> workerThreadCalls = new TreeMap<>();
    /**
     * The init call uses a different handler type from the event call.
     */
    public static final MainThreadCallHandler initCall = new MainThreadCallHandler(3);

    static {
        // Only the synchrony table has entries. The main-thread and worker tables stay empty, so
        // EventHolder's queued calls find nothing here.
        synchronyCalls.put("ColorAdjustmentSettings.CLARITY", new LayerRefreshAction(2));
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
