package ly.img.android.pesdk.backend.operator.rox;

import java.util.Map;
import java.util.TreeMap;

import app.listener.StateChangeHandler;
import ly.img.android.pesdk.backend.layer.LayerRefreshAction;
import ly.img.android.pesdk.backend.layer.MainThreadCallHandler;
import model.CallRegistry;

/**
 * Event table of the watermark operation, written from the calls that name it: a new image drops the
 * loaded bitmap (MainThreadCallHandler 5), a new size redraws it (app.listener.StateChangeHandler 6),
 * a new inset or alignment moves it (LayerRefreshAction 4, also its init call); each marks the
 * operation dirty.
 */
public final class WatermarkCallRegistry implements CallRegistry {
    /**
     * Static tables shared by every instance. All four events are handled in the synchronous
     * table.
     */
    public static final TreeMap<String, CallAction> synchronyCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> mainThreadCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> workerThreadCalls = new TreeMap<>();
    /**
     * The same instance is the init call and the action for ALIGNMENT and INSET, so those two run
     * exactly the init action.
     */
    public static final LayerRefreshAction initCall = new LayerRefreshAction(4);

    static {
        synchronyCalls.put("WatermarkSettings.ALIGNMENT", initCall);
        // IMAGE and SIZE each get their own instance of a different class.
        synchronyCalls.put("WatermarkSettings.IMAGE", new MainThreadCallHandler(5));
        synchronyCalls.put("WatermarkSettings.INSET", initCall);
        synchronyCalls.put("WatermarkSettings.SIZE", new StateChangeHandler(6));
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
