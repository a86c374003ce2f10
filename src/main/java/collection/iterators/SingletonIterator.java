/*
 * Presents one element as a read-only list iterator whose end is fixed at 1.
 */
package collection.iterators;

import java.util.NoSuchElementException;

public final class SingletonIterator<E> extends ReadOnlyIteratorBase {

    public final E elem;

    public SingletonIterator(int i, Object elem) {
        super(i, 1, 0);

        this.elem = (E) elem;
    }

    @Override
    public final E next() {
        if (!hasNext())
            throw new NoSuchElementException();

        // The cursor only moves between 0 and 1, and both directions return the same element.
        // Starting at 0, next moves it to 1 and previous moves it back to 0.
        setIndex(getIndex() + 1);

        return elem;
    }

    @Override
    public final E previous() {
        if (!hasPrevious())
            throw new NoSuchElementException();

        setIndex(getIndex() - 1);

        return elem;
    }
}
