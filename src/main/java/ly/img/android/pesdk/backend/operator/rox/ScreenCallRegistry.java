package ly.img.android.pesdk.backend.operator.rox;

import java.util.Map;
import java.util.TreeMap;

import app.listener.StateChangeHandler;
import model.CallRegistry;

/**
 * Event table of the screen operation, written from the call that names it: a size change of the
 * preview is followed by PREVIEW_DIRTY, which alone marks the operation dirty
 * (app.listener.StateChangeHandler 5, also its init call).
 */
public final class ScreenCallRegistry implements CallRegistry {
    /**
     * Static tables shared by every instance. Only the synchronous table is filled.
     */
    public static final TreeMap<String, CallAction> synchronyCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> mainThreadCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> workerThreadCalls = new TreeMap<>();
    /**
     * One instance serves as the init call and under both events, so all three cases run the same
     * action.
     */
    public static final StateChangeHandler initCall = new StateChangeHandler(5);

    static {
        // Both keys map to the same object: swapping the action here also changes the init call.
        synchronyCalls.put("EditorShowState.CHANGE_SIZE", initCall);
        synchronyCalls.put("EditorShowState.PREVIEW_DIRTY", initCall);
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
