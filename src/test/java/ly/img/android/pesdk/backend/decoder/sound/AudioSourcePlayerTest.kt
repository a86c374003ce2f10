package ly.img.android.pesdk.backend.decoder.sound

import license.ConfigMode
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.PcmDataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class AudioSourcePlayerTest {
    /** Robolectric's AudioTrack takes short[] writes without reporting them, so the reads are followed. */
    @Test
    fun playReadsTheSourceOnFromFrameZeroAndStopReleasesIt() {
        val handler = StateHandler(RuntimeEnvironment.getApplication(), state.SettingsList(ConfigMode.VESDK))
        handler[VideoState::class.java].autoTrim = false
        var released = false
        val reading = AtomicBoolean()
        var releasedWhileReading = false
        val indices = mutableListOf<Long>()
        val read = CountDownLatch(3)
        val source = object : PcmDataSource {
            override fun readData(buffer: ShortArray, index: Long, sampleRate: Int, channelCount: Int): Long {
                reading.set(true)
                synchronized(indices) { indices.add(index) }
                read.countDown()
                // A slow read from the third on: stop() comes while it runs.
                if (read.count == 0L) Thread.sleep(300)
                reading.set(false)
                return index + buffer.size / channelCount
            }
            override fun release() { released = true; releasedWhileReading = reading.get() }
            override fun close() = release()
        }
        val player = AudioSourcePlayer(handler, source)
        player.play()
        assertTrue(read.await(5, TimeUnit.SECONDS))
        // The reads made while playing; stop() seeks back to zero, which a read racing it may take
        val frames = synchronized(indices) { indices.toList() }
        player.stop()
        assertTrue(released)
        assertFalse(releasedWhileReading)
        assertEquals(0L, frames[0])
        assertEquals(frames.indices.map { it * frames[1] }, frames)
    }

    /** The player's call table: the editor's pause/resume and the trim's mute silence and restart it, shutdown stops it. */
    @Test
    fun thePlayerFollowsPauseResumeMuteAndShutdown() {
        val handler = StateHandler(RuntimeEnvironment.getApplication(), state.SettingsList(ConfigMode.VESDK))
        handler[VideoState::class.java].autoTrim = false
        var reads = 0
        var released = false
        val source = object : PcmDataSource {
            override fun readData(buffer: ShortArray, index: Long, sampleRate: Int, channelCount: Int): Long {
                synchronized(this) { reads++ }
                return index + buffer.size / channelCount
            }
            override fun release() { released = true }
            override fun close() = release()
        }
        fun readsIn300ms(): Int {
            Thread.sleep(100)
            val before = synchronized(source) { reads }
            Thread.sleep(300)
            return synchronized(source) { reads } - before
        }
        val player = AudioSourcePlayer(handler, source, false, true)
        val showState = handler[EditorShowState::class.java]
        player.play()
        assertNotEquals(0, readsIn300ms())
        showState.dispatchEvent("EditorShowState.PAUSE", false)
        assertEquals(0, readsIn300ms())
        showState.dispatchEvent("EditorShowState.RESUME", false)
        assertNotEquals(0, readsIn300ms())
        handler[TrimSettings::class.java].isMuted = true
        assertEquals(0, readsIn300ms())
        handler[TrimSettings::class.java].isMuted = false
        assertNotEquals(0, readsIn300ms())
        showState.dispatchEvent("EditorShowState.SHUTDOWN", false)
        assertTrue(player.isStopped && released)
    }
}
