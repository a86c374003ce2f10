package ly.img.android.pesdk.backend.decoder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import license.SdkContext
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit

/**
 * The audio of a file or content Uri (a sound file, or the sound track of a video). Its format is read
 * from the container's first audio track ([MediaExtractor]), its title, artist and cover from the
 * file's metadata ([MediaMetadataRetriever]).
 */
class AudioSource private constructor(private val uri: Uri) : Parcelable {

    /** The format of an audio track; times of the track in microseconds. */
    class FormatInfo(
        @JvmField val native: MediaFormat,
        @JvmField val trackIndex: Int,
        @JvmField val mimeType: String,
        @JvmField val sampleRate: Int,
        @JvmField val channelCount: Int,
        @JvmField val durationInUs: Long
    ) {
        /**
         * An unknown duration is stored as -1 µs, which gives -1000 here.
         */
        val durationInNano: Long get() = TimeUnit.MICROSECONDS.toNanos(durationInUs)
        /**
         * This truncates, so 2,900,000 µs gives 2 and an unknown -1 gives 0.
         */
        val durationInSeconds: Int get() = TimeUnit.MICROSECONDS.toSeconds(durationInUs).toInt()
    }

    class Metadata(@JvmField val title: String?, @JvmField val artist: String?, @JvmField val cover: Bitmap?)

    /**
     * There is no lock, so two threads may read the file at the same time, and either result is
     * kept.
     */
    @Volatile
    private var formatInfo: FormatInfo? = null

    @Volatile
    private var metadata: Metadata? = null

    fun getSourceAsUri(): Uri = uri

    /** An extractor on this source with its first audio track selected, or null if it has none. */
    fun createMediaExtractor(): MediaExtractor? {
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(SdkContext.getAppContext(), uri, null)
            val track = VideoSource.findTrack(extractor, "audio/")
            if (track >= 0) {
                extractor.selectTrack(track)
                // The caller owns the returned extractor and must release it.
                return extractor
            }
        } catch (e: Exception) {
        }
        // This point is reached on any exception or when the file has no audio track.
        extractor.release()
        return null
    }

    fun fetchFormatInfo(): FormatInfo? {
        formatInfo?.let { return it }
        // A file that can't be read gives null here rather than an exception, because
        // createMediaExtractor catches it.
        val extractor = createMediaExtractor() ?: return null
        try {
            // The search is repeated on the returned extractor, which exists only with an audio
            // track, so the index is at least 0.
            val track = VideoSource.findTrack(extractor, "audio/")
            val format = extractor.getTrackFormat(track)
            // Missing keys fall back to 44100 Hz and two channels.
            fun int(key: String, default: Int) = if (format.containsKey(key)) format.getInteger(key) else default
            return FormatInfo(
                format, track, format.getString(MediaFormat.KEY_MIME) ?: "",
                int(MediaFormat.KEY_SAMPLE_RATE, 44100), int(MediaFormat.KEY_CHANNEL_COUNT, 2),
                if (format.containsKey(MediaFormat.KEY_DURATION)) format.getLong(MediaFormat.KEY_DURATION) else -1
            ).also { formatInfo = it }
        } finally {
            // The extractor is released even when reading the format throws, and the exception
            // still reaches the caller.
            extractor.release()
        }
    }

    fun fetchMetadata(): Metadata {
        metadata?.let { return it }
        // retrieve gives null on a failed read, and the empty Metadata is then cached, so the file
        // is not read again until release. A cover that can't be decoded stays null.
        return (VideoSource.retrieve(uri) { retriever ->
            Metadata(
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE),
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST),
                retriever.embeddedPicture?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            )
        } ?: Metadata(null, null, null)).also { metadata = it }
    }

    /** Drops what was read from the file; it is read again when asked for. */
    fun release() {
        formatInfo = null
        metadata = null
    }

    /**
     * Only the uri counts, which matches hashCode.
     */
    override fun equals(other: Any?) = other is AudioSource && other.uri == uri

    override fun hashCode() = uri.hashCode()

    override fun toString() = "AudioSource($uri)"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the uri is written, so format and metadata are read from the file again after
        // unparceling.
        dest.writeParcelable(uri, flags)
    }

    companion object {
        /** The byte order of the 16 bit PCM samples that the codecs read and write. */
        @JvmField
        val PCM_BYTE_ORDER: ByteOrder = ByteOrder.nativeOrder()

        @JvmField
        val CREATOR = object : Parcelable.Creator<AudioSource> {
            // This throws if the parcel holds a null uri.
            override fun createFromParcel(source: Parcel) = AudioSource(source.readParcelable(Uri::class.java.classLoader)!!)

            override fun newArray(size: Int) = arrayOfNulls<AudioSource>(size)
        }

        @JvmStatic
        fun create(uri: Uri) = AudioSource(uri)

        /** The sound track of [videoSource]. */
        @JvmStatic
        fun create(videoSource: VideoSource) = AudioSource(videoSource.getSourceAsUri())
    }
}
