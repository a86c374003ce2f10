/*
 * Context handed to calls: dispatches numbered events with a result handler, fetches state by
 * class and checks state by string key.
 */
package model;

import ly.img.android.pesdk.backend.model.state.manager.StateObservable;

public interface CallContext {
    public interface CallHandler {
        void onResult(CallContext context, Object obj);
    }

    void dispatch(int i, Object obj, CallHandler callHandler);

    <StateClass extends StateObservable<?>> StateClass getState(Class<StateClass> cls);

    boolean hasState(String str);
}
