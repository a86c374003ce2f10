/*
 * Builds the table of call actions for the filter view holder: three static sorted maps, keyed by
 * event name, hold actions to run synchronously, on the main thread or on a worker thread, and the
 * four getters hand those maps and a fixed init action to whoever reads the registry. Only the
 * main-thread map gets an entry, for the filter intensity event. FilterValueTask is a runnable
 * unit that, when executed, pulls the current FilterSettings out of its CallContext and passes it
 * to the holder's onValueChanged.
 */
package ly.img.android.pesdk.ui.viewholder;

import java.util.Map;
import java.util.TreeMap;

import app.listener.FilterInitCall;
import ly.img.android.pesdk.backend.layer.MainThreadCallHandler;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallContext;
import model.CallRegistry;

public final class FilterCallRegistry implements CallRegistry {
    /**
     * Static, so every instance shares the same three maps; the getters return these objects
     * directly, so a change made through one getter's result is visible to all instances.
     */
    public static final TreeMap<String, CallRegistry.CallAction> synchronyCalls
            = new TreeMap<String, CallRegistry.CallAction>();

    public static final TreeMap<String, CallRegistry.CallAction> mainThreadCalls
            = new TreeMap<String, CallRegistry.CallAction>();

    public static final TreeMap<String, CallRegistry.CallAction> workerThreadCalls
            = new TreeMap<String, CallRegistry.CallAction>();

    public static final FilterInitCall initCall
            = new FilterInitCall(11);


    static {
        // Runs once when the class loads, so the entry is already present before any getter can
        // hand the map out.
        mainThreadCalls.put("FilterSettings.INTENSITY", new MainThreadCallHandler(11));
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

    public static final class FilterValueTask extends ThreadUtils.ThreadTask {
        public final ImageFilterViewHolder holder;
        public final CallContext callContext;

        public FilterValueTask(ImageFilterViewHolder holder, CallContext callContext) {
            this.holder = holder;
            this.callContext = callContext;
        }

        @Override
        public final void run() {
            // The state is looked up when the task runs, not when it is built, so the holder
            // receives the settings as they are at execution time.
            FilterSettings state = callContext.getState(FilterSettings.class);
            holder.onValueChanged(state);
        }
    }

}
