/*
 * Call table for transform events that uses all three maps. A state-revert key runs synchronously,
 * horizontal flip and rotation go into the main-thread map, and show-state size changes and
 * source-info loads go into the worker-thread map. It also holds one shared ShowStateCallback. All
 * fields are static and set at class load.
 */
package app.editor.calls;

import app.listener.FilterInitCall;
import app.listener.IntCallEntry;
import app.listener.StateChangeHandler;
import java.util.Map;
import java.util.TreeMap;
import model.CallRegistry;

public final class TransformCalls implements CallRegistry {
    public static final ly.img.android.pesdk.backend.layer.StateChangeHandler initCall;
    public static final TreeMap<String, CallAction> mainThreadCalls;
    /**
     * Static initializers run in textual order, so this field is set before the static block
     * builds the maps.
     */
    public static final ShowStateCallback showStateCallback = new ShowStateCallback();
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
        treeMap.put("TransformSettings.STATE_REVERTED", new ly.img.android.pesdk.backend.layer.MainThreadCallHandler(1));
        mainThreadCalls = new TreeMap<>();
        // TreeMap sorts by key, so the main-thread map iterates HORIZONTAL_FLIP before ROTATION.
        mainThreadCalls.put("TransformSettings.HORIZONTAL_FLIP", new FilterInitCall(2));
        mainThreadCalls.put("TransformSettings.ROTATION", new StateChangeHandler(2));
        workerThreadCalls = new TreeMap<>();
        // The worker-thread keys sort as EditorShowState.CHANGE_SIZE, then LoadState.SOURCE_INFO.
        workerThreadCalls.put("EditorShowState.CHANGE_SIZE", new IntCallEntry(3));
        workerThreadCalls.put("LoadState.SOURCE_INFO", new ly.img.android.pesdk.backend.layer.StateChangeListener(2));
        initCall = new ly.img.android.pesdk.backend.layer.StateChangeHandler(2);
    }
}
