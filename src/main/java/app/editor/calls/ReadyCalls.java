/*
 * Static call table in which two synchronous keys, EditorShowState.IS_READY and
 * LoadSettings.SOURCE, map to separate EventDispatcher objects. A third EventDispatcher serves as
 * the init call. The main-thread and worker-thread maps are created empty.
 */
package app.editor.calls;

import java.util.Map;
import java.util.TreeMap;
import model.CallRegistry;

public final class ReadyCalls implements CallRegistry {
    public static final ly.img.android.pesdk.backend.decoder.sound.EventDispatcher initCall;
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
        treeMap.put("EditorShowState.IS_READY", new ly.img.android.pesdk.backend.decoder.sound.EventDispatcher(3));
        // Both keys get distinct EventDispatcher instances built with the same argument, so the
        // two entries never share an object.
        synchronyCalls.put("LoadSettings.SOURCE", new ly.img.android.pesdk.backend.decoder.sound.EventDispatcher(3));
        mainThreadCalls = new TreeMap<>();
        workerThreadCalls = new TreeMap<>();
        initCall = new ly.img.android.pesdk.backend.decoder.sound.EventDispatcher(3);
    }
}
