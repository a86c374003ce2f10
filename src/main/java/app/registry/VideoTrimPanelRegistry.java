package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel;
import ly.img.android.pesdk.ui.panels.q_2;
import ly.img.android.pesdk.ui.widgets.TrimSlider;
import ly.img.android.pesdk.ui.widgets.e_2;
import model.CallRegistry;

/**
 * Call registries for the video trim tool panel and its trim slider widget.
 */
public final class VideoTrimPanelRegistry {

    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(VideoTrimToolPanel.class, new q_2());
        factories.put(TrimSlider.class, new e_2());

    }

}
