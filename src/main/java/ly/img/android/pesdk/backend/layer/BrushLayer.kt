/*
 * Renders brush strokes from the shared painting as a GL layer and turns touch input into new
 * strokes. Touch events are normalized to the image rectangle and appended to the painting, whose
 * listener callbacks request renders. Each draw first brings an offscreen frame buffer up to date:
 * finished chunks are rendered one by one into a chunk buffer and merged into it. A per-frame
 * budget splits long work over several frames. The frame buffer, and any unfinished chunk, are
 * then drawn to the screen inside a scissor taken from the transformed crop. setImageRect must
 * provide a non-empty rectangle before glSetup succeeds and before touches arrive.
 */
package ly.img.android.pesdk.backend.layer

import android.graphics.Rect
import android.opengl.GLES20
import android.view.MotionEvent
import backend.opengl.geometry.GlRect
import backend.opengl.geometry.PooledMatrix
import backend.opengl.geometry.RectPool
import app.brush.StrokeRenderer
import app.opengl.canvas.ConfigPreset
import app.opengl.canvas.GlScissor
import app.opengl.programs.GlProgramShapeDraw
import app.opengl.texture.OpenGlException
import backend.opengl.programs.StrokeProgram
import gl.VertexBuffer
import app.opengl.texture.GlFrameBufferTexture
import app.opengl.texture.GlTexture
import kotlin.math.roundToInt
import backend.opengl.pool.LayerSource
import ly.img.android.pesdk.backend.layer.base.GlLayer
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.RectContext
import ly.img.android.pesdk.utils.TouchEvent
import paint.Painting
import paint.PaintChunk
import paint.Brush

/**
 * Listens to the painting only between onAttachedToUI and onDetachedFromUI.
 */
