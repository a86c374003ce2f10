package ly.img.android.pesdk.backend.decoder

/** Where a media sample lies in its buffer and when it is shown, as a codec reports it. */
interface BufferInfo {
    /**
     * size counts bytes from offset, and presentationTimeUs is in microseconds.
     */
    var size: Int
    var presentationTimeUs: Long
    var flags: Int
    var offset: Int
}
