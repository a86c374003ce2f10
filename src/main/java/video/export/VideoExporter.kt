/*
 * Renders textures into a video codec's input surface through EGL and muxes them, with an optional
 * audio track, into one MP4. The constructor builds the codec, surface and encoders, sets the
 * orientation hint and starts the encoders; the muxer starts once the video track and, if present,
 * the audio track report formats. Each renderFrame feeds audio up to the frame time, draws, stamps
 * the time and swaps the surface. release ends input, stops encoders and finishes the muxer last.
 */
package video.export

import android.media.AudioFormat.CHANNEL_OUT_STEREO
import android.media.MediaFormat
import android.media.MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4
import android.net.Uri
import android.opengl.EGL14
import android.opengl.GLES20
import android.opengl.GLES20.GL_COLOR_BUFFER_BIT
import android.opengl.GLES20.GL_DEPTH_BUFFER_BIT
import android.opengl.GLES20.glClear
import android.opengl.GLES20.glClearColor
import app.opengl.texture.GlTexture
import audio.AudioEncoderConfig
import backend.opengl.geometry.GlRect
import encoding.VideoCodecFactory
import app.opengl.programs.GlBuffer
import app.opengl.canvas.ConfigPreset
import app.opengl.canvas.GlRenderBuffer
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import reference.LazyReferences
import java.io.IOException
import kotlin.math.roundToLong

class VideoExporter(
    private val stateHandler: StateHandler,
    uri: Uri,
    width: Int,
    height: Int,
    private val frameRate: Int,
    bitrate: Int,
    mimeType: String,
    trimStartNs: Long,
    trimEndNs: Long,
    keyFrameInterval: Int,
    withoutAudio: Boolean,
    preferSurface: Boolean,
) : ExportRenderer {

    /**
     * Lazily created GL helpers, fetched with a() and cast to their types.
     */
    val drawerLazy = LazyReferences.create(DrawerFactory)
    val textureLazy = LazyReferences.create(TextureFactory)
    val shaderLazy = LazyReferences.create(ShaderProgramFactory)

    /**
     * Declared before the init block so it exists when the encoders register on it.
     */
    private val muxer = try {
        MuxerWrapper(uri, MUXER_OUTPUT_MPEG_4)
    } catch (exception: IOException) {
        throw RuntimeException("MediaMuxer creation failed", exception)
    }

    private val eglSurface: EglWindowSurface
    private val audioEncoder: AudioEncoder
    private val trackEncoder: MediaTrackEncoder?
    private var presentationTime: Long = 0
    private var frameCount = 0
    private val orientationHint: Int

    override fun hasAudio() = false

    init {

        // AAC at 44.1 kHz, stereo, 128 kbps; used only to configure the audio track encoder.
        val format = MediaFormat()
        format.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm")
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, 44100)
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2)
        format.setInteger(
          MediaFormat.KEY_CHANNEL_MASK,
          CHANNEL_OUT_STEREO
        )
        format.setInteger(MediaFormat.KEY_BIT_RATE, 128000)


        val codec = VideoCodecFactory.create(
            width, height, bitrate, frameRate, keyFrameInterval, mimeType, preferSurface
        )

        (textureLazy.a() as GlRenderBuffer).setSize(codec.width, codec.height)

        val mediaEncoder = codec.mediaCodec
        // The input surface is created before start2 starts the codec, as MediaCodec requires for
        // surface input.
        val surface = mediaEncoder.createInputSurface()

        eglSurface = EglWindowSurface(surface)
        // This AudioEncoder wraps the video codec with no decoder; its drain thread moves encoded
        // video into the muxer.
        audioEncoder = AudioEncoder(muxer, mediaEncoder, trimStartNs, trimEndNs, null)
        trackEncoder = if (withoutAudio) {
            null
        } else {
            MediaTrackEncoder(stateHandler, muxer, AudioEncoderConfig(format), trimStartNs, trimEndNs)
        }

        orientationHint = codec.orientation
        // Set before any encoder starts, so it precedes the muxer start.
        muxer.mediaMuxer.setOrientationHint(orientationHint)

        audioEncoder.start2()
        trackEncoder?.start2()
    }

    override fun renderFrame(texture: GlTexture, timeNs: Long) {
        glClearColor(0f, 0f, 0f, 1f)
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)

        // Negative timeNs derives time from the frame count: at 30 fps, frame 45 gives about
        // 1_500_000_000 ns.
        presentationTime = when {
            timeNs >= 0 -> timeNs
            else -> (1000000000L.toFloat() / frameRate * frameCount).roundToLong()
        }

        // Audio is fed up to this frame's time before the frame itself is queued.
        trackEncoder?.feedInput(presentationTime)


        // Orientation 0 blits directly; otherwise the program draws with the negated hint passed
        // to its rect setup.
        if (orientationHint == 0) {
            val drawer = drawerLazy.a() as GlBuffer
            drawer.useProgram()
            drawer.setImage(texture)
            drawer.blit()
        } else {
            val program = shaderLazy.a() as ConfigPreset
            program.setRect(GlRect.obtain(0, 0, 1, 1), 1, 1, -orientationHint.toFloat())
            val drawer = drawerLazy.a() as GlBuffer
            program.enable(drawer)

            drawer.setImage(texture)
            program.draw()
            program.disable()
        }

        // Must precede the swap so the queued frame carries this timestamp.
        eglSurface.setPresentationTime(presentationTime)
        frameCount++

        GLES20.glFinish()
        EGL14.eglSwapBuffers(eglSurface.eglDisplay, eglSurface.eglSurface)
        EglWindowSurface.checkEglError("eglSwapBuffers")

    }

    override fun trimFast(): Long {
        // Always throws; fast trimming is not offered here.
        throw IllegalAccessException("Video Composition do not support fast trim.")
    }

    override fun enable() {
        GLES20.glFinish()
        eglSurface.glCore.enable(true)
        // Swap interval 0 keeps swaps from waiting on display refresh during export.
        EGL14.eglSwapInterval(eglSurface.eglDisplay, 0)
        (textureLazy.a() as GlRenderBuffer).enabled = true
    }

    /**
     * Order matters: end-of-stream goes to the video codec first so its drain thread can finish,
     * encoders stop next, and the muxer is finished only after all writes end.
     */
    override fun release() {
        if (!audioEncoder.finished) {
            try {
                audioEncoder.codec.signalEndOfInputStream()
            } catch (npe: Exception) {
                npe.printStackTrace()
            }
        }

        trackEncoder?.end()
        audioEncoder.stop()
        trackEncoder?.startRelease()
        eglSurface.release()
        muxer.finish()
    }

    override fun disable() {
        eglSurface.glCore.disable()
        (textureLazy.a() as GlRenderBuffer).finish()
    }
}
