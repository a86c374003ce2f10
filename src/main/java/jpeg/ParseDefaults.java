package jpeg;

import org.apache.sanselan.common.BinaryFileParser;
import org.apache.sanselan.formats.jpeg.JpegConstants;

/**
 * A parser whose byte order starts at 77. JpegXmpParser uses it when reading markers and lengths.
 */
public final class ParseDefaults extends BinaryFileParser implements JpegConstants {
    public ParseDefaults() {
        setByteOrder(77);
    }
}