class BrushLayer(
    handler: StateHandler,
    private val brushSettings: BrushSettings
) : GlLayer(handler), Painting.Listener {
    /**
     * Obtained from the permanent pool and empty until setImageRect runs; glSetup refuses to set
     * up while it is empty.
     */
    private val imageRect: Rect

    /**
     * Holds the chunk currently being rendered, before it is merged into frameBufferTexture.
     */
    private lateinit var chunkBufferTexture: GlFrameBufferTexture
    /**
     * Accumulates all chunks merged so far; this is what gets drawn to the screen.
     */
    private lateinit var frameBufferTexture: GlFrameBufferTexture

    /**
     * Image rectangle scaled to buffer size; strokes are rendered relative to it.
     */
    private lateinit var relativeBufferContext: RectContext
    /**
     * Screen-space image rectangle used to normalize touch points to the 0..1 range.
     */
    private lateinit var relativeImageContext: RectContext
    /**
     * When true, the next draw restarts accumulation from chunk zero.
     */
    @JvmField
    var needsRedraw: Boolean = true
    /**
     * Index of the chunk being rendered; chunks before it are already in the frame buffer.
     */
    private var chunkIndex: Int = 0
    /**
     * Progress returned by drawAlongPath for the current chunk; zero means the chunk has not been
     * started yet.
     */
    private var drawProgress: Float = 0.toFloat()

    private lateinit var shapeDrawProgram: GlProgramShapeDraw
    private lateinit var imageShape: ConfigPreset
    private lateinit var stageShape: ConfigPreset
    private lateinit var paintChunkDrawer: StrokeRenderer
    private var isPainting: Boolean = false

    /**
     * Buffer size last applied by updateBuffers; -1 forces the first call to allocate.
     */
    private var lastWidth = -1
    private var lastHeight = -1
    /**
     * Extra columns added so the buffer width is a multiple of 8.
     */
    private var alignedWidthOffset: Int = 0

    private lateinit var glDrawScissor: GlScissor
    private lateinit var glDisplayScissor: GlScissor

    val painting: Painting
        get() = brushSettings.painting

    private val touchPoint = floatArrayOf(0f, 0f)
    /**
     * Held in an array so drawAlongPath can report the remaining budget through it; a negative
     * value afterwards means work is left.
     */
    private val drawBudget = intArrayOf(5000)

    private val transformSettingsLazy: Lazy<TransformSettings> = lazy { stateHandler.get(TransformSettings::class.java) }

    init {
        imageRect = RectPool.permanent.obtain()
        imageRect.set(0, 0, 0, 0)

        painting.paintChunks.lock()
        painting.paintChunks.size()
        painting.paintChunks.unlock()
    }

    /**
     * A new chunk only needs rendering to continue, not a full redraw.
     */
    override fun onChunkAdded(painting: Painting, newChunk: PaintChunk) {
        render()
    }

    override fun onPaintChunksChanged(painting: Painting) {
        val paintChunks = painting.paintChunks
        paintChunks.lock()
        val size = try {
            paintChunks.size()
        } finally {
            paintChunks.unlock()
        }

        // If chunks were removed at or before the current index, what was accumulated is stale.
        // For example, with chunkIndex 3 and size dropping to 3, a full redraw is needed.
        if (size <= chunkIndex) {
            needsRedraw = true
        }
        render()
    }

    /**
     * Any two BrushLayer instances compare equal, whatever their state.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && BrushLayer::class.java == other::class.java
    }

    override fun onPaintingChanged(painting: Painting) {
        render()
    }

    /**
     * A removed chunk may already be merged into the frame buffer, so everything is rebuilt.
     */
    override fun onChunkRemoved(painting: Painting, removedChunk: PaintChunk) {
        needsRedraw = true
        render()
    }

    override fun glSetup(): Boolean {
        val imgRect = this.imageRect
        // Returning false here leaves every lateinit GL member unset.
        if (imgRect.isEmpty) {
            return false
        }
        needsRedraw = true
        chunkIndex = 0

        glDrawScissor = GlScissor()
        glDisplayScissor = GlScissor()

        shapeDrawProgram = GlProgramShapeDraw()
        val imageWidth = imgRect.width()
        // Rounds the width up to a multiple of 8. For example, 1001 gives (8 - 1) % 8 = 7, so the
        // buffer is 1008 wide. A width of 1000 gives (8 - 0) % 8 = 0, so it stays 1000.
        val bufferWidth = imageWidth + (8 - imageWidth % 8) % 8
        alignedWidthOffset = bufferWidth - imageWidth

        updateBuffers()

        // For example, 1008 / 1001 is about 1.007. This is 1 when no padding was added.
        val scaleX = bufferWidth.toFloat() / imgRect.width()

        val buffer = floatArrayOf(
                0f, 1f, //
                0f, 0f, //
                1f, 1f, //
                1f, 0f  //
        )

        val linearFillBuffer = floatArrayOf(
                0f, 0f, //
                0f, 1f, //
                scaleX, 0f, //
                scaleX, 1f  //
        )
        // polyMatrix is shared by all instances, so each setup overwrites it. The first point set,
        // with x running 0..scaleX, is fitted onto the second, which runs 0..1 with y flipped.
        polyMatrix.setPolyToPoly(linearFillBuffer, 0, buffer, 0, 4)

        paintChunkDrawer = StrokeRenderer()
        paintChunkDrawer.glProgram = StrokeProgram()
        paintChunkDrawer.vertexBuffer = VertexBuffer()
        imageShape = ConfigPreset()
        stageShape = ConfigPreset()

        return true
    }

    override fun isRelativeToCrop(): Boolean {
        return false
    }

    /**
     * Returns true only when the image size changed, which tells onDrawLayer to redraw fully.
     */
    private fun updateBuffers(): Boolean {
        if (lastWidth == imageRect.width() && lastHeight == imageRect.height()) {
            return false
        }
        // On Change
        lastWidth = imageRect.width()
        lastHeight = imageRect.height()

        // Aspect ratio used to keep the buffer proportional when one side is clamped.
        val color2 = imageRect.width().toFloat() / imageRect.height()

        var bufferWidth = imageRect.width()
        var bufferHeight = imageRect.height()
        // For example, an 8000x4000 image with a 4096 texture limit becomes 4096 wide and
        // round(4096 / 2.0) = 2048 high.
        if (bufferWidth > GlTexture.maxTextureSize()) {
            // Width is bigger
            bufferWidth = Math.min(GlTexture.maxTextureSize(), 4096)
            bufferHeight = bufferWidth.toFloat().div(color2).roundToInt()
        }
        // Checked after the width clamp, since deriving the height from the ratio can still exceed
        // the limit.
        if (bufferHeight > GlTexture.maxTextureSize()) {
            // Height is bigger
            bufferHeight = Math.min(GlTexture.maxTextureSize(), 4096)
            bufferWidth = bufferHeight.toFloat().times(color2).roundToInt()
        }

        // Scales the image rectangle by buffer width over image width and rounds outward, so
        // strokes land in buffer pixel space.
        GlRect.obtain().also {
            it.set(imageRect)
            it.setScale(bufferWidth.toFloat().div(imageRect.width()))
            RectPool.obtain().also { target ->
                it.roundOut(target)
                it.recycle()
                relativeBufferContext = RectContext(target)
            }
        }

        // Textures are created once; later size changes only resize them.
        if (!this::frameBufferTexture.isInitialized) {
            frameBufferTexture = GlFrameBufferTexture(bufferWidth, bufferHeight)
            frameBufferTexture.allocateStorage(
                    GLES20.GL_LINEAR, GLES20.GL_LINEAR,
                    GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE
            )
            chunkBufferTexture = GlFrameBufferTexture(bufferWidth, bufferHeight).also {
                it.allocateStorage(
                        GLES20.GL_LINEAR, GLES20.GL_LINEAR,
                        GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE
                )
            }

        } else {
            frameBufferTexture.setSize(bufferWidth, bufferHeight)
            chunkBufferTexture.setSize(bufferWidth, bufferHeight)

        }
        return true
    }

    /**
     * Registers this layer with the painting's listeners so chunk changes trigger renders.
     */
    override fun onAttachedToUI(stateHandler: StateHandler) {
        super.onAttachedToUI(stateHandler)
        painting.listeners.touch(this)
    }

    override fun onDetachedFromUI(stateHandler: StateHandler) {
        painting.listeners.remove(this)
        super.onDetachedFromUI(stateHandler)
    }

    /**
     * Will called when the layer should draw.
     */
    override fun onDrawLayer(requested: LayerSource) {
        // The budget is refilled to 5000 on every frame.
        val budget = drawBudget

        // A resized buffer needs a full redraw.
        needsRedraw = needsRedraw || updateBuffers()

        glDrawScissor.enable()
        var hasNextChunk = false
        painting.paintChunks.lock()
        try {
            // Full redraw
            if (needsRedraw) {
                drawProgress = 0F
                try {
                    // Bind frame buffer
                    frameBufferTexture.activate(0, true)
                    // reset index
                    chunkIndex = Math.min(chunkIndex, painting.paintChunks.size() - 1)
                    // Together with the clamps around it, this always leaves chunkIndex at zero,
                    // even when there are no chunks and min gives -1.
                    while (chunkIndex > 0) {
                        chunkIndex--
                    }
                    chunkIndex = Math.max(chunkIndex, 0)
                    // Stays true if binding threw, so the next frame tries the full redraw again.
                    needsRedraw = false
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Unbind frame buffer
                    frameBufferTexture.deactivate()
                }
            }

            budget[0] = 5000

            // How much of the current chunk should be rendered
            while (chunkIndex < painting.paintChunks.size()) {
                val chunk = painting.paintChunks[chunkIndex]
                paintChunkDrawer.setChunk(chunk, relativeBufferContext)

                // Passes true only when the chunk is being started.
                chunkBufferTexture.activate(0, drawProgress == 0f)

                drawProgress = paintChunkDrawer.drawAlongPath(polyMatrix, drawProgress, budget)
                // Are we done with this chunk, Isn't we have enough time budget and is there more to do then continue
                if (budget[0] >= 0 && chunkIndex < painting.paintChunks.size() - 1) {
                    drawProgress = 0f
                    chunkIndex++
                    chunkBufferTexture.deactivate()
                    try {
                        frameBufferTexture.activate(0, false)
                        stageShape.enable(paintChunkDrawer.bindBrushColor(chunkBufferTexture))
                        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
                        stageShape.disable()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // Unbind frame buffer
                        frameBufferTexture.deactivate()
                    }
                } else {
                    chunkBufferTexture.deactivate()
                    // has more
                    hasNextChunk = budget[0] < 0
                    break
                }
            }

            val glRect = GlRect.obtain()
            glRect.set(imageRect)
            // Widens the rectangle by the padding so the 8-aligned buffer maps onto the screen
            // without stretching.
            glRect.setRight(glRect.right + alignedWidthOffset)
            // Maps the image-space rectangle into the requested crop before it becomes the screen
            // shape.
            requested.cropRect.mapRect(glRect)
            val screenRect = imageShape.also {
                it.setRect(glRect, requested.width, requested.height, 0f)
            }
            glRect.recycle()

            // Limits screen drawing to the transformed crop area.
            val viewRect = transformSettingsLazy.value.obtainTransformedCropRect(requested.cropRect)
            glDisplayScissor.apply {
                setup(viewRect, requested.transform)
                viewRect.recycle()
                enable()
            }
            OpenGlException.checkGlError()
            screenRect.also {
                // Take the rendered frame buffer texture and draw it to layer framebuffer.
                val buffer = shapeDrawProgram
                imageShape.enable(buffer)
                buffer.setTexture(frameBufferTexture)
                imageShape.draw()
                imageShape.disable()
            }

            // The unfinished chunk is not part of the frame buffer yet, so we draw it after.
            if (drawProgress != 0F) {
                // Uses the same screen shape as the frame buffer, so the overlay lines up with it.
                imageShape.enable(paintChunkDrawer.bindBrushColor(chunkBufferTexture))
                imageShape.draw()
                imageShape.disable()
            }

            // Disable Scissor
            glDisplayScissor.disable()

        } finally {
            // Released in finally so an exception while drawing cannot leave the chunk list
            // locked.
            painting.paintChunks.unlock()
        }

        // Unfinished work marks the frame incomplete and requests another render, so rendering
        // continues over later frames.
        if (hasNextChunk) {
            flagAsIncomplete()
            render()
        }
        glDisplayScissor.disable()
    }

    override fun onMotionEvent(event: TouchEvent) {
        // Touches are ignored unless brush editing is the active layer.
        if (!brushSettings.isActiveLayer) {
            return
        }

        // A finger down starts a new chunk and a stroke using the current size, hardness and
        // color.
        if (event.isDown) {
            painting.startChunk()
            painting.beginStroke(Brush(
                    brushSettings.brushSize.toDouble(),
                    brushSettings.brushHardness.toDouble(),
                    brushSettings.getBrushColor())
            )
            isPainting = true
        }

        if (isPainting) {
            event.gesture.obtainPointer().also {
                touchPoint[0] = it.secondX
                touchPoint[1] = it.secondY
                it.recycle()
            }
            // For example, with a left edge of 100, a width of 400 and a touch at x 300, the point
            // is (300 - 100) / 400 = 0.5.
            relativeImageContext.let {
                touchPoint[0] = ((touchPoint[0] - (it.left)) / it.width).toFloat()
                touchPoint[1] = ((touchPoint[1] - (it.top)) / it.height).toFloat()
            }
            painting.moveTo(touchPoint[0], touchPoint[1])
            // On finger up
            if ((event.motionEvent.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                // The stroke ends on finger up; render runs again below either way.
                if (painting.endStroke()) {
                    render()
                }
                isPainting = false
            }
            render()
        }
    }

    override fun onWorldTransformationChanged(showState: EditorShowState) {
        super.onWorldTransformationChanged(showState)
    }

    companion object {
        /**
         * One matrix shared by every BrushLayer; glSetup rewrites it.
         */
        private val polyMatrix = PooledMatrix.obtainPermanent()
    }

    /**
     * Updates both the touch mapping and the draw rectangle. A new size takes effect at the next
     * draw through updateBuffers.
     */
    override fun setImageRect(rect: Rect) {
        relativeImageContext = RectContext(rect)
        imageRect.set(rect)
        render()
    }

}
