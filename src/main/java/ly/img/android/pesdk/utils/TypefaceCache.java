/*
 * Shares typefaces by string key in an LRU cache of twelve entries.
 */
package ly.img.android.pesdk.utils;

import android.graphics.Typeface;
import android.util.LruCache;

public final class TypefaceCache {
    public static final LruCache<String, Typeface> cache = new LruCache<>(12);
}
