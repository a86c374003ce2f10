/*
 * A list guarded by a fair ReentrantLock that stays locked during iteration. iterator() takes the
 * lock and rewinds the single shared iterator, and hasNext releases the lock only when it returns
 * false. Every loop must therefore run to its end, or the lock stays held.
 */
package ly.img.android.pesdk.utils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public class LockedIterableList<E> implements Iterable<E> {
    public final ReentrantLock lock = new ReentrantLock(true);
    public final LockedListIterator iterator = new LockedListIterator();
    public final ArrayList<E> items = new ArrayList<>();

    public final void touch(E item) {
        lock.lock();

        // Removing first moves an existing item to the end and keeps each item in the list once.
        items.remove(item);
        items.add(item);

        lock.unlock();
    }

    public final void remove(E item) {
        lock.lock();
        items.remove(item);
        lock.unlock();
    }

    // Holds the lock until the returned iterator has run to its end
    @NonNull
    @Override
    public final Iterator<E> iterator() {
        lock.lock();
        iterator.index = 0;
        return iterator;
    }

    public final class LockedListIterator implements Iterator<E> {
        public int index = 0;

        @Override
        public boolean hasNext() {
            if (items.size() > index) {
                return true;
            }
            lock.unlock();
            return false;
        }

        @Override
        public E next() {
            //noinspection ConstantConditions
            return items.get(index++);
        }
    }
}
