package ly.img.android.pesdk.backend.decoder

import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import license.SdkContext
import model.ImageSize
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * A video file or content Uri. Its format is read from the container's first video track
 * ([MediaExtractor]), its bit rate from the file's metadata ([MediaMetadataRetriever]).
 */
class VideoSource private constructor(private val uri: Uri, @JvmField val sourceType: SOURCE_TYPE) : Parcelable {

    /**
     * EMPTY marks Uri.EMPTY, which is never opened.
     */
    enum class SOURCE_TYPE { URI, EMPTY }

    /** The format of a video track; times of the track in microseconds. */
    class FormatInfo(
        @JvmField val native: MediaFormat,
        @JvmField val trackIndex: Int,
        @JvmField val mimeType: String,
        @JvmField val width: Int,
        @JvmField val height: Int,
        @JvmField val rotation: Int,
        @JvmField val frameRate: Double,
        @JvmField val bufferSize: Int,
        @JvmField val durationInUs: Long,
        @JvmField val cropLeft: Int,
        @JvmField val cropTop: Int,
        @JvmField val cropRight: Int,
        @JvmField val cropBottom: Int
    ) {
        val size: ImageSize get() = ImageSize(width, height, 0)
        /**
         * A rotation of 90 or 270 swaps the sides, so 1920 × 1080 at 90 gives 1080 × 1920.
         */
        val rotatedSize: ImageSize get() = if (rotation % 180 == 0) size else ImageSize(height, width, 0)
        val durationInNano: Long get() = TimeUnit.MICROSECONDS.toNanos(durationInUs)
        /**
         * This truncates, so an unknown duration of -1 gives 0.
         */
        val durationInSeconds: Int get() = TimeUnit.MICROSECONDS.toSeconds(durationInUs).toInt()
    }

    @Volatile
    private var formatInfo: FormatInfo? = null

    fun getSourceAsUri(): Uri = uri

    /**
     * The thumbnail is the frame at time 0.
     */
    fun getThumbnailImageSource(): ImageSource = ImageSource.create(this, 0)

