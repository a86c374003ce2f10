package enums;

/**
 * Enum values kept as ints: the constants of an enum of n values are 1..n (0 stands for none), so a
 * value's ordinal is the value less one.
 */
public final class IntEnums {
    private IntEnums() {
    }

    /** The values of an enum with the given number of constants, in order. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) values[i] = i + 1;
        return values;
    }

    public static int ordinal(int value) {
        return value - 1;
    }
}
