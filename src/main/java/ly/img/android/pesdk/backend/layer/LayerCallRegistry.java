/*
 * Registers layer callbacks under "Class.EVENT" names: one synchronous entry for the
 * transformation event, four focus-setting entries in the main-thread map, and a SoundEventCall
 * init call. All maps are static TreeMaps filled once in the static initializer, and the getters
 * return these same map objects.
 */
package ly.img.android.pesdk.backend.layer;

import java.util.Map;
import java.util.TreeMap;

import app.listener.IntCallEntry;

import model.CallRegistry;

import ly.img.android.pesdk.backend.decoder.sound.SoundEventCall;

public final class LayerCallRegistry implements CallRegistry {
    public static final SoundEventCall initCall;
    public static final TreeMap<String, CallRegistry.CallAction> mainThreadCalls;
    public static final TreeMap<String, CallRegistry.CallAction> synchronyCalls = new TreeMap<>();
    public static final TreeMap<String, CallRegistry.CallAction> workerThreadCalls;

    @Override
    public final CallRegistry.CallAction getInitCall() {
        return initCall;
    }

    @Override
    public final Map<String, CallRegistry.CallAction> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public final Map<String, CallRegistry.CallAction> getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override
    public final Map<String, CallRegistry.CallAction> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    static {
        synchronyCalls.put("EditorShowState.TRANSFORMATION", new IntCallEntry(1));
        TreeMap<String, CallRegistry.CallAction> treeMap = new TreeMap<>();
        // The local variable and the field point to one map, so the puts below fill
        // mainThreadCalls.
        mainThreadCalls = treeMap;
        treeMap.put("FocusSettings.GRADIENT_RADIUS", new StateChangeListener(0));
        treeMap.put("FocusSettings.INTENSITY", new StateChangeHandler(0));
        // Mode changes clear touch-down through IndexedLayerCall id 0, while position changes set
        // it through ReverseLayerCall id 0.
        treeMap.put("FocusSettings.MODE", new IndexedLayerCall(0));
        treeMap.put("FocusSettings.POSITION", new ReverseLayerCall(0));
        workerThreadCalls = new TreeMap<>();
        initCall = new SoundEventCall(1);
    }
}
