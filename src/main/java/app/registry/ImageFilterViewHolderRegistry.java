/*
 * Holds a static map whose only entry pairs the image filter view holder class with its
 * CallRegistry. The entry is set during class initialization.
 */
package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk.ui.viewholder.ImageFilterViewHolder;
import ly.img.android.pesdk.ui.viewholder.FilterCallRegistry;
import model.CallRegistry;

public final class ImageFilterViewHolderRegistry {

    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(ImageFilterViewHolder.class, new FilterCallRegistry());

    }

}
