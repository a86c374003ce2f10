/*
 * Holds a static map, filled at class initialization, whose one entry pairs the brush tool panel
 * class with its CallRegistry.
 */
package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk.ui.panels.BrushToolPanel;
import ly.img.android.pesdk.ui.panels.BrushToolCalls;
import model.CallRegistry;

public final class BrushPanelRegistry {

    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(BrushToolPanel.class, new BrushToolCalls());

    }

}
