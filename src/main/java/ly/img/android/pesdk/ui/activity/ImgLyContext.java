package ly.img.android.pesdk.ui.activity;

import editor.BaseEditorActivity;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/** The context of the editor's views: the editor activity and its StateHandler. */
public interface ImgLyContext {
    /**
     * The StateHandler whose state models the editor's panels read and change.
     */
    StateHandler getStateHandler();

    BaseEditorActivity getEditorActivity();
}
