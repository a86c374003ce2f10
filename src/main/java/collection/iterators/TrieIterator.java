/*
 * Iterates read-only over a vector stored as a trie of 32-element leaves plus a separate tail
 * array holding the last block. A leaf iterator serves positions below the start of that block.
 * This class keeps its own cursor in step with the leaf iterator and reads from the tail once the
 * leaf iterator has no more elements.
 */
package collection.iterators;

import java.util.NoSuchElementException;

public final class TrieIterator<T> extends ReadOnlyIteratorBase {

    public final T[] tail;
    public final TrieLeafIterator<T> leafIterator;

    public TrieIterator(int i, int end, int shift, Object[] root, Object[] tail) {
        super(i, end, 0);

        this.tail = (T[]) tail;

        // start of the last block of 32 elements, which lives in the tail
        int effEnd = (end - 1) & (~0x1f);

        // Clamps the start so the leaf iterator never begins past its own end. For example, end 70
        // gives effEnd 64, so a start of 66 opens the leaf iterator at 64.
        int rootStart = i > effEnd ? effEnd : i;

        leafIterator = new TrieLeafIterator<T>(root, rootStart, effEnd, shift);
    }


    @Override
    public final T next() {
        if (!hasNext())
            throw new NoSuchElementException();

        TrieLeafIterator<T> leaf = leafIterator;

        if (leaf.hasNext()) {
            setIndex(getIndex() + 1);
            return leaf.next();
        } else {
            int index = getIndex();
            setIndex(index + 1);

            // Tail slots are offset by the leaf end: with a leaf end of 64, index 66 reads
            // tail[2].
            return tail[index - leaf.getEnd()];
        }
    }

    @Override
    public final T previous() {
        if (!hasPrevious())
            throw new NoSuchElementException();

        int index = getIndex();

        TrieLeafIterator<T> leaf = leafIterator;

        // Above the leaf end the step back stays inside the tail; otherwise the leaf iterator
        // supplies the element, so both cursors must move together.
        if (index > leaf.getEnd()) {
            setIndex(getIndex() - 1);

            return tail[getIndex() - leaf.getEnd()];
        } else {
            setIndex(getIndex() - 1);

            return leaf.previous();
        }
    }
}
