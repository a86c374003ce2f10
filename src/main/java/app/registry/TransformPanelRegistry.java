/*
 * Holds a static map, filled at class initialization, with one entry: the transform tool panel
 * class paired with its CallRegistry.
 */
package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk.ui.panels.TransformToolPanel;
import ly.img.android.pesdk.ui.panels.TransformCallRegistry;
import model.CallRegistry;

public final class TransformPanelRegistry {

    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(TransformToolPanel.class, new TransformCallRegistry());

    }

}
