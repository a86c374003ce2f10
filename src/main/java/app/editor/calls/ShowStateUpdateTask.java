/*
 * This task zooms the show state to its current crop. It obtains a GlRect, fills it with
 * fetchCropRect, zooms to it on the state's stage, and then recycles the rect.
 */
package app.editor.calls;

import backend.opengl.geometry.GlRect;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ShowStateUpdateTask extends ThreadUtils.ThreadTask {
    public final EditorShowState state;

    public ShowStateUpdateTask(EditorShowState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        GlRect rect = GlRect.obtain();
        EditorShowState editorShowState = this.state;
        editorShowState.fetchCropRect(rect);
        editorShowState.zoomTo(rect, editorShowState.getStage(), false);
        // Recycling comes only after zoomTo, because zoomTo still reads the rect.
        rect.recycle();
    }
}
