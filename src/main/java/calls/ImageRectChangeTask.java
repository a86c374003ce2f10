package calls;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallContext;

/**
 * Sizes the layers to the image rect of the show state, on the main thread after an
 * EditorShowState.IMAGE_RECT change (LayerListSettings' init call posts it).
 */
public final class ImageRectChangeTask extends ThreadUtils.ThreadTask {
    private final LayerListSettings settings;
    private final CallContext callContext;

    public ImageRectChangeTask(LayerListSettings settings, CallContext callContext) {
        this.settings = settings;
        this.callContext = callContext;
    }

    @Override
    public void run() {
        // Reads the show state when the task runs, so it uses the rect current at that time, not
        // the one when the task was posted.
        EditorShowState showState = callContext.getState(EditorShowState.class);
        // Before the photo has a size (the layer list's init call) there is nothing to size the layers to.
        if (!showState.imageRect.isEmpty()) settings.updateLayerSizes(showState);
    }
}
