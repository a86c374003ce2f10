/*
 * Call table whose single entry maps LoadSettings.SOURCE to an IndexedLayerCall in the main-thread
 * map, with a ReverseLayerCall as the init call. The synchronous and worker-thread maps stay
 * empty. Everything is created once in the static block and shared by every instance.
 */
package app.editor.calls;

import java.util.Map;
import java.util.TreeMap;
import model.CallRegistry;

public final class LoadSourceCalls implements CallRegistry {
    public static final ly.img.android.pesdk.backend.layer.ReverseLayerCall initCall;
    public static final TreeMap<String, CallAction> mainThreadCalls;
    public static final TreeMap<String, CallAction> synchronyCalls;
    public static final TreeMap<String, CallAction> workerThreadCalls;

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

    static {
        TreeMap<String, CallAction> treeMap = new TreeMap<>();
        synchronyCalls = treeMap;
        // treeMap2 and mainThreadCalls are one map, so the put below lands in the field.
        TreeMap<String, CallAction> treeMap2 = new TreeMap<>();
        mainThreadCalls = treeMap2;
        treeMap2.put("LoadSettings.SOURCE", new ly.img.android.pesdk.backend.layer.IndexedLayerCall(2));
        workerThreadCalls = new TreeMap<>();
        initCall = new ly.img.android.pesdk.backend.layer.ReverseLayerCall(2);
    }
}
