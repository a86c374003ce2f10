package ly.img.android.pesdk.backend.layer

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import app.opengl.canvas.GlLayerRect
import app.opengl.programs.GlProgramShapeDraw
import app.opengl.texture.GlImageTexture
import app.opengl.texture.GlTexture
import backend.opengl.pool.LayerSource
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.TouchEvent

/**
 * The image sticker layer: draws the selected sticker's image at the layer's normalized position
 * in the image, its size a share of the image's longer side, turned by its rotation and mirrored
 * when set. [AnimatedStickerGlLayer] swaps its texture for a GIF's frames.
 */
open class StickerLayer(stateHandler: StateHandler, @JvmField val settings: ImageStickerLayerSettings) :
    SpriteLayer(stateHandler, settings) {

    var spriteWidth = 1
    var spriteHeight = 1
    /** True until the sticker image is in the texture. */
    var cacheLoading = true
    var initialTextureRendered = false

    private val loadState by lazy { this.stateHandler.getStateModel(LoadState::class.java) }
    private val imageTexture by SetupInit { GlImageTexture() }
    private val program by SetupInit { GlProgramShapeDraw() }
    private val quad by SetupInit { GlLayerRect() }
    private var textureOverride: GlTexture? = null
    /** The loaded sticker image, put into the texture at the next draw (on the GL thread). */
    @Volatile
    private var pendingBitmap: Bitmap? = null

    open var glTexture: GlTexture
        get() = textureOverride ?: imageTexture
        set(value) {
            textureOverride = value
        }

    private val refreshTask = object : ThreadUtils.NamedRunnable("StickerLayer${System.identityHashCode(this)}") {
        override fun run() {
            refreshSync()
        }
    }

    override fun isRelativeToCrop(): Boolean = false

    override fun setImageRect(rect: Rect) {}

    override fun glSetup(): Boolean = true

    override fun afterGlSetupDone() {
        refreshSync()
    }

    /** Reloads the sticker image on a worker thread. */
    open fun refresh() {
        refreshTask.runAsync()
    }

    /** Loads the sticker image for the next draw; false when it can't be read. */
    open fun refreshSync(): Boolean {
        val source = settings.selectedSticker.imageSource
        val size = source.size
        val bitmap = source.getBitmap(size.width.coerceAtLeast(1), size.height.coerceAtLeast(1), false) ?: return false
        spriteWidth = bitmap.width
        spriteHeight = bitmap.height
        pendingBitmap = bitmap
        render()
        return true
    }

    /** Where the sticker lies in the image: its rect, and the mirror and turn around its centre. */
    private fun placement(): Pair<RectF, Matrix> {
        val image = loadState.getSourceSize()
        val side = maxOf(image.width, image.height) * settings.stickerSizeValue.toFloat()
        val aspect = spriteWidth / spriteHeight.toFloat()
        val width = if (aspect >= 1f) side else side * aspect
        val height = if (aspect >= 1f) side / aspect else side
        val centerX = (settings.normalizedXValue * image.width).toFloat()
        val centerY = (settings.normalizedYValue * image.height).toFloat()
        val rect = RectF(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2)
        val matrix = Matrix().apply {
            if (settings.horizontalMirrored) postScale(-1f, 1f, centerX, centerY)
            postRotate(settings.rotationValue, centerX, centerY)
        }
        return rect to matrix
    }

    /** A touch (in the image's coordinates) on the sticker, its turn and mirror undone. */
    override fun doRespondOnClick(event: TouchEvent): Boolean {
        val (rect, matrix) = placement()
        val point = event.gesture.positions.copyOf(2)
        Matrix().also { matrix.invert(it) }.mapPoints(point)
        return rect.contains(point[0], point[1])
    }

    /** The sticker's place where the drag started (normalized x, y). */
    private var dragStart = doubleArrayOf(0.0, 0.0)

    /** A drag moves the selected sticker by as much as the finger moved over the image. */
    override fun onMotionEvent(event: TouchEvent) {
        if (!isMovable()) return
        if (event.isDown) {
            dragStart = doubleArrayOf(settings.normalizedXValue, settings.normalizedYValue)
            return
        }
        val image = loadState.getSourceSize()
        val pointer = event.gesture.obtainPointer()
        settings.setPlacement(dragStart[0] + pointer.deltaX / image.width, dragStart[1] + pointer.deltaY / image.height,
            settings.stickerSizeValue, settings.rotationValue)
        render()
    }

    override fun onDrawLayer(sourceToDraw: LayerSource) {
        pendingBitmap?.let {
            pendingBitmap = null
            imageTexture.setLutData(it)
            cacheLoading = false
        }
        if (cacheLoading) return
        val (rect, matrix) = placement()
        quad.setRect(rect, matrix, sourceToDraw.transform)
        quad.enable(program)
        program.setTexture(glTexture)
        quad.draw()
        quad.disable()
        initialTextureRendered = true
    }
}
