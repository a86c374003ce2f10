/*
 * Call table whose single entry maps LoadState.SOURCE_INFO to a MenuStateListener in the
 * main-thread map. The synchronous and worker-thread maps are left empty. All four values are
 * static and built once at class load, so each getter returns the same instance on every call.
 */
package app.editor.calls;

import java.util.Map;
import java.util.TreeMap;
import model.CallRegistry;

public final class LoadInfoCalls implements CallRegistry {
    public static final ly.img.android.pesdk.backend.layer.SynchronyCallHandler initCall;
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
        // treeMap2 aliases mainThreadCalls, so the next put fills the field.
        TreeMap<String, CallAction> treeMap2 = new TreeMap<>();
        mainThreadCalls = treeMap2;
        treeMap2.put("LoadState.SOURCE_INFO", new ly.img.android.pesdk.backend.layer.MenuStateListener(1));
        workerThreadCalls = new TreeMap<>();
        initCall = new ly.img.android.pesdk.backend.layer.SynchronyCallHandler(1);
    }
}
