package androidx.activity;

public final class b_2 implements o4.k_2.a_2 {
    public b_2(t4.b_2.a_2 eventData, y4.i_2 info, y4.l_2 data) {}

    /**
     * Maps 1 to 3 to names; any other value throws NullPointerException via throw null.
     */
    public static String a(int i) {
        if (i == 1) {
            return "none";
        }
        if (i == 2) {
            return "solid";
        }
        if (i != 3) {
            throw null;
        }
        return "colorized";
    }

    /**
     * Overflow wraps silently; e.g. b(0.0f, 5, 31) = (0 + 5) * 31 = 155, since 0.0f has bits 0.
     */
    public static int b(float f, int i, int multiplier) {
        return (Float.floatToIntBits(f) + i) * multiplier;
    }

    /**
     * Returns the whole builder contents, not only the appended part.
     */
    public static String c(StringBuilder builder, int i, char c) {
        builder.append(i);
        builder.append(c);
        return builder.toString();
    }

    /**
     * d throws for values outside 1 to 5, while e returns the string "null" for them.
     */
    public static String d(int i) {
        if (i == 1) {
            return "NONE";
        }
        if (i == 2) {
            return "SAMPLING";
        }
        if (i == 3) {
            return "RESIZE_INSIDE";
        }
        if (i == 4) {
            return "RESIZE_FIT";
        }
        if (i != 5) {
            throw null;
        }
        return "RESIZE_EXACT";
    }

    public static String e(int i) {
        if (i == 1) {
            return "NONE";
        }
        if (i == 2) {
            return "SAMPLING";
        }
        if (i == 3) {
            return "RESIZE_INSIDE";
        }
        if (i == 4) {
            return "RESIZE_FIT";
        }
        if (i == 5) {
            return "RESIZE_EXACT";
        }
        return "null";
    }

    /**
     * Values other than 1 and 2 give the string "null".
     */
    public static String f(int i) {
        if (i == 1) {
            return "Document";
        }
        if (i == 2) {
            return "RenderOptions";
        }
        return "null";
    }

    /**
     * Inverse of d, returning 1 to 5; null gives NullPointerException and an unknown name gives
     * IllegalArgumentException.
     */
    public static int g(String s) {
        if (s == null) {
            throw new NullPointerException("Name is null");
        }
        if (s.equals("NONE")) {
            return 1;
        }
        if (s.equals("SAMPLING")) {
            return 2;
        }
        if (s.equals("RESIZE_INSIDE")) {
            return 3;
        }
        if (s.equals("RESIZE_FIT")) {
            return 4;
        }
        if (!s.equals("RESIZE_EXACT")) {
            throw new IllegalArgumentException("No enum constant com.canhub.cropper.CropImageView.RequestSizeOptions."
                    .concat(s));
        }
        return 5;
    }

    @Override
    public void invoke(Object o) {
        ((t4.b_2) o).N();
    }
}
