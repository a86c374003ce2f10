/*
 * Walks a slice of an array as a read-only list iterator, with the cursor and the end bound kept
 * by the base class.
 */
package collection.iterators;

import java.util.NoSuchElementException;

public final class ArrayIterator<T> extends ReadOnlyIteratorBase {

    public final T[] array;

    public ArrayIterator(int i, int end, Object[] vector) {
        super(i, end, 0);

        array = (T[]) vector;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }

        int i = getIndex();

        // Advances after reading the index, while previous decrements before reading, so a next
        // followed by a previous returns the same element.
        setIndex(i + 1);

        return array[i];
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }

        setIndex(getIndex() - 1);
        int i = getIndex();

        return array[i];
    }
}
