/*
 * Adapts a SaveResultLambda to EditorSaveState.SaveCallback. onSaved forwards its three arguments
 * to the stored three-argument function and drops the Unit it returns.
 */
package app.editor.calls;

import android.net.Uri;
import editor.SaveResultLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import ly.img.android.pesdk.backend.model.state.EditorSaveState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public final class SaveStateListener implements EditorSaveState.SaveCallback {
    /**
     * The stored function's invoke takes a StateHandler and two Uri values. The constructor stores
     * the lambda as given, so a null would fail only once onSaved calls invoke.
     */
    public final Function3<StateHandler, Uri, Uri, Unit> callback;

    public SaveStateListener(SaveResultLambda callback) {
        this.callback = callback;
    }

    @Override
    public final void onSaved(StateHandler stateHandler, Uri result, Uri source) {
        // Passes the state handler, source Uri and result Uri on in that order.
        this.callback.invoke(stateHandler, source, result);
    }
}
