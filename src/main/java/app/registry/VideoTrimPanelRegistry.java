/*
 * Holds a static map, filled at class initialization, with two entries. One pairs the video trim
 * tool panel with its CallRegistry, and the other pairs the trim slider widget with its own.
 */
package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel;
import ly.img.android.pesdk.ui.panels.VideoTrimCallRegistry;
import ly.img.android.pesdk.ui.widgets.TrimSlider;
import ly.img.android.pesdk.ui.widgets.ThreadCallRegistry;
import model.CallRegistry;

public final class VideoTrimPanelRegistry {

    /**
     * Lookups use the exact Class, so the panel and the slider it may contain are registered
     * separately.
     */
    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(VideoTrimToolPanel.class, new VideoTrimCallRegistry());
        factories.put(TrimSlider.class, new ThreadCallRegistry());

    }

}
