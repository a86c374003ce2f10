/*
 * Map that also hands out an associated builder object through getBuilder.
 */
package indexing;

import java.util.Map;

public interface PersistentMap<K, V> extends Map<K, V>, kotlin.jvm.internal.markers.KMappedMarker {
    Object getBuilder();
}
