package ly.img.android.pesdk.backend.model.config

import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import ly.img.android.pesdk.backend.decoder.AudioSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AudioTrackAssetTest {
    @Test
    fun aSoundFileGivesItsTitleArtistAndLengthFromItsMetadata() {
        val context = RuntimeEnvironment.getApplication()
        val uri = Uri.fromFile(File(context.cacheDir, "song.m4a"))
        val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2)
        // KEY_DURATION is in microseconds: 184_000_000 µs is 184 s, which fetchDuration returns.
        format.setLong(MediaFormat.KEY_DURATION, 184_000_000)
        // The extractor's track and the metadata are registered for the same file URI.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(context, uri, null), format, ByteArray(4))
        val metadata = DataSource.toDataSource(context, uri)
        ShadowMediaMetadataRetriever.addMetadata(metadata, MediaMetadataRetriever.METADATA_KEY_TITLE, "Song")
        ShadowMediaMetadataRetriever.addMetadata(metadata, MediaMetadataRetriever.METADATA_KEY_ARTIST, "Band")

        val asset = AudioTrackAsset(AudioSource.create(uri))
        assertEquals("Song", asset.fetchTitle())
        assertEquals("Band", asset.fetchArtist())
        assertEquals(184, asset.fetchDuration())
        // A file with no registered metadata gives an empty artist, not null.
        assertEquals("", AudioTrackAsset(AudioSource.create(Uri.fromFile(File(context.cacheDir, "none.m4a")))).fetchArtist())
    }
}
