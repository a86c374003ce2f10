/*
 * Draws a sticker that may be an animated GIF, using a GifTexture when the selected sticker's
 * image source reports the GIF format and the inherited StickerLayer path otherwise. The isGif
 * flag is shared state: checkType sets it during glSetup and at the start of every GifLoadTask
 * run, and it is cleared whenever the GIF stream cannot be read. glSetup creates the texture, and
 * each draw picks the frame from the video presentation time. refresh and refreshSync both run
 * GifLoadTask, which reloads the GIF into the existing texture or hands off to the parent refresh.
 */
package ly.img.android.pesdk.backend.layer

import android.annotation.SuppressLint
import androidx.annotation.Keep
import javax.microedition.khronos.opengles.GL10
import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils
import backend.opengl.pool.LayerSource
import textures.GifTexture
import app.opengl.texture.GlTexture

@Keep
class AnimatedStickerGlLayer(handler: StateHandler, settings: ImageStickerLayerSettings) :
    StickerLayer(handler, settings) {

    @Suppress("LeakingThis")
    internal var isGif: Boolean = false
    /**
     * Lazy, so the state model is looked up on first use rather than while the layer is being
     * constructed.
     */
    private val videoState: VideoState by lazy { stateHandler.getStateModel(VideoState::class.java) }
    private val loadGifTask =
        GifLoadTask("AnimatedStickerGlLayer${System.identityHashCode(null)}", this, settings)


    /**
     * Recomputed each time so that a change of the selected sticker moves the layer between the
     * GIF and static paths.
     */
    internal fun checkType() {
        isGif = settings.selectedSticker.imageSource.getImageFormat() == ImageFileFormat.GIF
    }

    override fun afterGlSetupDone() {
        if (isGif) {
            refreshSync()
        } else {
            super.afterGlSetupDone()
        }
    }

    var gifTexture: GifTexture? = null

    /**
     * Reads give the GIF texture only while isGif holds and one exists. Writes always go to the
     * parent, so setting a texture never replaces the GIF texture.
     */
    override var glTexture: GlTexture
        get() = gifTexture?.takeIf {
            isGif
        } ?: super.glTexture
        set(value) {
            super.glTexture = value
        }

    override fun glSetup(): Boolean {
        var setupDone = super.glSetup()
        checkType()
        // A GIF is loaded only after the parent setup has succeeded.
        if (isGif && setupDone) {
            // create a gif renderer
            val byteStream = try {
                settings.selectedSticker.imageSource.getRawStream()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            if (byteStream != null) {
                val gifTexture = GifTexture()
                gifTexture.setTextureParams(
                    GL10.GL_LINEAR, GL10.GL_LINEAR,
                    GL10.GL_CLAMP_TO_EDGE, GL10.GL_CLAMP_TO_EDGE
                )
                gifTexture.loadGif(byteStream)
                // The sprite size is taken from the decoded GIF, so it must be read after loadGif.
                spriteWidth = gifTexture.getWidth()
                spriteHeight = gifTexture.getHeight()
                this.gifTexture = gifTexture
            } else {
                // If the stream fails, the layer falls back to the static sticker, but setup still
                // counts as done.
                isGif = false
            }
            setupDone = true
            cacheLoading = false
            initialTextureRendered = true
        }
        return setupDone
    }

    override fun onDrawLayer(requestedSource: LayerSource) {
        if (isGif) {
            // Presentation time is in nanoseconds, clamped so a negative time maps to the first
            // frame. For example, 1_500_000_000 ns becomes 1500 ms, and integer division turns
            // 2_999_999 ns into 2 ms.
            val frameTimeNs = videoState.presentationTime.coerceAtLeast(0)
            val gifFrameTimeMs = (frameTimeNs / 1_000_000)
            // The second argument is true while playback is paused.
            gifTexture?.updateFrame(gifFrameTimeMs, !videoState.playing)
        }

        super.onDrawLayer(requestedSource)
    }

    @SuppressLint("WrongThread")
    override fun refresh() {
        loadGifTask.runAsync()
    }

    override fun refreshSync(): Boolean {
        // This checks isGif before the task re-runs checkType, and it returns true for a GIF even
        // if the task then falls back.
        return if (isGif) {
            // Load the gif right away
            loadGifTask.run()
            true
        } else {
            super.refreshSync()
        }
    }

    private class GifLoadTask(
        name: String,
        private val layer: AnimatedStickerGlLayer,
        private val settings: ImageStickerLayerSettings
    ) : ThreadUtils.NamedRunnable(name) {

        /**
         * If setup is not done yet for a GIF, nothing happens here; glSetup creates the texture
         * later.
         */
        override fun run() {
            layer.checkType()
            if (layer.isGif) {
                if (layer.isSetupDone()) {
                    val glLayer = layer
                    val gifTexture = glLayer.gifTexture
                    val byteStream = try {
                        settings.selectedSticker.imageSource.getRawStream()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }

                    // This reuses the texture made in glSetup. A missing texture or an unreadable
                    // stream drops the layer to the static sticker.
                    if (byteStream != null && gifTexture != null) {
                        gifTexture.loadGif(byteStream)
                        glLayer.spriteWidth = gifTexture.getWidth()
                        glLayer.spriteHeight = gifTexture.getHeight()
                    } else {
                        // fallback to sticker
                        glLayer.isGif = false
                        glLayer.refreshSuper()
                    }

                }
            } else {
                layer.refreshSuper()
            }
        }
    }

    /**
     * Lets the nested task reach the parent refresh, which it cannot call through super.
     */
    internal fun refreshSuper() {
        super.refresh()
    }
}
