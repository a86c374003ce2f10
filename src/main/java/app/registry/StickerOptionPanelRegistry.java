/*
 * Holds a static map whose only entry pairs the sticker option tool panel class with its
 * CallRegistry. The entry is set during class initialization.
 */
package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionCallRegistry;
import model.CallRegistry;

public final class StickerOptionPanelRegistry {

    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(StickerOptionToolPanel.class, new StickerOptionCallRegistry());

    }

}
