/*
 * Reads a JPEG byte source and returns its XMP packet as a string, or null when no App1 segment
 * carries the XMP identifier. After checking the two SOI bytes it reads segments in a loop: a
 * 2-byte marker, a 2-byte length and the body, all through a ParseDefaults instance. Each body
 * goes to an XmpSegmentReader that appends XMP text to the segments list both share and returns
 * false to end the loop. On any failure the stream is closed and the original throwable, checked
 * or not, is rethrown unchanged through sneakyThrow.
 */
package jpeg;

import org.apache.sanselan.common.BinaryFileParser;
import org.apache.sanselan.common.byteSources.ByteSource;
import org.apache.sanselan.formats.jpeg.JpegConstants;
import org.apache.sanselan.util.Debug;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.sanselan.ImageReadException;

public final class JpegXmpParser extends BinaryFileParser implements JpegConstants {
    public static String readXmp(ByteSource imageSource) {
        try {
            // The reader appends to this same list, and the list is read here only after the loop
            // ends.
            ArrayList segments = new ArrayList<>();
            XmpSegmentReader segmentVisitor = new XmpSegmentReader(segments);
            // ParseDefaults sets the byte order to 77, and that order is used to every marker and length
            // read below.
            BinaryFileParser parseState = new ParseDefaults();
            // Set only when the segment loop fails, so the cleanup after the labeled block can
            // close the stream; it stays null when opening the source fails.
            InputStream openedStream = null;
            Throwable failure;
            // Normal paths leave this block with return or throw; break read jumps to the cleanup
            // below, which closes openedStream and rethrows failure.
            read: {
                InputStream imageSourceStream;
                try {
                    imageSourceStream = imageSource.getInputStream();
                } catch (Throwable throwable) {
                    failure = throwable;
                    break read;
                }
                try {
                    byte[] soiMarker = JpegConstants.SOI;
                    for (int i = 0; i < 2; i++) {
                        int read = imageSourceStream.read();
                        byte b = (byte) (read & 0xff);
                        // The raw value is tested rather than b, because masking turns the -1
                        // end-of-stream result into a byte value.
                        if (read < 0) {
                            throw new ImageReadException("Unexpected EOF.");
                        }
                        if (b != soiMarker[i]) {
                            throw new ImageReadException("Not a Valid JPEG File: doesn't begin with 0xffd8");
                        }
                    }
                    while (true) {
                        int marker = parseState.convertByteArrayToShort("marker",
                                parseState.readByteArray("markerBytes", 2, imageSourceStream, "markerBytes"));
                        // Stop at End Of Image (0xFFD9) or Start Of Scan (0xFFDA)
                        if (marker == 65497 || marker == 65498) {
                            break;
                        }
                        // The length field counts its own two bytes, so a field of 30 leaves 28
                        // data bytes to read.
                        int length = parseState.convertByteArrayToShort("segmentLength", parseState.readByteArray(
                                "segmentLengthBytes", 2, imageSourceStream, "segmentLengthBytes")) - 2;
                        byte[] segmentData = parseState.readByteArray("Segment Data", length, imageSourceStream,
                                "Invalid Segment: insufficient data");
                        // False comes after an XMP segment is stored or on End Of Image, so the
                        // scan stops at the first XMP packet.
                        if (!segmentVisitor.visitSegment(marker, segmentData)) {
                            break;
                        }
                    }
                } catch (Throwable throwable) {
                    failure = throwable;
                    openedStream = imageSourceStream;
                    break read;
                }

                // Close errors only go to Debug.debug, so they cannot replace the parsed result.
                try {
                    imageSourceStream.close();
                } catch (Exception e) {
                    Debug.debug(e);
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
                Debug.debug(e);
            }
            // The original failure is rethrown only after the stream has been closed.
            throw failure;
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so checked exceptions pass through without being
        // wrapped.
        throw (T) thrown;
    }
}
