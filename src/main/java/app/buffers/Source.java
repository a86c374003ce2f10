package app.buffers;

import java.io.Closeable;
import java.io.IOException;

import okio.Buffer;

public interface Source extends Closeable {
    @Override
    void close() throws IOException;

    /**
     * Reads into the given buffer; byteCount bounds the request.
     */
    long read(Buffer buffer, long byteCount) throws IOException;
}
