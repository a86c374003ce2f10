package app.buffers;

import java.util.logging.Logger;

public final class OkioConstants {
    /**
     * Always 0, set in the static initializer.
     */
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        Logger.getLogger("okio.Okio");
    }
}
