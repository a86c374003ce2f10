/*
 * Holds a static map, filled at class initialization, with two entries. One pairs the editor
 * activity class with a CallRegistry from the editor package, and the other does the same for the
 * menu tool panel class.
 */
package app.registry;

import java.util.HashMap;

import editor.EditorActivityCallRegistry;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.MenuToolCalls;
import model.CallRegistry;

public final class MenuPanelRegistry {

    /**
     * Each key must be the exact runtime Class, because a subclass finds no entry.
     */
    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(EditorActivity.class, new EditorActivityCallRegistry());
        factories.put(MenuToolPanel.class, new MenuToolCalls());

    }

}
