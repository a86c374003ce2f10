/*
 * Wraps a VideoCompositionSettings so that its refreshFromSource call can be posted as a
 * ThreadUtils task. The settings reference is fixed at construction.
 */
package app.editor.calls;

import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class VideoCompositionTask extends ThreadUtils.ThreadTask {
    public final VideoCompositionSettings settings;

    public VideoCompositionTask(VideoCompositionSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void run() {
        this.settings.refreshFromSource();
    }
}
