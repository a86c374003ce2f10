/*
 * Holds a static map whose only entry pairs the overlay view holder class with its CallRegistry.
 * The entry is set during class initialization.
 */
package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk.ui.viewholder.OverlayViewHolder;
import ly.img.android.pesdk.ui.viewholder.OverlayCallRegistry;
import model.CallRegistry;

public final class OverlayViewHolderRegistry {

    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(OverlayViewHolder.class, new OverlayCallRegistry());

    }

}
