/*
 * Registry with a single entry: the transformation event, handled on the main thread by
 * MainThreadCallHandler mode 0, which gives a StickerLayer the context's EditorShowState. The
 * synchronous and worker-thread maps stay empty, and the init call is built once.
 */
package ly.img.android.pesdk.backend.layer;

import java.util.Map;
import java.util.TreeMap;

import app.listener.FilterInitCall;
import model.CallRegistry;

public final class TransformLayerCallRegistry implements CallRegistry {
    public static final TreeMap<String, CallAction> synchronyCalls = new TreeMap<>();
    /**
     * Built at its declaration, before the static block adds to it; TreeMap keeps its keys in
     * string order.
     */
    public static final TreeMap<String, CallAction> mainThreadCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> workerThreadCalls;
    public static final FilterInitCall initCall;

    static {
        mainThreadCalls.put("EditorShowState.TRANSFORMATION", new MainThreadCallHandler(0));
        workerThreadCalls = new TreeMap<>();
        initCall = new FilterInitCall(1);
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
