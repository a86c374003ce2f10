/*
 * Holds a static map, filled at class initialization, with one entry: the smart sticker config
 * class paired with a CallRegistry from the app's editor calls.
 */
package app.registry;

import java.util.HashMap;

import app.editor.calls.WeatherCalls;
import ly.img.android.pesdk.backend.model.state.SmartStickerConfig;
import model.CallRegistry;

public final class SmartStickerRegistry {

    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(SmartStickerConfig.class, new WeatherCalls());

    }

}
