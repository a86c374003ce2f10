/*
 * List base whose final size() and remove(int) forward to getCount and removeAt, which subclasses
 * implement instead.
 */
package indexing;

import java.util.AbstractList;
import java.util.List;

public abstract class SizedList<E> extends AbstractList<E> implements List<E>, kotlin.jvm.internal.markers.KMutableList {
    public abstract int getCount();

    public abstract E removeAt(int index);

    @Override
    public final int size() {
        return getCount();
    }

    @Override
    public final E remove(int index) {
        return removeAt(index);
    }
}
