package jpeg;

import androidx.activity.f0_2;

import common.ParseState;
import format.AbstractParser;
import logging.Logger2;
import source.ImageSource;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.sanselan.ImageReadException;

public final class JpegXmpParser extends AbstractParser implements JpegConstants {
    /**
     * Returns the single XMP packet as text, or null when there is none. Any failure, checked or
     * not, is rethrown through sneakyThrow.
     */
    public static String readXmp(ImageSource imageSource) {
        try {
            ArrayList segments = new ArrayList<>();
            XmpSegmentReader segmentVisitor = new XmpSegmentReader(segments);
            // ParseDefaults sets flags to 77, and that value is passed to every marker and length
            // read below.
            ParseState parseState = new ParseDefaults();
            InputStream openedStream = null;
            Throwable failure;
            // Leaving this block by break means reading failed. failure is set, and the stream is
            // closed below before rethrowing. Success returns from inside.
            read: {
                ImageSource.ImageSourceStream imageSourceStream;
                try {
                    imageSourceStream = imageSource.new ImageSourceStream();
                } catch (Throwable throwable) {
                    failure = throwable;
                    break read;
                }
                try {
                    byte[] soiMarker = JpegConstants.JPEG_SOI;
                    // The first two bytes must equal JPEG_SOI. A negative read means the stream
                    // ended.
                    for (int i = 0; i < 2; i++) {
                        int read = imageSourceStream.read();
                        byte b = (byte) (read & 0xff);
                        if (read < 0) {
                            throw new ImageReadException("Unexpected EOF.");
                        }
                        if (b != soiMarker[i]) {
                            throw new ImageReadException("Not a Valid JPEG File: doesn't begin with 0xffd8");
                        }
                    }
                    int flags = parseState.flags;
                    while (true) {
                        int marker = f0_2.l(flags, f0_2.z(2, imageSourceStream, "markerBytes"));
                        // Stop at End Of Image (0xFFD9) or Start Of Scan (0xFFDA)
                        if (marker == 65497 || marker == 65498) {
                            break;
                        }
                        // A JPEG length field counts its own two bytes. A field of 18 leaves 16
                        // bytes of segment data.
                        int length = f0_2.l(flags, f0_2.z(2, imageSourceStream,
                                "segmentLengthBytes")) - 2;
                        byte[] segmentData = f0_2.z(length, imageSourceStream,
                                "Invalid Segment: insufficient data");
                        // False means End Of Image was reached or an XMP segment was taken.
                        if (!segmentVisitor.visitSegment(marker, segmentData)) {
                            break;
                        }
                    }
                } catch (Throwable throwable) {
                    failure = throwable;
                    // Recorded so the stream gets closed before the failure is rethrown.
                    openedStream = imageSourceStream;
                    break read;
                }

                try {
                    // A close error after a successful read is only logged, so it cannot replace
                    // the result.
                    imageSourceStream.close();
                } catch (Exception e) {
                    Logger2.onError(e);
                }

                // Check if the JPEG file contains an XMP segment
                if (segments.size() < 1) {
                    return null;
                }
                // Check if there is more than one segment
                if (segments.size() <= 1) {
                    return (String) segments.get(0);
                } else {
                    throw new ImageReadException("Jpeg file contains more than one XMP segment.");
                }
            }

            try {
                openedStream.close();
            } catch (Exception e) {
                Logger2.onError(e);
            }
            // The original failure is rethrown, never the close error.
            throw failure;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the throwable leaves unchanged. The return type only
        // lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
