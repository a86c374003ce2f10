/*
 * Adapts a java.lang.Iterable to a Kotlin Sequence; each iterator call asks the wrapped iterable
 * for a fresh iterator.
 */
package indexing;

import java.util.Iterator;

public final class IterableWrapper implements kotlin.sequences.Sequence<Object> {
    public final Iterable iterable;

    public IterableWrapper(Iterable iterable) {
        this.iterable = iterable;
    }

    @Override
    public final Iterator<Object> iterator() {
        return this.iterable.iterator();
    }
}
