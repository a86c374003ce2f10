package app.editor.calls;

import android.net.Uri;
import editor.SaveResultLambda;
import function.SaveFunction;
import ly.img.android.pesdk.backend.model.state.EditorSaveState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import result.Unit;

/**
 * Adapter that forwards save results to a three-argument function.
 */
public final class SaveStateListener implements EditorSaveState.a_2 {
    public final SaveFunction<StateHandler, Uri, Uri, Unit> callback;

    public SaveStateListener(SaveResultLambda callback) {
        this.callback = callback;
    }

    @Override
    public final void a(StateHandler stateHandler, Uri source, Uri result) {
        // Passes the state handler, source Uri and result Uri on in that order, unchanged.
        this.callback.invoke(stateHandler, source, result);
    }
}
