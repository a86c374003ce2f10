/*
 * Set base whose final size() simply returns the subclass's getCount().
 */
package indexing;

import java.util.AbstractSet;
import java.util.Set;

public abstract class SizedSet<E> extends AbstractSet<E> implements Set<E>, kotlin.jvm.internal.markers.KMutableSet {
    public abstract int getCount();

    @Override
    public final int size() {
        return getCount();
    }
}
