/*
 * Read-only List over a float array. The constructor stores the array reference without copying,
 * so later writes to the array show through the list. get boxes each element, and the search
 * methods accept only Float arguments.
 */
package indexing;

import java.util.RandomAccess;

// Values are compared by bit pattern, so NaN matches NaN and 0.0f differs from -0.0f.
public final class FloatArrayList extends kotlin.collections.AbstractList implements RandomAccess {
    public final float[] values;

    public FloatArrayList(float[] arrayOfFloat) {
        this.values = arrayOfFloat;
    }

    @Override
    public final int getSize() {
        return this.values.length;
    }

    @Override
    public final boolean contains(Object obj) {
        // A Double or Integer never matches, even with an equal numeric value, because only a
        // Float passes this check.
        if (!(obj instanceof Float)) {
            return false;
        }
        float f = ((Number) obj).floatValue();
        for (float f2 : this.values) {
            if (Float.floatToIntBits(f2) == Float.floatToIntBits(f)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object get(int i) {
        // An out-of-range index throws ArrayIndexOutOfBoundsException from the array access.
        return this.values[i];
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Float)) {
            return -1;
        }
        float f = ((Number) obj).floatValue();
        int length = this.values.length;
        for (int i = 0; i < length; i++) {
            if (Float.floatToIntBits(this.values[i]) == Float.floatToIntBits(f)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final boolean isEmpty() {
        return this.values.length == 0;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Float)) {
            return -1;
        }
        float f = ((Number) obj).floatValue();
        // The scan runs backward from the last index. For three elements it checks 2, then 1, then
        // 0; after index 0, i is -1 and the method returns -1.
        int length = this.values.length - 1;
        // An empty array returns -1 here, before any element is read.
        if (length < 0) {
            return -1;
        }
        while (true) {
            int i = length - 1;
            if (Float.floatToIntBits(this.values[length]) == Float.floatToIntBits(f)) {
                return length;
            }
            if (i < 0) {
                return -1;
            }
            length = i;
        }
    }
}
