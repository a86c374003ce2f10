package ly.img.android.pesdk.backend.operator.rox;

import java.util.Map;
import java.util.TreeMap;

import app.listener.StateChangeHandler;
import model.CallRegistry;

/**
 * Event table of the crop mask operation, written from the call that names it: a new aspect (which
 * sets the mask) or crop rect marks the operation dirty (app.listener.StateChangeHandler 4, also
 * its init call).
 */
public final class CropMaskCallRegistry implements CallRegistry {
    public static final TreeMap<String, CallAction> synchronyCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> mainThreadCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> workerThreadCalls = new TreeMap<>();
    /**
     * The init call is the same object that the three events use, so registering runs the same
     * action as any of those events.
     */
    public static final StateChangeHandler initCall = new StateChangeHandler(4);

    static {
        // All three events share one instance, so any of them triggers the same call.
        synchronyCalls.put("TransformSettings.ASPECT", initCall);
        synchronyCalls.put("TransformSettings.CROP_RECT", initCall);
        synchronyCalls.put("TransformSettings.CROP_RECT_TRANSLATE", initCall);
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
