package enums;

/**
 * Enums kept as ints from 1 up (a setting's mode numbered in declaration order): their values, and
 * the ordinal under which a value travels in a parcel.
 */
public final class IntEnums {
    private IntEnums() {
    }

    /** The values of an enum with [count] entries: 1 to count. */
    public static int[] values(int count) {
        int[] values = new int[count];
        // count 3 gives [1, 2, 3]; count 0 gives an empty array.
        for (int i = 0; i < count; i++) values[i] = i + 1;
        return values;
    }

    /** The 0-based position of [value] among its enum's values. */
    public static int ordinal(int value) {
        // Inverse of values: value 1 gives 0; nothing checks the range, so 0 gives -1.
        return value - 1;
    }
}
