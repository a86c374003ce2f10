/*
 * Supplies the cursor bookkeeping shared by the read-only list iterators: an index compared
 * against an exclusive end, the index queries derived from it, and mutators that always throw.
 * Subclasses move the cursor only through getIndex and setIndex inside their own next and
 * previous.
 */
package collection.iterators;

import java.util.ListIterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class ReadOnlyIteratorBase implements ListIterator, KMappedMarker {

    // variant selector; every variant behaves the same
    public final int variant;
    /**
     * The cursor sits between elements: nextIndex returns it and previousIndex returns it minus
     * one, so at index 0 previousIndex is -1.
     */
    public int index;
    /**
     * hasNext turns false once index reaches this value, and hasPrevious only checks that index is
     * above 0.
     */
    public int end;

    public ReadOnlyIteratorBase(int i, int end, int variant) {
        this.variant = variant;
        index = i;
        this.end = end;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setEnd(int end) {
        this.end = end;
    }

    public final int getEnd() {
        return end;
    }

    @Override
    public final boolean hasNext() {
        return index >= end ? false : true;
    }

    @Override
    public final boolean hasPrevious() {
        return index <= 0 ? false : true;
    }

    @Override
    public final int nextIndex() {
        return index;
    }

    @Override
    public final int previousIndex() {
        return index - 1;
    }

    /**
     * set, add and remove all throw UnsupportedOperationException whatever the cursor state.
     */
    @Override
    public void set(Object o) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void add(Object o) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
