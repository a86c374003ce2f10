/*
 * Registers the call actions for one layer type: two synchronous entries, one main-thread entry
 * for the transformation event, and a refresh action as the init call. All maps are static, so
 * every instance returns the same map objects, and a change made through one getter is seen by all
 * of them.
 */
package ly.img.android.pesdk.backend.layer;

import java.util.Map;
import java.util.TreeMap;

import model.CallRegistry;

public final class BasicLayerCallRegistry implements CallRegistry {
    public static final TreeMap<String, CallAction> synchronyCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> mainThreadCalls;
    public static final TreeMap<String, CallAction> workerThreadCalls;
    public static final LayerRefreshAction initCall;

    static {
        synchronyCalls.put("EditorShowState.CANCELED_LAYER_EVENT", new MenuStateListener(0));
        // Mode 0 of SynchronyCallHandler casts the target to BrushLayer and sets its needsRedraw
        // flag.
        synchronyCalls.put("LoadState.SOURCE_INFO", new SynchronyCallHandler(0));
        mainThreadCalls = new TreeMap<>();
        mainThreadCalls.put("EditorShowState.TRANSFORMATION", new LayerUpdateAction(0));
        workerThreadCalls = new TreeMap<>();
        initCall = new LayerRefreshAction(0);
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