    /** An extractor on this source with its first video track selected, or null if it has none. */
    fun createMediaExtractor(): MediaExtractor? {
        // This keeps the extractor off Uri.EMPTY, so isValidMediaFile is false for it.
        if (sourceType == SOURCE_TYPE.EMPTY) return null
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(SdkContext.getAppContext(), uri, null)
            val track = findTrack(extractor, "video/")
            if (track >= 0) {
                extractor.selectTrack(track)
                return extractor
            }
        } catch (e: Exception) {
        }
        // This point is reached on any exception or when the file has no video track. A returned
        // extractor is the caller's to release.
        extractor.release()
        return null
    }

    /**
     * A failed read is not cached, so each call tries the file again.
     */
    fun isValidMediaFile(): Boolean = fetchFormatInfo() != null

    fun fetchFormatInfo(): FormatInfo? {
        formatInfo?.let { return it }
        val extractor = createMediaExtractor() ?: return null
        try {
            val track = findTrack(extractor, "video/")
            // The index is at least 0, because the extractor comes back only when it has a video
            // track.
            return parseFormatInfo(extractor.getTrackFormat(track), track).also { formatInfo = it }
        } finally {
            extractor.release()
        }
    }

    /** The bit rate that the file's metadata gives, or 0 if it gives none. */
    fun fetchBitrate(): Int = retrieve(uri) { it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)?.toIntOrNull() } ?: 0

    /**
     * Equal sources share a uri, so a hashCode on the uri alone stays consistent with equals.
     */
    override fun equals(other: Any?) = other is VideoSource && other.uri == uri && other.sourceType == sourceType

    override fun hashCode() = uri.hashCode()

    override fun toString() = "VideoSource($uri)"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
        // The reader indexes SOURCE_TYPE.values() by this ordinal, so both sides must keep the
        // same enum order.
        dest.writeInt(sourceType.ordinal)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoSource> {
            // Fields are read in the order writeToParcel writes them, and a null uri throws.
            override fun createFromParcel(source: Parcel) = VideoSource(
                source.readParcelable(Uri::class.java.classLoader)!!,
                SOURCE_TYPE.values()[source.readInt()]
            )

            override fun newArray(size: Int) = arrayOfNulls<VideoSource>(size)
        }

        /**
         * Only Uri.EMPTY becomes EMPTY.
         */
        @JvmStatic
        fun create(uri: Uri) = VideoSource(uri, if (uri == Uri.EMPTY) SOURCE_TYPE.EMPTY else SOURCE_TYPE.URI)

        /** The index of the first track whose mime type starts with [mimePrefix], or -1. */
        @JvmStatic
        fun findTrack(extractor: MediaExtractor, mimePrefix: String): Int {
            for (i in 0 until extractor.trackCount) {
                // A track without a mime type is skipped.
                if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME)?.startsWith(mimePrefix) == true) return i
            }
            return -1
        }

        @JvmStatic
        fun parseFormatInfo(format: MediaFormat, trackIndex: Int): FormatInfo {
            fun int(key: String, default: Int) = if (format.containsKey(key)) format.getInteger(key) else default
            val width = int(MediaFormat.KEY_WIDTH, 0)
            val height = int(MediaFormat.KEY_HEIGHT, 0)
            val frameRate = when {
                // The rate is 30 frames a second when the format gives none.
                !format.containsKey(MediaFormat.KEY_FRAME_RATE) -> 30.0
                else -> try {
                    // The rate may be stored as int or float, and getInteger throws
                    // ClassCastException on a float.
                    format.getInteger(MediaFormat.KEY_FRAME_RATE).toDouble()
                } catch (e: ClassCastException) {
                    format.getFloat(MediaFormat.KEY_FRAME_RATE).toDouble()
                }
            }
            // bufferSize defaults to 1.5 bytes per pixel (1920 × 1080 gives 3,110,400) and is at
            // least 1, so an unknown size still gives a positive buffer. Crop edges are inclusive,
            // and their defaults cover the whole frame, so width 1920 gives right 1919.
            return FormatInfo(
                native = format,
                trackIndex = trackIndex,
                mimeType = format.getString(MediaFormat.KEY_MIME) ?: "",
                width = width,
                height = height,
                rotation = int(MediaFormat.KEY_ROTATION, 0),
                frameRate = frameRate,
                bufferSize = int(MediaFormat.KEY_MAX_INPUT_SIZE, width * height * 3 / 2).coerceAtLeast(1),
                durationInUs = if (format.containsKey(MediaFormat.KEY_DURATION)) format.getLong(MediaFormat.KEY_DURATION) else -1,
                cropLeft = int("crop-left", 0),
                cropTop = int("crop-top", 0),
                cropRight = int("crop-right", width - 1),
                cropBottom = int("crop-bottom", height - 1)
            )
        }

        /** The time from the first frame to frame [frameIndex] at [frameRate] frames a second. */
        @JvmStatic
        fun framesDurationInNano(frameIndex: Long, frameRate: Double): Long = (frameIndex * 1_000_000_000.0 / frameRate).roundToLong()

        /**
         * Frame 30 at 30 fps is 1,000,000,000 ns. frameRate must be positive, because frame 0 at 0
         * fps is NaN, which roundToLong rejects.
         */
        @JvmStatic
        fun framesDurationInNano(frameIndex: Int, frameRate: Double): Long = framesDurationInNano(frameIndex.toLong(), frameRate)

        /**
         * This rounds to the nearest frame. 40 ms at 30 fps is 1.2, so frame 1, which
         * durationSnapToFrame turns back into 33,333,333 ns.
         */
        @JvmStatic
        fun durationInNanoToFrame(durationInNano: Long, frameRate: Double): Int = (durationInNano * frameRate / 1_000_000_000.0).roundToInt()

        /** [durationInNano] moved to the start time of its nearest frame. */
        @JvmStatic
        fun durationSnapToFrame(durationInNano: Long, frameRate: Double): Long =
            framesDurationInNano(durationInNanoToFrame(durationInNano, frameRate).toLong(), frameRate)

        /**
         * The retriever is released on every path, and a RuntimeException while reading gives null
         * instead of being thrown.
         */
        internal fun <T> retrieve(uri: Uri, read: (MediaMetadataRetriever) -> T): T? {
            val retriever = MediaMetadataRetriever()
            return try {
                retriever.setDataSource(SdkContext.getAppContext(), uri)
                read(retriever)
            } catch (e: RuntimeException) {
                null
            } finally {
                retriever.release()
            }
        }
    }
}
