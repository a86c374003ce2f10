/*
 * Builds the call-action table for the overlay view holder in the same shape as the filter
 * registry: static sorted maps for synchronous, main-thread and worker-thread actions, with only
 * the overlay intensity event registered on the main thread. The getters expose those shared maps
 * and a fixed init entry. OverlayValueTask, when executed, reads the current OverlaySettings from
 * its CallContext and forwards them to the holder's onValueChanged.
 */
package ly.img.android.pesdk.ui.viewholder;

import java.util.Map;
import java.util.TreeMap;

import app.listener.IntCallEntry;
import app.listener.StateChangeHandler;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallContext;
import model.CallRegistry;

public final class OverlayCallRegistry implements CallRegistry {
    /**
     * Shared by all instances and returned as-is by the getters; the worker and synchronous maps
     * stay empty unless something fills them through the returned reference.
     */
    public static final TreeMap<String, CallRegistry.CallAction> synchronyCalls
            = new TreeMap<String, CallRegistry.CallAction>();

    public static final TreeMap<String, CallRegistry.CallAction> mainThreadCalls
            = new TreeMap<String, CallRegistry.CallAction>();

    public static final TreeMap<String, CallRegistry.CallAction> workerThreadCalls
            = new TreeMap<String, CallRegistry.CallAction>();

    public static final IntCallEntry initCall
            = new IntCallEntry(15);


    static {
        // Added during class loading, ahead of any lookup through getMainThreadCalls.
        mainThreadCalls.put("OverlaySettings.INTENSITY", new StateChangeHandler(12));
    }

    @Override
    public final Map<String, CallRegistry.CallAction> getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override
    public final Map<String, CallRegistry.CallAction> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public final Map<String, CallRegistry.CallAction> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    @Override
    public final CallRegistry.CallAction getInitCall() {
        return initCall;
    }

    public static final class OverlayValueTask extends ThreadUtils.ThreadTask {
        public final OverlayViewHolder holder;
        public final CallContext callContext;

        public OverlayValueTask(OverlayViewHolder holder, CallContext callContext) {
            this.holder = holder;
            this.callContext = callContext;
        }

        @Override
        public final void run() {
            // Fetched at run time, so the holder gets the state current when the task executes
            // rather than when it was queued.
            OverlaySettings state = callContext.getState(OverlaySettings.class);
            holder.onValueChanged(state);
        }
    }

}
