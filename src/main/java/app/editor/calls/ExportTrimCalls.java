/*
 * Registers, at class load, which call action answers each event key for the export and trim
 * state. Seven keys go into the synchronous map, and the main-thread and worker-thread maps stay
 * empty. Each getter returns the same static map or init call built in the static block, so all
 * instances share them. A change a caller makes to a returned map is seen everywhere.
 */
package app.editor.calls;

import app.listener.FilterInitCall;
import app.listener.IntCallEntry;
import app.listener.StateChangeHandler;
import java.util.Map;
import java.util.TreeMap;
import model.CallRegistry;

public final class ExportTrimCalls implements CallRegistry {
    public static final ly.img.android.pesdk.backend.decoder.sound.SoundEventCall initCall;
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
        // TreeMap keeps keys in string order, so iteration runs EditorSaveState, LoadSettings,
        // LoadState, then TrimSettings END_TIME, MAX_TIME, MIN_TIME and START_TIME, whatever the
        // insertion order.
        TreeMap<String, CallAction> treeMap = new TreeMap<>();
        // The local treeMap and the field are one object, so the put through either name fills
        // synchronyCalls.
        synchronyCalls = treeMap;
        treeMap.put("EditorSaveState.EXPORT_START", new FilterInitCall(3));
        synchronyCalls.put("LoadSettings.SOURCE", new StateChangeHandler(3));
        synchronyCalls.put("LoadState.SOURCE_INFO", new IntCallEntry(4));
        // Each trim key gets its own action object; putting the same key twice would keep only the
        // later action.
        synchronyCalls.put("TrimSettings.END_TIME", new ly.img.android.pesdk.backend.layer.StateChangeListener(3));
        synchronyCalls.put("TrimSettings.MAX_TIME", new ly.img.android.pesdk.backend.layer.StateChangeHandler(3));
        synchronyCalls.put("TrimSettings.MIN_TIME", new ly.img.android.pesdk.backend.layer.IndexedLayerCall(3));
        synchronyCalls.put("TrimSettings.START_TIME", new ly.img.android.pesdk.backend.layer.ReverseLayerCall(3));
        mainThreadCalls = new TreeMap<>();
        workerThreadCalls = new TreeMap<>();
        // The init call is created after all maps, and nothing in this block reads it.
        initCall = new ly.img.android.pesdk.backend.decoder.sound.SoundEventCall(4);
    }
}
