/*
 * Collection base whose final size() returns getCount(), so subclasses supply getCount instead.
 */
package indexing;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class SizedCollection<E> extends AbstractCollection<E> implements Collection<E>, kotlin.jvm.internal.markers.KMutableCollection {
    public abstract int getCount();

    @Override
    public final int size() {
        return getCount();
    }
}
