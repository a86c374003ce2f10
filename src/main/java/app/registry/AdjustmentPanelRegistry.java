/*
 * Holds a static map with a single entry, pairing the adjustment tool panel class with its
 * CallRegistry. The entry is filled at class initialization.
 */
package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel;
import ly.img.android.pesdk.ui.panels.AdjustmentToolCalls;
import model.CallRegistry;

public final class AdjustmentPanelRegistry {

    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(AdjustmentToolPanel.class, new AdjustmentToolCalls());

    }

}
