package ly.img.android.pesdk.backend.model.state

import android.media.MediaFormat
import android.net.Uri
import license.ConfigMode
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import model.VideoSegment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoCompositionSettingsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val second = 1_000_000_000L

    private fun clip(name: String, seconds: Long): Uri {
        val uri = Uri.fromFile(File(context.cacheDir, name))
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240)
        format.setLong(MediaFormat.KEY_DURATION, seconds * 1_000_000)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(context, uri, null), format, ByteArray(4))
        return uri
    }

    @Test
    fun twoClipsMakeTheCompositionAndTrimmingMovesIt() {
        val handler = StateHandler(context, state.SettingsList(ConfigMode.VESDK))
        handler[LoadSettings::class.java].source = clip("a.mp4", 3)
        handler.getState(LoadState::class.java).loadSourceInfo()
        val composition = handler[VideoCompositionSettings::class.java]
        composition.refreshFromSource()
        composition.parts.add(VideoCompositionSettings.VideoPart(VideoSegment(clip("b.mp4", 2))).also { it.settings = composition })
        composition.updateStartTime(true)
        val (a, b) = composition.parts

        assertEquals(5 * second, b.end)
        assertEquals(5 * second - 1, handler.getState(VideoState::class.java).compositionEnd)
        assertSame(a, composition.getPartAt(1 * second))
        assertSame(b, composition.getPartAt(4 * second))

        // Trimming the first clip moves the second and puts the trim range back to the whole.
        val trim = handler[TrimSettings::class.java]
        trim.startTime = second / 2
        a.offset = 1 * second
        assertEquals(0L, trim.startTime)
        assertEquals(-1L, trim.endTime)
        assertEquals(4 * second, b.end)
        assertSame(b, composition.getPartAt(2 * second + 1))

        trim.startTime = second / 2
        trim.endTime = 3 * second
        assertNull(composition.getPartAt(second / 4))
        assertNull(composition.getPartAt(3 * second + 1))
        assertSame(a, composition.getPartAt(second / 4, loop = true))

        // A clip chosen twice still tells the playback when its length changes.
        val videoState = handler.getState(VideoState::class.java)
        videoState.videoPart = b
        videoState.videoPart = b
        b.duration = 1 * second
        assertEquals(1 * second, videoState.partDuration)
    }
}
