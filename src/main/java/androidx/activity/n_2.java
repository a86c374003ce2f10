package androidx.activity;

import nc.Function1;

import t1.j0_2;

public final class n_2 implements o4.k_2.a_2 {
    public n_2(int i, t4.b_2.a_2 eventData, boolean flag) {}

    /**
     * Permutes 1, 2, 3 to 3, 1, 2; other values throw NullPointerException.
     */
    public static int a(int i) {
        if (i == 1) {
            return 3;
        }
        if (i == 2) {
            return 1;
        }
        if (i != 3) {
            throw null;
        }
        return 2;
    }

    /**
     * b and c differ only for 2 (384 against 512); 3 yields -1 in both.
     */
    public static int b(int i) {
        if (i == 1) {
            return 96;
        }
        if (i == 2) {
            return 384;
        }
        if (i != 3) {
            throw null;
        }
        return -1;
    }

    public static int c(int i) {
        if (i == 1) {
            return 96;
        }
        if (i == 2) {
            return 512;
        }
        if (i != 3) {
            throw null;
        }
        return -1;
    }

    public static t1.h0_2 d(j0_2 scope, int i, int j, Function1 block) {
        return scope.D(i, j, zb.w_2.a, block);
    }

    /**
     * Throws ClassCastException for any non-null argument; null passes.
     */
    public static void e(Object o) {
        if (o != null) {
            throw new ClassCastException();
        }
    }

    public static void f(StringBuilder builder, int first, String separator, int second, String suffix) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        builder.append(suffix);
    }

    /**
     * Values other than 1 and 2 give the string "null".
     */
    public static String g(int i) {
        if (i == 1) {
            return "BoundReached";
        }
        if (i == 2) {
            return "Finished";
        }
        return "null";
    }

    @Override
    public void invoke(Object o) {
        ((t4.b_2) o).b();
    }
}
