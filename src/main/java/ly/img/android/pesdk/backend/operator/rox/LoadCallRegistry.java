package ly.img.android.pesdk.backend.operator.rox;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.layer.LayerRefreshAction;
import ly.img.android.pesdk.backend.layer.MainThreadCallHandler;
import model.CallRegistry;

/**
 * Event table of the load operation, written from the calls that name it: a new source reloads it
 * (LayerRefreshAction 3); its init call (MainThreadCallHandler 4) does nothing but check the target.
 */
public final class LoadCallRegistry implements CallRegistry {
    /**
     * Static tables shared by every instance. Only the source event is listed, and only in the
     * synchronous table.
     */
    public static final TreeMap<String, CallAction> synchronyCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> mainThreadCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> workerThreadCalls = new TreeMap<>();
    /**
     * A separate instance of a different class from the source action, and under no event.
     */
    public static final MainThreadCallHandler initCall = new MainThreadCallHandler(4);

    static {
        synchronyCalls.put("LoadSettings.SOURCE", new LayerRefreshAction(3));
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
