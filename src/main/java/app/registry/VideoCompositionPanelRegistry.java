/*
 * Holds a static map, filled at class initialization, with two entries: the video composition trim
 * panel and the video composition panel, each with its own CallRegistry.
 */
package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk.ui.panels.VideoCompositionTrimToolPanel;
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimCallRegistry;
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel;
import ly.img.android.pesdk.ui.panels.ToolPanelCallRegistry;
import model.CallRegistry;

public final class VideoCompositionPanelRegistry {

    /**
     * The two panel classes need separate entries because a lookup matches only the exact Class
     * passed to get.
     */
    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(VideoCompositionTrimToolPanel.class, new VideoCompositionTrimCallRegistry());
        factories.put(VideoCompositionToolPanel.class, new ToolPanelCallRegistry());

    }

}
