package video.export

import android.media.MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4
import android.net.Uri
import app.opengl.texture.GlTexture
import encoding.VideoCodecFactory
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.decoder.video.NativeVideoDecoder
import kotlin.jvm.internal.Ref

/**
 * The export of one clip without drawing it: with [fastTrim] its samples from [trimStartNs] to
 * [trimEndNs] (nanoseconds, as the other exporter's) are copied into the file as they are,
 * else its frames are decoded and fed to a new encoder ([SampleCopier]). The clip's own sound is
 * copied along unless [withoutAudio]. The source's [rotation] goes into the file as its
 * orientation, since no pixel is turned here.
 */
class VideoExporter2(
    videoSource: VideoSource,
    uri: Uri,
    rotation: Int,
    width: Int,
    height: Int,
    frameRate: Int,
    bitrate: Int,
    mimeType: String,
    private val trimStartNs: Long,
    private val trimEndNs: Long,
    keyFrameInterval: Int,
    private val fastTrim: Boolean,
    withoutAudio: Boolean,
    @Suppress("UNUSED_PARAMETER") allowOrientationMetadata: Boolean,
) : ExportRenderer {

    private val muxer = MuxerWrapper(uri, MUXER_OUTPUT_MPEG_4)
    private val decoder = NativeVideoDecoder(videoSource)
    private val codec = VideoCodecFactory.create(width, height, bitrate, frameRate, keyFrameInterval, mimeType, false).mediaCodec
    /**
     * With fastTrim this track copies the decoder's samples; otherwise it gets null and works from
     * codec.
     */
    private val videoTrack = AudioEncoder(muxer, codec, trimStartNs, trimEndNs, if (fastTrim) decoder else null)

    // The clip's sound track, read by a second decoder whose extractor is set to it.
    private val soundTrack = if (withoutAudio) null else AudioSource.create(videoSource).createMediaExtractor()?.let { extractor ->
        val format = extractor.getTrackFormat(VideoSource.findTrack(extractor, "audio/"))
        // A decoder of its own, so reading sound does not move the video decoder.
        val soundDecoder = NativeVideoDecoder(videoSource).also { it.extractor = extractor }
        Triple(AudioEncoder(muxer, codec, trimStartNs, trimEndNs, soundDecoder), format, soundDecoder)
    }
    private val timeOffset = Ref.LongRef()
    private val sampleCopier = SampleCopier(videoTrack, timeOffset)
    private var soundTime = 0L

    init {
        muxer.mediaMuxer.setOrientationHint(rotation)
        // Tracks are added here in init because MediaMuxer takes no new track once it has started;
        // sound also starts at the trim start.
        soundTrack?.let { (track, format) -> track.lastPresentationNs = trimStartNs; track.trackIndex = muxer.addTrack(format) }
        if (fastTrim) {
            // Copied samples start at the first key frame from the trim start on.
            videoTrack.lastPresentationNs = trimStartNs
            videoTrack.trackIndex = muxer.addTrack(decoder.streamingFormat())
        } else {
            // seekTo takes microseconds: a trimStartNs of 2_000_000_000 becomes 2_000_000.
            decoder.seekTo(trimStartNs / 1000)
            videoTrack.start2()
        }
    }

    /**
     * Always true, since this exporter is driven only through trimFast.
     */
    override fun hasAudio() = true

    override fun renderFrame(texture: GlTexture, timeNs: Long) {
        throw IllegalAccessException("A clip export draws no frames.")
    }

    /** Copies or re-encodes the next frame and the sound up to it; its time, or -1 once the trim end is reached. */
    override fun trimFast(): Long {
        val time = if (fastTrim) {
            videoTrack.feedInput(trimEndNs)
        } else if (decoder.pullNextRawData(sampleCopier)) {
            // The copier's offset counts from the trim start: 500_000_000 after a start of
            // 2_000_000_000 gives 2_500_000_000.
            timeOffset.element + trimStartNs
        } else -1
        soundTrack?.first?.let { sound ->
            while (muxer.muxerStarted && soundTime >= 0 && (time < 0 || soundTime <= time)) {
                soundTime = sound.feedInput(trimEndNs)
            }
        }
        return time
    }

    override fun enable() {}

    override fun disable() {}

    override fun release() {
        // The re-encoding track's thread stops and frees the codec; a copying track never started it.
        videoTrack.stop()
        if (fastTrim) codec.release()
        decoder.release()
        soundTrack?.third?.release()
        // Finished last, once every track has stopped writing into it.
        muxer.finish()
    }
}
