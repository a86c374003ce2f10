package ly.img.android.pesdk.backend.operator.rox

import android.graphics.RectF
import app.opengl.texture.GlImageTexture
import app.opengl.texture.GlTexture
import backend.opengl.pool.LayerSource
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import java.util.concurrent.atomic.AtomicReference

/**
 * The head of the render chains (after the video composition, whose frames it hands on for a
 * video): the source image inside the requested region (the whole image when none is asked for),
 * decoded at the requested size and uploaded as a texture. Without a decodable source the result is
 * flagged incomplete.
 */
class RoxLoadOperation : RoxGlOperation() {
    private val loadState: LoadState by lazy { stateHandler.getState(LoadState::class.java) }
    private val videoCompositionSettings by lazy { stateHandler.getState(VideoCompositionSettings::class.java) }

    /**
     * One texture, reused on every render. Each decode replaces its bitmap.
     */
    private val texture: GlImageTexture by SetupInit { GlImageTexture() }

    override val estimatedMemoryConsumptionFactor = 1f

    override fun doOperation(requested: LayerSource): GlTexture? {
        // A video has no image: its frames come from the operation before it (the video composition),
        // which has none before its clip is there
        if (loadState.videoSource != null) {
            // Without parts, the texture from the last load is returned, flagged incomplete,
            // instead of null.
            if (videoCompositionSettings.parts.isEmpty()) return texture.also { flagAsIncomplete() }
            // The request goes on unchanged: the block sets nothing.
            return requestSourceAsTexture(requested) {}
        }
        val source = loadState.getImageSource()
        val size = loadState.getSourceSize()
        val region = requested.transform
        // A copy, so the request's own transform is never changed.
        val src = if (region.isEmpty) RectF(0f, 0f, size.width.toFloat(), size.height.toFloat()) else RectF(region)
        // A requested size of zero or less falls back to the region's size: one source pixel per
        // texture pixel.
        val width = if (requested.width > 0) requested.width.toFloat() else src.width()
        val height = if (requested.height > 0) requested.height.toFloat() else src.height()
        // An empty region or a missing source skips the decode. The texture then keeps its
        // previous bitmap.
        val bitmap = if (src.isEmpty) null else source?.getBitmap(src, RectF(0f, 0f, width, height))
        if (bitmap == null) {
            flagAsIncomplete()
        } else {
            texture.setBitmap(bitmap)
            // Set only after a successful decode. A failed one leaves the previous texture in the
            // holder.
            sourceTextureHolder.set(texture)
        }
        return texture
    }

    /** Decodes the source anew on the next render (the source was changed). */
    fun reloadSource() = flagAsDirty()

    companion object {
        /** The last loaded source texture, which the filter previews and thumbnails draw. */
        @JvmField
        val sourceTextureHolder = AtomicReference<GlTexture?>(null)
    }
}
