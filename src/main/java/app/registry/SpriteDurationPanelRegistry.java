/*
 * Fills a static map at class initialization. It pairs a tool panel class from a separate UI
 * module with a CallRegistry from the duration package.
 */
package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;
import model.CallRegistry;
import duration.SpriteDurationCallRegistry;

/**
 * Maps the sprite duration tool panel class to SpriteDurationCallRegistry.
 */
public final class SpriteDurationPanelRegistry {

    /**
     * The map is public and mutable, and lookups match the Class key only by identity.
     */
    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(SpriteDurationToolPanel.class, new SpriteDurationCallRegistry());

    }

}
