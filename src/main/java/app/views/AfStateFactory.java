package app.views;

import java.util.Map;
import java.util.TreeMap;

import model.CallRegistry;

/**
 * Static call tables: only synchronyCalls has an entry, for EditorShowState.RESUME; the main and
 * worker maps stay empty.
 */
public final class AfStateFactory implements CallRegistry {
    public static final ly.img.android.pesdk.backend.layer.IndexedLayerCall initCall;
    public static final TreeMap<String, CallRegistry.CallAction> mainThreadCalls;
    public static final TreeMap<String, CallRegistry.CallAction> synchronyCalls;
    public static final TreeMap<String, CallRegistry.CallAction> workerThreadCalls;

    static {
        TreeMap<String, CallRegistry.CallAction> treeMap = new TreeMap<>();
        synchronyCalls = treeMap;
        treeMap.put("EditorShowState.RESUME", new ly.img.android.pesdk.backend.layer.StateChangeHandler(5));
        mainThreadCalls = new TreeMap<>();
        workerThreadCalls = new TreeMap<>();
        initCall = new ly.img.android.pesdk.backend.layer.IndexedLayerCall(6);
    }

    @Override // model.CallRegistry
    public final CallRegistry.CallAction getInitCall() {
        return initCall;
    }

    @Override // model.CallRegistry
    public final Map<String, CallRegistry.CallAction> getMainThreadCalls() {
        // Every caller gets the same static map, not a copy.
        return mainThreadCalls;
    }

    @Override // model.CallRegistry
    public final Map<String, CallRegistry.CallAction> getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override // model.CallRegistry
    public final Map<String, CallRegistry.CallAction> getWorkerThreadCalls() {
        return workerThreadCalls;
    }
}
