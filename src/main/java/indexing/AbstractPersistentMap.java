/*
 * Presents a persistent.MapBuilder through the java.util.Map views by casting this to the builder.
 * entrySet, keySet and values each return a new view object over it, and size reads the builder's
 * size field.
 */
package indexing;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

// Every instance is expected to be a persistent.MapBuilder.
public abstract class AbstractPersistentMap<K, V> extends AbstractMap<K, V> implements Map<K, V>, markers.MutableMapMarker {
    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        // A subclass that is not a MapBuilder fails with ClassCastException on each of these four
        // calls.
        persistent.MapBuilder builder = (persistent.MapBuilder) this;
        return new persistent.EntriesImpl<>(builder);
    }

    @Override
    public final Set<K> keySet() {
        persistent.MapBuilder<K, V> builder = (persistent.MapBuilder) this;
        return new persistent.KeysImpl(builder);
    }

    @Override
    public final int size() {
        return ((persistent.MapBuilder) this).size;
    }

    @Override
    public final Collection<V> values() {
        persistent.MapBuilder builder = (persistent.MapBuilder) this;
        return new persistent.ValuesImpl<>(builder);
    }
}
