/*
 * Gathers the call actions one component registers for, keyed by event strings: a synchronous
 * handler for the transformation event, main-thread handlers for the aspect and rotation settings,
 * no worker-thread entries, and an init call. Everything is built once during static
 * initialization and shared by every instance, so each map getter hands out the same map object
 * every time.
 */
package ly.img.android.pesdk.backend.layer;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.decoder.sound.SoundEventCall;
import model.CallRegistry;

public final class AspectLayerCallRegistry implements CallRegistry {
    /**
     * Built where it is declared, so it already exists when the static block below puts entries
     * into it; TreeMap keeps keys in sorted string order.
     */
    public static final TreeMap<String, CallAction> synchronyCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> mainThreadCalls;
    public static final TreeMap<String, CallAction> workerThreadCalls;
    public static final SoundEventCall initCall;

    static {
        synchronyCalls.put("EditorShowState.TRANSFORMATION", new LayerStateChangeHandler(1));
        mainThreadCalls = new TreeMap<>();
        mainThreadCalls.put("TransformSettings.ASPECT", new IndexedLayerCall(1));
        mainThreadCalls.put("TransformSettings.ROTATION", new ReverseLayerCall(1));
        workerThreadCalls = new TreeMap<>();
        initCall = new SoundEventCall(2);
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
