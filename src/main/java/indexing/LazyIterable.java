package indexing;

import java.util.Iterator;

import functions.Function0;

public final class LazyIterable<T> implements Iterable<indexing.IndexedValue<? extends T>>, markers.ReadOnlyMarker {
    public final Function0<Iterator<T>> factory;

    public LazyIterable(IteratorFactory factory) {
        this.factory = (Function0<Iterator<T>>) (Function0) factory;
    }

    @Override
    public final Iterator<indexing.IndexedValue<? extends T>> iterator() {
        // The factory runs on every call, so each pass starts a fresh underlying iterator.
        return (Iterator) new IndexingIterator<>(this.factory.invoke());
    }
}
