/*
 * Base for read-only iterators that produce elements one at a time. hasNext calls the subclass's
 * computeNext only when no value is pending, and next hands out nextValue and resets state so the
 * following call computes afresh. computeNext must store nextValue and set State.Ready, or move
 * state away from Failed.
 */
package indexing;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class AbstractIterator<T> implements Iterator<T>, kotlin.jvm.internal.markers.KMappedMarker {

    public State state = State.NotReady;
    public T nextValue;

    public abstract void computeNext();

    @Override
    public final boolean hasNext() {
        // If an earlier computeNext threw or left state as Failed, every later call fails here.
        if (!(state != State.Failed)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        switch (state.ordinal()) {
            case 0:
                return true;
            case 2:
                return false;
            default:
                break;
        }
        // Marked as failed until computeNext reports a ready value.
        state = State.Failed;
        computeNext();

        return state == State.Ready;
    }

    @Override
    public final T next() {
        if (!hasNext()) throw new NoSuchElementException();
        state = State.NotReady;
        return nextValue;
    }

    @Override
    public final void remove() {
        throw new java.lang.UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
