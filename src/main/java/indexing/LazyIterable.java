/*
 * Iterable of indexed values whose source iterator comes from a factory that runs again on every
 * iterator() call. withIndex pairs each element with its position, starting at 0.
 */
package indexing;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;

public final class LazyIterable<T> implements Iterable<kotlin.collections.IndexedValue<? extends T>>, kotlin.jvm.internal.markers.KMappedMarker {
    public final Function0<Iterator<T>> factory;

    public LazyIterable(Function0<? extends Iterator<T>> factory) {
        this.factory = (Function0<Iterator<T>>) (Function0) factory;
    }

    @Override
    public final Iterator<kotlin.collections.IndexedValue<? extends T>> iterator() {
        return (Iterator) kotlin.collections.CollectionsKt.withIndex(this.factory.invoke());
    }
}
