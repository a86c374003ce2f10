package ly.img.android.pesdk.backend.decoder

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import ly.img.android.pesdk.backend.decoder.system.NativeSupportedDecoder
import ly.img.android.pesdk.backend.decoder.vector.CanvasDecoder
import ly.img.android.pesdk.backend.decoder.vector.CanvasDecoderDrawable
import ly.img.android.pesdk.backend.decoder.vector.XmlDrawableDecoder

/**
 * The formats an [ImageSource] can hold, each with the decoder that reads it.
 */
enum class ImageFileFormat {
    /**
     * UNSUPPORTED, CANVAS, VIDEO and AUDIO_COVER get a NullDecoder from the resource and uri
     * overloads, and each has an overload of its own.
     */
    UNSUPPORTED, JPEG, PNG, GIF, BMP, WEBP, HEIC, XML_DRAWABLE, CANVAS, VIDEO, AUDIO_COVER;

    fun getDecoder(resources: Resources, resourceId: Int): Decoder = when (this) {
        JPEG, PNG, BMP, WEBP, HEIC -> NativeSupportedDecoder(resources, resourceId)
        // Without the GIF library, GIFs go to the platform decoder.
        GIF -> if (hasGifDecoder) GifDecoder(resources, resourceId) else NativeSupportedDecoder(resources, resourceId)
        XML_DRAWABLE -> XmlDrawableDecoder(resources, resourceId)
        else -> NullDecoder(resources, resourceId)
    }

    fun getDecoder(resources: Resources, uri: Uri): Decoder = when (this) {
        JPEG, PNG, BMP, WEBP, HEIC -> NativeSupportedDecoder(resources, uri)
        GIF -> if (hasGifDecoder) GifDecoder(resources, uri) else NativeSupportedDecoder(resources, uri)
        XML_DRAWABLE -> XmlDrawableDecoder(resources, uri)
        else -> NullDecoder(resources, uri)
    }

    /**
     * Any format other than CANVAS, or a null class, gives a NullDecoder.
     */
    fun getDecoder(context: Context, canvasClass: Class<out CanvasDecoderDrawable>?, variant: Int?, metadata: Map<String, String>?): Decoder =
        if (this == CANVAS && canvasClass != null) CanvasDecoder(context, canvasClass, metadata) else NullDecoder(context.resources, 0)

    /**
     * A video's variant is the time of its frame, in milliseconds. The thumbnail decoder renders the
     * frame through GL and is looked up by name, so that images load where it is not built.
     */
    fun getDecoder(context: Context, videoSource: VideoSource?, variant: Int?): Decoder =
        if (this == VIDEO && videoSource != null && videoThumbnailDecoder != null)
            /**
             * The constructor is found by reflection, so it must take (Context, VideoSource,
             * long). A changed signature fails only at run time, with NoSuchMethodException. A
             * null variant means time 0.
             */
            videoThumbnailDecoder.getConstructor(Context::class.java, VideoSource::class.java, Long::class.javaPrimitiveType)
                .newInstance(context, videoSource, (variant ?: 0).toLong()) as Decoder
        else NullDecoder(context.resources, 0)

    fun getDecoder(context: Context, audioSource: AudioSource?, variant: Int?): Decoder =
        if (this == AUDIO_COVER && audioSource != null) AudioCoverDecoder(context, audioSource) else NullDecoder(context.resources, 0)

    companion object {
        /** True when the GIF library is on the class path. */
        @JvmField
        val hasGifDecoder: Boolean = try {
            Class.forName("pl.droidsonroids.gif.GifDrawable")
            true
        } catch (e: ClassNotFoundException) {
            false
        }

        // This is null when the class is absent, and VIDEO then gives a NullDecoder.
        private val videoThumbnailDecoder: Class<*>? = try {
            Class.forName("ly.img.android.pesdk.backend.decoder.VideoThumbnailDecoder")
        } catch (e: ClassNotFoundException) {
            null
        }
    }
}
