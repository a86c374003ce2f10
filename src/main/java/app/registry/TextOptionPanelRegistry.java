/*
 * Holds a static map whose only entry pairs the text option tool panel class with its
 * CallRegistry. The entry is set during class initialization.
 */
package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionCallRegistry;
import model.CallRegistry;

public final class TextOptionPanelRegistry {

    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(TextOptionToolPanel.class, new TextOptionCallRegistry());

    }

}
