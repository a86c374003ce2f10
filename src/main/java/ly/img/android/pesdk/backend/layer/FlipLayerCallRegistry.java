/*
 * Holds the flip-related call registry: a synchronous handler keyed on the horizontal-flip
 * setting, a main-thread entry for the transformation event, an empty worker-thread map and an
 * init listener. All of them are created once in the static initializer and shared by every
 * instance.
 */
package ly.img.android.pesdk.backend.layer;

import java.util.Map;
import java.util.TreeMap;

import app.listener.IntCallEntry;
import app.listener.StateChangeHandler;
import model.CallRegistry;

public final class FlipLayerCallRegistry implements CallRegistry {
    public static final TreeMap<String, CallAction> synchronyCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> mainThreadCalls;
    public static final TreeMap<String, CallAction> workerThreadCalls;
    public static final StateChangeListener initCall;

    static {
        synchronyCalls.put("TransformSettings.HORIZONTAL_FLIP", new StateChangeHandler(1));
        mainThreadCalls = new TreeMap<>();
        mainThreadCalls.put("EditorShowState.TRANSFORMATION", new IntCallEntry(2));
        // Left empty, so getWorkerThreadCalls returns a map with no entries unless a caller adds
        // to it.
        workerThreadCalls = new TreeMap<>();
        initCall = new StateChangeListener(1);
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
