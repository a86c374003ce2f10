package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.MenuToolCalls;
import model.CallRegistry;

/**
 * Call registries for the editor activity and the menu tool panel.
 */
public final class MenuPanelRegistry {

    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(MenuToolPanel.class, new MenuToolCalls());

    }

}
