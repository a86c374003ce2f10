package ly.img.android.pesdk.backend.decoder.sound

import android.media.MediaFormat
import android.net.Uri
import license.ConfigMode
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.model.config.AudioTrackAsset
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class AudioCompositionPCMDataTest {
    private val context = RuntimeEnvironment.getApplication()

    /** A file with one second of mono PCM at 8 frames a second, every sample [level]; a video track too if [video]. */
    private fun file(name: String, level: Short, video: Boolean): Uri {
        val uri = Uri.fromFile(File(context.cacheDir, name))
        val source = DataSource.toDataSource(context, uri, null)
        if (video) {
            val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 32, 32)
            // One second in microseconds, so the clip's video lasts as long as its sound.
            format.setLong(MediaFormat.KEY_DURATION, 1_000_000)
            ShadowMediaExtractor.addTrack(source, format, ByteArray(4))
        }
        // Eight 16-bit samples fill the 16 bytes: one second at 8 Hz mono, in the byte order the
        // source reads PCM with.
        val pcm = ByteBuffer.allocate(16).order(AudioSource.PCM_BYTE_ORDER).apply { repeat(8) { putShort(level) } }.array()
        ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 8, 1), pcm)
        return uri
    }

    @Test
    fun theClipsSoundAndTheOverlayAreMixedAtTheirPlaces() {
        val handler = StateHandler(context, state.SettingsList(ConfigMode.VESDK))
        handler[LoadSettings::class.java].source = file("clip.mp4", 1000, video = true)
        // The source info is loaded before the composition is refreshed from it.
        handler.getState(LoadState::class.java).loadSourceInfo()
        handler[VideoCompositionSettings::class.java].refreshFromSource()
        handler[AudioOverlaySettings::class.java].audioOverlay = AudioTrackAsset(AudioSource.create(file("song.wav", 400, video = false)))

        val pcm = AudioCompositionPCMData(handler)
        val buffer = ShortArray(4)
        pcm.readData(buffer, 0, 8, 1)
        // Clip level 1000 plus overlay level 400: the first four frames are mixed to 1400.
        assertArrayEquals(shortArrayOf(1400, 1400, 1400, 1400), buffer)
        // Reading from frame 6 of the 8-frame second: frames 6 and 7 are mixed, and the slots past
        // the end keep the 0 the buffer was filled with.
        pcm.readData(buffer.also { it.fill(0) }, 6, 8, 1)
        assertArrayEquals(shortArrayOf(1400, 1400, 0, 0), buffer)
        pcm.release()
    }
}
