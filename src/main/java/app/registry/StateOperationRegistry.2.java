// Piece of StateOperationRegistry.java (first-commit lines): the entries whose classes and call tables are not yet in the build; they go back into StateOperationRegistry.java as they compile.
import app.listener.CropState;
import app.listener.CropStateFactory;
import app.editor.calls.ExportTrimCalls;
import app.editor.calls.TransformCalls;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.VideoState;
import state.AfState;
import state.AfStateFactory;
        factories.put(CropState.class, new CropStateFactory());
        // Each state class pairs with a call class whose name does not match it; keep the pairings
        // as written when editing.
        factories.put(EditorShowState.class, new TransformCalls());
        factories.put(VideoState.class, new ExportTrimCalls());
        factories.put(AfState.class, new AfStateFactory());
