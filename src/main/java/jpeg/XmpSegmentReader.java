/*
 * Segment visitor that extracts XMP text from JPEG segments. An App1 segment (65505) whose first
 * 29 bytes equal JpegConstants.XMP_IDENTIFIER has the bytes after the identifier decoded as UTF-8
 * and appended to the list shared with its creator, then returns false so the caller stops
 * reading. End Of Image also returns false; every other segment returns true.
 */
package jpeg;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.sanselan.ImageReadException;
import org.apache.sanselan.formats.jpeg.JpegConstants;

public final class XmpSegmentReader {
    /**
     * Same list object the constructor receives, so the caller sees added strings without a
     * getter.
     */
    public final List segments;

    public XmpSegmentReader(ArrayList list) {
        this.segments = list;
    }

    // This method is called for every segment in the jpeg file being read
    public final boolean visitSegment(int marker, byte[] segmentData) throws ImageReadException {
        if (marker == 65497) {
            // End Of Image marker (0xFFD9)
            return false;
        }
        if (marker == 65505) {
            // Listen for App1 segment (0xFFE1).
            int headerFound = 0;
            // Segments shorter than the 29-byte identifier cannot match and fall through to return
            // true.
            if (segmentData.length >= 29) {
                int index = 0;
                while (true) {
                    if (index < 29) {
                        if (segmentData[index] != JpegConstants.XMP_IDENTIFIER[index]) {
                            break;
                        }
                        index += 1;
                    } else {
                        // Reached only after all 29 bytes matched.
                        headerFound = 1;
                        break;
                    }
                }
            }
            if (headerFound != 0) {
                String data = null;
                if (segmentData.length < 29) {
                    throw new ImageReadException("Invalid JPEG XMP Segment.");
                }
                // Validate the header
                int i = 0;
                while (i < 29) {
                    if (segmentData[i] >= JpegConstants.XMP_IDENTIFIER[i]) {
                        ++i;
                        continue;
                    }
                    throw new ImageReadException("Invalid JPEG XMP Segment.");
                }
                // Convert the remaining data into a string
                try {
                    // The loop leaves i at 29, so text starts right after the identifier; a
                    // 129-byte segment yields 100 bytes of UTF-8.
                    data = new String(segmentData, i, segmentData.length - i, "utf-8");
                } catch (UnsupportedEncodingException exception) {
                    throw new ImageReadException("Invalid JPEG XMP Segment.");
                }
                this.segments.add(data);
                // Returning false here means later XMP segments are never visited.
                return false;
            }
        }
        return true;
    }
}
