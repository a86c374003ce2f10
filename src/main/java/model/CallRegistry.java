/*
 * Registry of CallAction objects: one init call plus main-thread, synchronous and worker-thread
 * maps keyed by string.
 */
package model;

import java.util.Map;

public interface CallRegistry {
    public interface CallAction {
        void invoke(CallContext context, Object obj, boolean bool);

        /**
         * Default forwards straight to invoke.
         */
        default void call(CallContext context, Object obj, boolean bool) {
            invoke(context, obj, bool);
        }
    }

    CallAction getInitCall();

    Map<String, CallAction> getMainThreadCalls();

    Map<String, CallAction> getSynchronyCalls();

    Map<String, CallAction> getWorkerThreadCalls();
}
