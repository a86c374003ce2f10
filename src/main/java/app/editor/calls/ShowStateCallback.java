/*
 * Takes an EditorShowState passed as a plain Object and schedules a ShowStateUpdateTask for it on
 * the main thread.
 */
package app.editor.calls;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallContext;

public final class ShowStateCallback implements CallContext.CallHandler {
    @Override
    public final void onResult(CallContext ctx, Object value) {
        // A value of any other type throws ClassCastException here, before anything is scheduled.
        EditorShowState showState = (EditorShowState) value;
        ThreadUtils.runOnMainThread(new ShowStateUpdateTask(showState));
    }
}
