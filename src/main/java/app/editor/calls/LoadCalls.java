/*
 * Static call table for load events. LoadSettings.SOURCE maps to a synchronous LayerUpdateAction,
 * and LoadState.SOURCE_INFO maps to a main-thread LayerRefreshAction. There are no worker-thread
 * entries. The maps and the MainThreadCallHandler init call are created once and shared through
 * the getters.
 */
package app.editor.calls;

import java.util.Map;
import java.util.TreeMap;
import model.CallRegistry;

public final class LoadCalls implements CallRegistry {
    public static final ly.img.android.pesdk.backend.layer.MainThreadCallHandler initCall;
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
        treeMap.put("LoadSettings.SOURCE", new ly.img.android.pesdk.backend.layer.LayerUpdateAction(1));
        mainThreadCalls = new TreeMap<>();
        // The source-info key goes only into the main-thread map, apart from the synchronous
        // source update.
        mainThreadCalls.put("LoadState.SOURCE_INFO", new ly.img.android.pesdk.backend.layer.LayerRefreshAction(1));
        workerThreadCalls = new TreeMap<>();
        initCall = new ly.img.android.pesdk.backend.layer.MainThreadCallHandler(2);
    }
}
