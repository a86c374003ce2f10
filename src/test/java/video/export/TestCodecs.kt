package video.export

import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaFormat
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * Lists an AVC encoder (surface or YUV input) before every test (Robolectric runs this plugin as it sets up each
 * test; META-INF/services names it). The app reads the codec list once per test JVM (MediaCodecListCompat), so
 * it holds this encoder whichever test reads it first.
 */
class TestCodecs : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // The encoder takes 320 × 240 AVC.
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240)
        // Both colour formats are listed, so the surface path and the YUV path each find this
        // encoder.
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("test.avc.encoder").setIsEncoder(true).setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(true)
                    .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatSurface, CodecCapabilities.COLOR_FormatYUV420Flexible)).build()
            ).build()
        )
    }
}
