package jpeg;

import common.ParseState;

/**
 * A ParseState whose flags start at 77. JpegXmpParser uses it when reading markers and lengths.
 */
public final class ParseDefaults extends ParseState implements JpegConstants {
    public ParseDefaults() {
        this.flags = 77;
    }
}
