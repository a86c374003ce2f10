package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel;
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimToolPanel;
import ly.img.android.pesdk.ui.panels.o_2;
import ly.img.android.pesdk.ui.panels.p_2;
import model.CallRegistry;

/**
 * Call registries for the video composition panel and its trim panel, set at class load.
 */
public final class VideoCompositionPanelRegistry {

    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(VideoCompositionToolPanel.class, new o_2());
        factories.put(VideoCompositionTrimToolPanel.class, new p_2());

    }

}
