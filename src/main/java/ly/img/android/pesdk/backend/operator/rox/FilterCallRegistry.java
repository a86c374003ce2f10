package ly.img.android.pesdk.backend.operator.rox;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.layer.IndexedLayerCall;
import ly.img.android.pesdk.backend.layer.StateChangeHandler;
import ly.img.android.pesdk.backend.layer.StateChangeListener;
import model.CallRegistry;

/**
 * Event table of the filter operation, written from the calls that name it: a new filter or
 * intensity marks the operation dirty (IndexedLayerCall 4 is its init call).
 */
public final class FilterCallRegistry implements CallRegistry {
    public static final TreeMap<String, CallAction> synchronyCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> mainThreadCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> workerThreadCalls = new TreeMap<>();
    /**
     * The init call uses a different handler type from either event call.
     */
    public static final IndexedLayerCall initCall = new IndexedLayerCall(4);

    static {
        // The filter event and the intensity event use different handler types with the same
        // number.
        synchronyCalls.put("FilterSettings.FILTER", new StateChangeHandler(4));
        synchronyCalls.put("FilterSettings.INTENSITY", new StateChangeListener(4));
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
