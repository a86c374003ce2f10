package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;
import model.CallRegistry;
import sprite.SpriteDurationCalls;

/**
 * Maps the sprite duration tool panel class to SpriteDurationCalls.
 */
public final class SpriteDurationPanelRegistry {

    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(SpriteDurationToolPanel.class, new SpriteDurationCalls());

    }

}
