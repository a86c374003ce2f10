/*
 * Shows one text layer of the image editor: it lays out the text from its TextLayerSettings, draws
 * it into a canvas-backed GL texture, and composites that texture through a sticker shader.
 * setImageRect must run first; it loads font and text into the shared TextLayout and sets
 * wasSettedUp, without which refreshText does nothing. refreshText lays the text out, and
 * updateSpriteBitmapSize then sizes the texture and starts CanvasRenderThread, which draws under
 * renderLock and posts back to the main thread. onDrawLayer uses that texture for the preview, and
 * for export it redraws the text synchronously. Touch gestures write position, text size, width
 * and rotation back into the settings, with snapping through UiOverlay.
 */
package ly.img.android.pesdk.backend.layer

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Typeface
import android.opengl.GLES20
import state.StateChangeListener
import backend.opengl.geometry.RecyclerScope
import backend.opengl.geometry.GlRect
import backend.opengl.geometry.PooledMatrix
import model.ImageSize
import app.opengl.canvas.GlLayerRect
import app.opengl.texture.GlCanvasTexture
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import backend.opengl.programs.GlProgramStickerDraw
import ly.img.android.pesdk.utils.LazyValue
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.TouchEvent
import ly.img.android.pesdk.utils.TransformedVector
import backend.opengl.pool.LayerSource
import snapping.UiOverlay
import config.TextStickerConfig
import textrender.TextLayout
import uielements.SpriteTransform
import uielements.TransformRotateHandle
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.roundToInt
import math.distance

/**
 * The layer listens to its own TextLayerSettings from onAttachedToUI to onDetachedFromUI. All
 * drawn geometry is read back from those settings, so a gesture takes effect only by writing into
 * them.
 */
@SuppressLint("ViewConstructor")
class TextSpriteLayer(model: StateHandler, val settings: TextLayerSettings) : SpriteLayer(model, settings), StateChangeListener {

    /**
     * Kept as a Lazy object rather than a delegate, so callers read it through .value; it is
     * resolved from stateHandler on first use.
     */
    private val transformSettings = lazy { stateHandler.getStateModel(TransformSettings::class.java) }

    val loadState: LoadState by lazy { stateHandler.getStateModel(LoadState::class.java) }

    /**
     * The sprite centre on screen, recorded at touch down when a handle is held and re-pinned as
     * the fixed centre on every later event of that gesture.
     */
    private var previousScaleX = 0f
    private var previousScaleY = 0f
    /**
     * True only while an edge handle is dragged. In that case onMotionEvent takes the width-resize
     * path instead of move, pinch and rotate.
     */
    private var stickTo9Degrees = false
    /**
     * Set at touch down for an edge handle or a TransformRotateHandle. While it is set,
     * obtainTransformDifference replaces the gesture position with the pinned centre, and rotation
     * snapping is forced.
     */
    private var fixATransformerTouchSequence = false
    /**
     * Set at the end of setImageRect. Until then glSetup reports false and refreshText returns at
     * once.
     */
    private var wasSettedUp = false
    /**
     * Becomes true once the render thread has drawn into the texture, and false again when
     * onDrawLayer finds the texture empty. Preview drawing is skipped while it is false.
     */
    private var canScaleEqually = false

    /**
     * Set when refreshText is called while a refresh is still running. RenderUpdateRunnable then
     * reruns refreshText once, so the latest settings get rendered. It is volatile because the
     * render thread finishes the refresh that the main thread checks.
     */
    @Volatile
    var isOutDated = false
    /**
     * True from the start of refreshText until the render thread finishes, or until
     * updateSpriteBitmapSize decides nothing needs rendering. While it is true, further non-forced
     * refreshes are only flagged through isOutDated.
     */
    @Volatile
    var isInRefresh = false

    /**
     * The result of a move or pinch: it starts from startVector's destination and is written back
     * to the settings. It also converts the new width in the resize path.
     */
    private val dragVector: TransformedVector = TransformedVector()
    /**
     * The sprite state captured at touch down, with its position and rotation snapped. Later
     * events of the gesture are applied relative to it, so changes don't accumulate.
     */
    private val startVector: TransformedVector = TransformedVector()
    /**
     * Holds the screen position of the grabbed edge handle; the resize path measures the pointer
     * angle against it.
     */
    private val rotateVector: TransformedVector = TransformedVector()

    /**
     * Set by setImageRect so that the next read of layerState reloads the source size.
     */
    private var wasMoved = true
    /**
     * The first lambda decides from the cached size whether to recompute, which happens when
     * wasMoved is set or the size is empty. The second reloads the size from LoadState and clears
     * wasMoved.
     */
    private val layerStateHolder: LazyValue<ImageSize> = LazyValue<ImageSize>(
            { size: ImageSize -> wasMoved || size.isEmpty() }) {
        wasMoved = false
        loadState.getSourceSize()
    }

    /**
     * The size requested for the preview texture, written by updateSpriteBitmapSize and clamped
     * again to 1..2048 by the render thread.
     */
    private val textureSize = intArrayOf(0, 0)
    /**
     * The texture size last scheduled; zero means nothing is rendered yet. refreshText, glSetup
     * and onRebound zero it to force the next size check to re-render.
     */
    private val renderedSize = intArrayOf(0, 0)
    val textLayout: TextLayout = TextLayout()
    /**
     * Only its colour is set, to the config background colour, and it fills the text bounds before
     * the text is drawn.
     */
    private val clearPaint = Paint()
    /**
     * The on-screen frame with handles. updateUIElements positions it, onDrawUI draws it, and
     * onMotionEvent hit-tests it.
     */
    private val spriteTransform: SpriteTransform = SpriteTransform()

    /**
     * Hit test for a tap. The unplaced sprite rect, centred on the origin, gets a margin of
     * uiDensity * 10. It is then placed with the sprite matrix followed by the image-to-screen
     * transform, and the first pointer is tested against it.
     */
    override fun doRespondOnClick(event: TouchEvent): Boolean {
        val pool = RecyclerScope.obtain()

        var textBounds = obtainSpriteDestinationRect(imageToScreenUITransformation)
        textBounds.addMargin(uiDensity * 10)
        pool.items.add(textBounds)
        pool.mark(textBounds)

        val textMatrix = obtainSpriteMatrix()
        textMatrix.postConcat(imageToScreenUITransformation)
        pool.items.add(textMatrix)
        pool.mark(textMatrix)

        val bWasClick = isInside(event, textBounds, textMatrix)

        // Returns the rect and matrix that were marked in the pool.
        pool.recycle()
        return bWasClick
    }

    override fun isRelativeToCrop() = false

    private var fixedCenterX = 0f
    private var fixedCenterY = 0f

    /** Pins the centre that a one-finger gesture turns and scales around (while a handle is dragged). */
    private fun setFixedCenterPoint(x: Float, y: Float) {
        fixedCenterX = x
        fixedCenterY = y
    }

    /**
     * With a handle drag active, the gesture position is overwritten with the pinned centre before
     * the pointer is taken, so the drag is measured against that centre. Otherwise the gesture is
     * used as it stands.
     */
    private fun obtainTransformDifference(event: TouchEvent): TouchEvent.Pointer =
            event.screenEvent.gesture.also { if (fixATransformerTouchSequence) it.setPosition(fixedCenterX, fixedCenterY) }.obtainPointer()

    /** How far the pointer is from the sprite's centre on the screen. */
    private fun pointerDistance(pointer: TouchEvent.Pointer) =
            distance(pointer.secondX, pointer.secondY, startVector.getDestinationPositionX(), startVector.getDestinationPositionY())

    /** Whether the first pointer on the screen lies in [rect] placed on the screen by [matrix]. */
    private fun isInside(event: TouchEvent, rect: GlRect, matrix: PooledMatrix): Boolean {
        // The matrix is inverted so that the touch point can be mapped back into the rect's own
        // coordinates. copyOf(2) takes the first pointer's x and y without touching the gesture's
        // array.
        val inverse = PooledMatrix.obtain()
        val point = event.screenEvent.gesture.positions.copyOf(2)
        // A matrix that can't be inverted, for example one scaled to zero, counts as not inside,
        // and no mapping is done.
        val inside = matrix.invert(inverse) && run { inverse.mapPoints(point); rect.contains(point[0], point[1]) }
        inverse.recycle()
        return inside
    }

    /** Writes the corners left/top, left/bottom, right/top, right/bottom (top and bottom swapped when [flipY]). */
    private fun GlRect.writeCorners(points: FloatArray, flipY: Boolean) {
        // This order pairs the corners for the four-point setPolyToPoly in onDrawLayer, which
        // passes flipY = false.
        val top = if (flipY) bottom else this.top
        val bottom = if (flipY) this.top else bottom
        floatArrayOf(left, top, left, bottom, right, top, right, bottom).copyInto(points)
    }

    /** The visible part of the image on the screen. */
    private fun obtainVisibleImageRect(): GlRect = GlRect.obtain().also { showState.mapCropRect(it, imageToScreenUITransformation) }

    /**
     * Draws the Text with a given Paint config to the Canvas
     *
     * @param canvas     the target [Canvas]
     * @param config     draw config to use
     * @param textLayout the laid out text to draw
     */
    @Synchronized
    fun drawTextWithConfig(canvas: Canvas, config: TextStickerConfig, textLayout: TextLayout.Item) {
        // The paint belongs to the layout item, so setting its colour here changes the shared
        // item.
        val textPaint = textLayout.paint
        clearPaint.color = config.backgroundColor
        val textBounds = textLayout.obtainBounds()
        canvas.save()
        try {
            // Moves the bounds' top-left corner to the canvas origin. onDrawLayer relies on this
            // when it offsets the text bounds to zero before building its matrix.
            canvas.translate(-textBounds.left, -textBounds.top)
            // The background fills exactly the text bounds before the text is drawn over it.
            canvas.drawRect(textBounds, clearPaint)
            textBounds.recycle()
            textPaint.color = config.color
            textLayout.draw(canvas, false)
        } finally {
            // Runs even if drawing throws, so the caller's canvas matrix is never left translated.
            canvas.restore()
        }
    }

    /**
     * Starts at 1 x 1, and each user resizes it with changeSize before locking its canvas; it is
     * filtered linearly and clamped at the edges.
     */
    private val glTexture: GlCanvasTexture by SetupInit {
        GlCanvasTexture(1, 1).also {
            it.setFilterAndWrap(GLES20.GL_LINEAR, GLES20.GL_LINEAR,
                    GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
        }
    }

    private val glLayerRect: GlLayerRect by SetupInit(::GlLayerRect)

    private val glProgramSticker: GlProgramStickerDraw by SetupInit(::GlProgramStickerDraw)

    /**
     * The source image size used by every TransformedVector here; it is reloaded after
     * setImageRect.
     */
    val layerState: ImageSize get() = layerStateHolder.value

    /**
     * Serialises drawing into glTexture between CanvasRenderThread and the export branch of
     * onDrawLayer.
     */
    private val renderLock: ReentrantLock = ReentrantLock()

    /* Threads and Runnable */
    private val canvasRenderThread: CanvasRenderThread = CanvasRenderThread(
            "TextRenderer" + System.identityHashCode(this) + System.identityHashCode(null))

    /**
     * Posted from the render thread's finally block, so it runs on the main thread after every
     * render pass.
     */
    private val renderUpdater: RenderUpdateRunnable = RenderUpdateRunnable()

    private inner class RenderUpdateRunnable : ThreadUtils.MainThreadRunnable() {

        // Redraws, then runs a refresh that was requested during the render. Clearing the flag
        // first means a call arriving during that refresh can set it again.
        override fun run() {
            render()
            if (isOutDated) {
                isOutDated = false
                refreshText(false)
            }
        }
    }

    private val sizeUpdater: SpriteSizeUpdateRunnable = SpriteSizeUpdateRunnable()

    /**
     * Posted from onDrawLayer during preview, so the texture size check runs on the main thread.
     */
    private inner class SpriteSizeUpdateRunnable : ThreadUtils.MainThreadRunnable() {

        override fun run() {
            updateSpriteBitmapSize(false)
        }
    }

    /**
     * updateSpriteBitmapSize runs it on the calling thread when forced and through runAsync
     * otherwise.
     */
    private inner class CanvasRenderThread(name: String) : ThreadUtils.ReplaceThreadRunnable(name) {

        override fun run() {
            renderLock.lock()
            try {

                // When setup isn't done nothing is drawn, but the finally block still ends the
                // refresh and posts the updater.
                if (isSetupDone()) {
                    val bitmap = textLayout.currentItem
                    bitmap.update()
                    val textBounds = bitmap.obtainBounds()

                    // Clamped to 1..2048 on each side, so the following check always passes.
                    val server_width = textureSize[0].coerceIn(1, 2048)
                    val server_height = textureSize[1].coerceIn(1, 2048)
                    if (server_width >= 1 && server_height >= 1) {
                        val thisTexture = glTexture
                        thisTexture.changeSize(server_width, server_height)
                        val canvas = thisTexture.lockCanvas()
                        if (canvas != null) {
                            try {
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                                // Stretches the text bounds to fill the texture. For example,
                                // bounds of 400 x 100 in a 512 x 128 texture scale by 1.28 on both
                                // axes.
                                canvas.scale(server_width / textBounds.width(), server_height / textBounds.height())
                                drawTextWithConfig(canvas, settings.stickerConfig, bitmap)
                            } finally {
                                thisTexture.unlockCanvas()
                            }
                        }
                        // Marks the texture as usable for preview drawing in onDrawLayer.
                        canScaleEqually = true
                    }
                    textBounds.recycle()
                }
            } finally {
                // Always ends the refresh and hands back to the main thread, even if drawing
                // throws.
                isInRefresh = false
                renderUpdater.post()
                renderLock.unlock()
            }
        }
    }

    private inner class FontLoaderThread(name: String) : ThreadUtils.SequentialThreadRunnable(name) {

        override fun run() {
            // Called off the main thread with the result discarded. The follow-up refresh on the
            // main thread then calls getTypeface again for the paint.
            settings.stickerConfig.fontAsset?.getTypeface()
            RefreshTextRunnable().post()
        }
    }

    private inner class RefreshTextRunnable : ThreadUtils.MainThreadRunnable() {

        override fun run() {
            refreshText(false)
        }

    }

    /* END Threads and Runnable */

    override fun afterGlSetupDone() {
        // Forced, so the isInRefresh guard is bypassed and the texture is drawn on this thread.
        refreshText(true)
    }

    /**
     * Reports failure until setImageRect has run. On success it zeroes the refresh state, so the
     * next size check renders into the new texture.
     */
    override fun glSetup(): Boolean {
        return if (!wasSettedUp) {
            false
        } else {
            isInRefresh = false
            renderedSize[0] = 0
            renderedSize[1] = 0
            true
        }
    }

    override fun onDrawUI(canvas: Canvas) {
        super.onDrawUI(canvas)
        // Snap lines and handles are drawn only for the active layer.
        if (settings.isActiveLayer()) {
            val pool = RecyclerScope.obtain()
            val uiOverlay = uiOverlay
            // Bounds without rotation (mirroring included), next to the rotated bounds below; both
            // are screen-space boxes used for the snap lines.
            val obtainSpriteScreenBounds = obtainSpriteScreenBounds(false)
            pool.items.add(obtainSpriteScreenBounds)
            pool.mark(obtainSpriteScreenBounds)

            val obtainRealSpriteScreenBounds = obtainSpriteScreenBounds(true)
            pool.items.add(obtainRealSpriteScreenBounds)
            pool.mark(obtainRealSpriteScreenBounds)

            val vectors = obtainSpriteVector(imageToScreenUITransformation)
            pool.items.add(vectors)
            pool.mark(vectors)

            // The visible crop area on screen, which is the container the snap lines refer to.
            val containerBounds = obtainVisibleImageRect()
            pool.items.add(containerBounds)
            pool.mark(containerBounds)

            uiOverlay.drawSnapLines(canvas, vectors, obtainSpriteScreenBounds, obtainRealSpriteScreenBounds, containerBounds)
            pool.recycle()
            // The handles are repositioned from the current settings before the frame is drawn.
            updateUIElements()
            spriteTransform.draw(canvas)
        }
    }

    /**
     * Only movable layers react. Touch down records the start state and picks the mode. Events
     * flagged isTracking only clear the snap state. Every other event applies the change, either
     * resizing the width or moving, pinching and rotating.
     */
    override fun onMotionEvent(event: TouchEvent) {
        val pool = RecyclerScope.obtain()
        if (isMovable()) {
            updateUIElements()

            val textTransformation = imageToScreenUITransformation
            val width = layerState.width
            val height = layerState.height
            // All three vectors share the current image-to-screen transform and source size, so
            // their source and screen values are comparable.
            startVector.setTransformation(textTransformation, width, height)
            dragVector.setTransformation(imageToScreenUITransformation, layerState.width, layerState.height)
            rotateVector.setTransformation(imageToScreenUITransformation, layerState.width, layerState.height)

            val imageBounds = obtainSpriteScreenBounds(true)
            pool.items.add(imageBounds)
            pool.mark(imageBounds)

            val showState = showState
            // The visible crop area on screen, taken from the pool; it serves as snap reference
            // and as the clamp for the sprite centre.
            val stageBounds = GlRect.obtainIn(pool)
            showState.mapCropRect(stageBounds, imageToScreenUITransformation)

            if (event.isDown) {
                // Captures position, text size, width and rotation from the settings as they are
                // at touch down.
                startVector.setSource(settings.normalizedXValue, settings.normalizedYValue, settings.getStickerTextSize(), settings.stickerWidthValue, settings.rotationValue)
                val newTouchPointer = event.screenEvent.gesture.positions
                val touchArea = spriteTransform.findTouchedElement(newTouchPointer)
                // An edge handle starts a width resize around the pinned centre; a rotate handle
                // only pins the centre.
                if (touchArea != null && touchArea.type === SpriteTransform.EDGE_HANDLE) {
                    fixATransformerTouchSequence = true
                    stickTo9Degrees = true

                    // Maps the handle's point through the handle transformation to get its screen
                    // position.
                    val thisSpriteVector = TransformedVector.pool.acquire()
                    thisSpriteVector.setTransformation(spriteTransform.getHandleTransformation(), 1, 1)

                    // The mapped handle point is refreshed lazily when its source point changed.
                    if (touchArea.isPointDirty) {
                        touchArea.isPointDirty = false
                        touchArea.mappedPoint[0] = touchArea.point[0]
                        touchArea.mappedPoint[1] = touchArea.point[1]
                        touchArea.matrix?.mapPoints(touchArea.mappedPoint)
                    }
                    val x1 = touchArea.mappedPoint[0]

                    if (touchArea.isPointDirty) {
                        touchArea.isPointDirty = false
                        touchArea.mappedPoint[0] = touchArea.point[0]
                        touchArea.mappedPoint[1] = touchArea.point[1]
                        touchArea.matrix?.mapPoints(touchArea.mappedPoint)
                    }
                    val y1 = touchArea.mappedPoint[1]

                    thisSpriteVector.setDestinationPoint(x1, y1, Float.NaN, Float.NaN, thisSpriteVector.getSourceRotation())

                    // The handle's screen position becomes the reference point for the angle
                    // computed while dragging.
                    rotateVector.setDestination(thisSpriteVector.getDestinationPositionX(), thisSpriteVector.getDestinationPositionY(), rotation = 0f)

                    thisSpriteVector.recycle()
                    // The text size is converted into this vector's width using its reference
                    // scale.
                    rotateVector.setWidthFromSource((rotateVector.getReferenceScale() * settings.getStickerTextSize()).toFloat())
                } else {
                    stickTo9Degrees = false
                    // A rotate handle pins the centre but keeps the move, pinch and rotate path.
                    fixATransformerTouchSequence = touchArea is TransformRotateHandle
                }

                // Pins the centre to the sprite's screen position at touch down; later events
                // reuse it.
                if (fixATransformerTouchSequence) {
                    previousScaleX = startVector.getDestinationPositionX()
                    previousScaleY = startVector.getDestinationPositionY()
                    setFixedCenterPoint(previousScaleX, previousScaleY)
                }

                // The pointer's distance from the centre feeds the angle-snap tolerance.
                val singlePointer = obtainTransformDifference(event)
                val pointerDistance = pointerDistance(singlePointer)

                // The start position is snapped to the stage and image snap points when snapping
                // on that axis is enabled.
                var nX = startVector.getDestinationPositionX()
                if (uiOverlay.snapToX) {
                    val snapPoints = uiOverlay.getSnapPointsX(stageBounds, imageBounds)
                    nX = UiOverlay.snap(nX, uiOverlay.snapDistance, true, snapPoints)
                }

                var nY = startVector.getDestinationPositionY()
                val snapDistance = uiOverlay.snapDistance
                if (uiOverlay.snapToY) {
                    nY = UiOverlay.snap(nY, snapDistance, true, uiOverlay.getSnapPointsY(stageBounds, imageBounds))
                }

                // Normalised before snapping, for example -30 becomes 330. The tolerance comes
                // from angleDistance and is capped at 20 degrees.
                var nR = startVector.getDestinationRotation()
                if (uiOverlay.snapToAngle) {
                    if (nR < 0f) nR += 360f
                    nR = UiOverlay.snap(nR % 360f, Math.min(UiOverlay.angleDistance(pointerDistance, snapDistance), 20f), false, uiOverlay.snapAngles)
                }

                startVector.setDestination(nX, nY, rotation = nR)

                // Snap highlights from the previous gesture are cleared at touch down.
                uiOverlay.clearSnapState()

            } else if (event.isTracking) {
                uiOverlay.clearSnapState()
            } else {
                // Re-pins the centre recorded at touch down, because obtainTransformDifference
                // reads the pinned values.
                if (fixATransformerTouchSequence) {
                    setFixedCenterPoint(previousScaleX, previousScaleY)
                }

                // Width resize: the pointer's angle to the handle point, then rotation around the
                // second pointer position by that angle, gives the new box width.
                if (stickTo9Degrees) {
                    val singlePointer = obtainTransformDifference(event)


                    val x = rotateVector.getDestinationPositionX()
                    val y = rotateVector.getDestinationPositionY()

                    // The angle of the second pointer position as seen from the handle point, in
                    // degrees, turned by 180 minus it.
                    val degree = 180f - Math.toDegrees(Math.atan2((singlePointer.secondY - y).toDouble(), (singlePointer.secondX - x).toDouble())).toFloat()

                    val _x = singlePointer.secondX
                    val _y = singlePointer.secondY
                    // Holds the handle point and the first pointer position, both rotated by that
                    // angle around the second pointer position.
                    val pointXY = floatArrayOf(x, y, singlePointer.firstX, singlePointer.firstY)
                    val matrix = PooledMatrix.obtain()
                    matrix.setRotate(degree, _x, _y)
                    matrix.mapPoints(pointXY)
                    matrix.recycle()

                    // Twice the horizontal distance between the two rotated points is taken as the
                    // full box width.
                    val size = Math.abs(pointXY[2] - pointXY[0]) * 2f
                    var fontMetrics = textLayout.fontMetricsCache
                    if (fontMetrics == null) {
                        fontMetrics = textLayout.paint.fontMetrics
                        textLayout.fontMetricsCache = fontMetrics
                    }
                    val lineHeight = fontMetrics.bottom - fontMetrics.top
                    // The lower bound is one line height at the start text size, where layout
                    // units are based on size 1000. For example, a source size of 40 with a line
                    // height of 1170 gives 46.8.
                    dragVector.setWidthFromScreen(Math.max(size, startVector.getSourceSize() * lineHeight / 1000f))
                    // Stored divided by the reference scale, the same normalisation that
                    // setImageRect and simpleScaleFirst use.
                    val _scale: Double = (dragVector.getWidthInSource() / dragVector.getReferenceScale()).toDouble()
                    settings.stickerWidthValue = _scale

                    // BOUNDING_BOX reaches onStateChangeEvent of this layer, which refreshes the
                    // text with the new width.
                    settings.dispatchEvent("TextLayerSettings.BOUNDING_BOX", false)
                    settings.dispatchEvent("TextLayerSettings.SpriteLayer.PLACEMENT_INVALID", false)
                    singlePointer.recycle()
                    // Re-wraps the layout at the new width right away.
                    scaleWithoutUpdate()
                } else {
                    // Every move event starts again from the touch-down state, so pointer deltas
                    // are applied to that state and not accumulated.
                    dragVector.setDestination(
                            startVector.getDestinationPositionX(),
                            startVector.getDestinationPositionY(),
                            startVector.getDestinationWidth(),
                            startVector.getDestinationSize(),
                            startVector.getDestinationRotation())

                    val singlePointer = obtainTransformDifference(event)

                    // Scale multiplies width and text size alike; for example, a width of 300 with
                    // a pointer scale of 1.5 becomes 450.
                    dragVector.offsetDestination(singlePointer.deltaX, singlePointer.deltaY)
                    dragVector.setDestinationWidth(dragVector.getDestinationWidth() * singlePointer.scale)
                    dragVector.setDestinationSize(dragVector.getDestinationSize() * singlePointer.scale)
                    // Rotation snapping is forced for multi-finger gestures and for handle drags.
                    dragVector.setDestinationRotation(uiOverlay.snapRotation(dragVector.getDestinationRotation() + singlePointer.deltaRotation, pointerDistance(singlePointer), event.pointerCount > 1 || fixATransformerTouchSequence))
                    dragVector.setDestinationPosition(
                            uiOverlay.snapX(dragVector.getDestinationPositionX(), stageBounds, imageBounds),
                            uiOverlay.snapY(dragVector.getDestinationPositionY(), stageBounds, imageBounds)
                    )
                    // Keeps the sprite centre inside the visible crop area on screen.
                    dragVector.setDestinationPosition(
                            dragVector.getDestinationPositionX().coerceIn(stageBounds.left, stageBounds.right),
                            dragVector.getDestinationPositionY().coerceIn(stageBounds.top, stageBounds.bottom)
                    )

                    // Converted back to relative position and normalised size and width before
                    // being stored in the settings.
                    val xPos = dragVector.getRelativePositionX()
                    val yPos = dragVector.getRelativePositionY()
                    val rotation = dragVector.getSourceRotation()
                    settings.updateStickerLayout(xPos, yPos,
                            dragVector.getSourceSize() / dragVector.getReferenceScale(),
                            dragVector.getSourceWidth() / dragVector.getReferenceScale(),
                            rotation
                    )
                }
            }
            // Every accepted event requests a redraw, whatever the phase.
            render()
        }

        // Returns the image bounds and stage bounds taken from the pool.
        pool.recycle()
    }

    override fun onWorldTransformationChanged(showState: EditorShowState) {
        super.onWorldTransformationChanged(showState)
    }

    override fun onAttachedToUI(stateHandler: StateHandler) {
        super.onAttachedToUI(stateHandler)
        settings.addStateCallback(this)
    }

    override fun onDetachedFromUI(stateHandler: StateHandler) {
        super.onDetachedFromUI(stateHandler)
        settings.removeStateCallback(this)
    }

    /**
     * Is called if something at the [TextLayerSettings] changes
     *
     * @param event the changed state
     */
    override fun onStateChangeEvent(event: String?) {
        // Events arriving before setup are ignored. Config, bounding box and revert events re-lay
        // and re-render the text. The other listed events only redraw with the existing texture.
        if (isSetupDone()) {
            when (event) {
                "TextLayerSettings.CONFIG",
                "TextLayerSettings.BOUNDING_BOX",
                "TextLayerSettings.STATE_REVERTED" -> refreshText(false)
                "TextLayerSettings.SpriteLayer.COLOR_FILTER",
                "TextLayerSettings.SpriteLayer.POSITION",
                "TextLayerSettings.EDIT_MODE",
                "TextLayerSettings.SpriteLayer.PLACEMENT_INVALID" -> render()
            }
        }
    }

    override fun onRebound() {
        super.onRebound()
        // Zeroed so the next size check renders the texture again.
        isInRefresh = false
        renderedSize[0] = 0
        renderedSize[1] = 0
        render()
    }

    /**
     * Two modes. Preview, when the requested source is flipped and the renderer isn't headless,
     * uses the texture drawn by the render thread. Export redraws the text synchronously into a
     * texture sized to the requested region. In both modes the sticker shader then draws one quad.
     */
    override fun onDrawLayer(requested: LayerSource) {
        val pool = RecyclerScope.obtain()
        val isPreviewRendering = requested.isFlipped() && !isHeadlessRenderer
        val size = requested.getTransform()

        // The sprite rect centred on the origin in source units; the sprite matrix places it.
        val bitmapRect = obtainSpriteDestinationRect(requested.getCropRect())
        pool.items.add(bitmapRect)
        pool.mark(bitmapRect)

        // Preview waits until the render thread has filled the texture once; export always
        // proceeds.
        if (canScaleEqually || !isPreviewRendering) {
            val spriteGlRect = transformSettings.value.obtainTransformedCropRect(requested.getCropRect())
            pool.items.add(spriteGlRect)
            pool.mark(spriteGlRect)

            // The sprite matrix followed by the request's crop transform.
            val textMatrix = obtainSpriteMatrix()
            pool.items.add(textMatrix)
            pool.mark(textMatrix)
            textMatrix.postConcat(requested.getCropRect())

            if (isPreviewRendering) {
                // The quad is the sprite rect placed by the matrix within the requested region.
                glLayerRect.setRect(bitmapRect, textMatrix, size)
                // The texture size may need to follow a changed on-screen size; the check runs on
                // the main thread.
                sizeUpdater.post()
            } else {
                val thisBitmap = textLayout.currentItem
                thisBitmap.update()

                // On export the quad covers the whole requested region, and the text is positioned
                // by the canvas matrix instead.
                glLayerRect.setRect(size, null, size)

                // Placeholders, overwritten by writeCorners below.
                val srcPoints = floatArrayOf(-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f)
                val dstPoints = floatArrayOf(-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f)

                val renderMatrix = PooledMatrix.obtainIn(pool)
                val textBounds = thisBitmap.obtainBounds()
                pool.items.add(textBounds)
                pool.mark(textBounds)
                // Matches drawTextWithConfig, which translates the bounds' corner to the origin.
                textBounds.offset(-textBounds.left, -textBounds.top)

                textBounds.writeCorners(srcPoints, false)
                bitmapRect.writeCorners(dstPoints, false)
                // Maps the text bounds onto the sprite rect. For example, text 800 wide onto a
                // rect 40 wide scales by 0.05.
                renderMatrix.setPolyToPoly(srcPoints, 0, dstPoints, 0, 4)
                renderMatrix.postConcat(textMatrix)
                // Makes the region's top-left corner the texture origin.
                renderMatrix.postTranslate(-size.left, -size.top)

                // Skipped when the region is at most 1 px on both sides.
                if (size.width() > 1f || size.height() > 1f) {
                    // Held across resize and drawing so the render thread can't draw into the same
                    // texture at the same time.
                    renderLock.lock()
                    val texture = glTexture
                    texture.changeSize(size.width().roundToInt(), size.height().roundToInt())

                    val canvas = texture.lockCanvas()
                    if (canvas != null) {
                        try {
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                            canvas.setMatrix(renderMatrix)
                            drawTextWithConfig(canvas, settings.stickerConfig, thisBitmap)
                        } finally {
                            texture.unlockCanvas()
                            renderLock.unlock()
                        }
                    } else {
                        // Without a canvas the layer is flagged incomplete and the method ends
                        // early, after unlocking and returning the pool.
                        renderLock.unlock()
                        flagAsIncomplete()
                        pool.recycle()
                        return
                    }
                }
            }

            // Centre and size of the transformed crop rect as fractions of the region. For a 1000
            // x 500 region and an 800 x 400 rect centred at 500, 250, this gives 0.5, 0.5, 0.8,
            // 0.8 with aspect 2.
            val cx = spriteGlRect.centerX() / size.width()
            val cy = spriteGlRect.centerY() / size.height()

            val aspect = size.width() / size.height()

            val rangeWidth = spriteGlRect.width() / size.width()
            val rangeHeight = spriteGlRect.height() / size.height()

            // With an empty texture the layer is flagged incomplete. Clearing canScaleEqually
            // makes preview wait for the next render pass.
            if (!glTexture.hasContent()) {
                flagAsIncomplete()
                canScaleEqually = false
            } else {
                val program = glProgramSticker
                program.use(glTexture.getTextureType())

                val layerRect = glLayerRect
                layerRect.enable(program)

                val texture = glTexture
                // A handle value of -1 means the uniform location hasn't been looked up yet; the
                // result is cached on the program.
                if (program.imageHandle == -1) {
                    program.imageHandle = program.getUniform("u_image")
                }
                texture.bindTexture(program.imageHandle, GLES20.GL_TEXTURE0)

                // An Android ColorMatrix is 4 x 5, row after row in 20 floats. The first four
                // entries of each row are copied into a 4 x 4 array.
                val colorMatrix = settings.computeColorMatrix()
                val matrixArray = colorMatrix.array
                val shaderArray = program.colorMatrixBuffer
                System.arraycopy(matrixArray, 0, shaderArray, 0, 4)
                System.arraycopy(matrixArray, 5, shaderArray, 4, 4)
                System.arraycopy(matrixArray, 10, shaderArray, 8, 4)
                System.arraycopy(matrixArray, 15, shaderArray, 12, 4)
                if (program.colorMatrixHandle == -1) {
                    program.colorMatrixHandle = program.getUniform("u_colorMatrix")
                }
                GLES20.glUniformMatrix4fv(program.colorMatrixHandle, 1, false, shaderArray, 0)

                // The fifth column holds the offsets in the 0..255 range, scaled here to 0..1.
                val x = matrixArray[4] / 255f
                val y = matrixArray[9] / 255f
                val z = matrixArray[14] / 255f
                val w = matrixArray[19] / 255f
                if (program.colorOffsetHandle == -1) {
                    program.colorOffsetHandle = program.getUniform("u_colorOffset")
                }
                GLES20.glUniform4f(program.colorOffsetHandle, x, y, z, w)

                if (program.outsideLineColorHandle == -1) {
                    program.outsideLineColorHandle = program.getUniform("u_outsideLineColor")
                }
                // The fixed RGBA from the companion is passed as u_outsideLineColor.
                GLES20.glUniform4fv(program.outsideLineColorHandle, 1, FONT_BACKGROUND_COLOR, 0)

                if (program.outsideLineAspectHandle == -1) {
                    program.outsideLineAspectHandle = program.getUniform("u_outsideLineAspect")
                }
                GLES20.glUniform1f(program.outsideLineAspectHandle, aspect)

                if (program.outsideRangeRectHandle == -1) {
                    program.outsideRangeRectHandle = program.getUniform("u_outsideRangeRect")
                }
                GLES20.glUniform4f(program.outsideRangeRectHandle, cx, cy, rangeWidth, rangeHeight)

                // Four vertices in a triangle strip make the single quad of the layer rect.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
                layerRect.disable()
            }
        }
        pool.recycle()
    }

    /**
     * Re-renders the preview texture only when the sprite's screen size changed enough. Nothing is
     * rendered when the renderer is headless, or when the call isn't forced and setup isn't done.
     */
    fun updateSpriteBitmapSize(forceSync: Boolean) {
        if (!forceSync && !isSetupDone() || isHeadlessRenderer) {
            isInRefresh = false
        } else {
            // The sprite rect in screen units, whose rounded size decides the texture size.
            val bounds = obtainSpriteDestinationRect(imageToScreenUITransformation)
            val width = bounds.width().roundToInt()
            val height = bounds.height().roundToInt()
            if ((forceSync || isSetupDone()) && !isHeadlessRenderer) {
                // Clamped to 128..2048 per side, so a 60 px wide sprite still gets a 128 px
                // texture.
                val textureWidth = width.coerceIn(128, 2048)
                val textureHeight = height.coerceIn(128, 2048)
                val isEmpty = renderedSize[0] == 0 || renderedSize[1] == 0
                // Only changes above 128 px count. Against a rendered 512, a width of 600 (diff
                // 88) keeps the texture, while 700 (diff 188) re-renders.
                val widthChanged = 128 < Math.abs(width - renderedSize[0])
                val heightChanged = 128 < Math.abs(height - renderedSize[1])
                // Nothing to render, so the refresh ends here.
                if (!isEmpty && !widthChanged && !heightChanged) {
                    isInRefresh = false
                } else {
                    renderedSize[0] = textureWidth
                    renderedSize[1] = textureHeight
                    textureSize[0] = textureWidth
                    textureSize[1] = textureHeight
                    // Forced calls draw on this thread; otherwise the render thread does it.
                    if (forceSync) {
                        canvasRenderThread.run()
                    } else {
                        canvasRenderThread.runAsync()
                    }
                }
            }
            bounds.recycle()
        }
    }

    /**
     * Re-lays the text from the settings and starts a texture render. A non-forced call during a
     * running refresh only sets isOutDated, and RenderUpdateRunnable picks that up.
     */
    fun refreshText(forceSync: Boolean) {
        if (!wasSettedUp) {
            return
        }
        if (!isInRefresh || forceSync) {
            isInRefresh = true
            // Zeroed so that updateSpriteBitmapSize below always renders.
            renderedSize[0] = 0
            renderedSize[1] = 0
            val paint = textLayout.paint

            // A missing font asset means Typeface.DEFAULT, so the comparison works even without an
            // asset.
            val fontHasChanged = paint.typeface != (settings.stickerConfig.fontAsset?.getTypeface()
                    ?: Typeface.DEFAULT)
            val textHasChanged = textLayout.text != settings.stickerConfig.text
            val newAlignment = settings.stickerConfig.align

            paint.textAlign = newAlignment
            if (fontHasChanged || textHasChanged) {
                paint.typeface = settings.stickerConfig.fontAsset?.getTypeface() ?: Typeface.DEFAULT
                // Cached metrics belong to the old typeface and are cleared before the layout
                // updates.
                textLayout.fontMetricsCache = null
                textLayout.update(SYNC_TEXT_LAYOUT_RENDERING)
                textLayout.text = settings.stickerConfig.text
                textLayout.update(SYNC_TEXT_LAYOUT_RENDERING)
                // SYNC_TEXT_LAYOUT_RENDERING is true, so a font or text change fits the width to
                // the text again.
                if (SYNC_TEXT_LAYOUT_RENDERING) {
                    simpleScaleFirst()
                } else {
                    scaleWithoutUpdate()
                }
            } else {
                // A negative width means no width has been set, so the box is fitted to the text
                // instead of wrapping it.
                if (settings.stickerWidthValue < 0.0) {
                    simpleScaleFirst()
                } else {
                    scaleWithoutUpdate()
                }
            }
            // The layout is applied before sizing and rendering, so the render thread draws the
            // new lines.
            textLayout.applyLayout()
            updateSpriteBitmapSize(forceSync)

            render()
        } else isOutDated = true
    }

    /**
     * Fits the box width to the measured text, capped at the visible image width, and stores it as
     * the normalised sticker width. If the BOUNDING_BOX event is delivered while refreshText is
     * running, isInRefresh is already true, so the nested call only sets isOutDated.
     */
    fun simpleScaleFirst() {
        val spriteVector = obtainSpriteVector(imageToScreenUITransformation)
        dragVector.setTransformation(imageToScreenUITransformation, layerState.width, layerState.height)

        val imageBounds = obtainVisibleImageRect()

        // Layout units are based on text size 1000, so a sprite size of 50 scales by 0.05.
        val fontScale = spriteVector.getSourceSize() / 1000f

        val boundingW = imageBounds.width()

        // The visible width in layout units; for example, 1000 px at scale 0.05 allows 20000.
        val maxAbsWidth = (boundingW / fontScale).roundToInt()

        // forced limit to image size
        textLayout.width = Math.min(textLayout.measureTextWidth(), maxAbsWidth)
        // For example, a text of 6000 layout units at scale 0.05 becomes a width of 300.
        dragVector.setWidthFromSource(textLayout.width * fontScale)
        imageBounds.recycle()
        val newScale: Double = (dragVector.getWidthInSource() / dragVector.getReferenceScale()).toDouble()
        settings.stickerWidthValue = newScale

        settings.dispatchEvent("TextLayerSettings.BOUNDING_BOX", false)
        settings.dispatchEvent("TextLayerSettings.SpriteLayer.PLACEMENT_INVALID", false)

        spriteVector.recycle()
    }

    /**
     * Wraps the layout at the stored width converted to layout units. For example, a width of 300
     * at size 50 gives 6000. No settings are changed and no events are sent.
     */
    fun scaleWithoutUpdate() {
        val spriteVector = obtainSpriteVector(imageToScreenUITransformation)
        val spriteWidthPX = (spriteVector.getSourceWidth() * 1000f / spriteVector.getSourceSize()).roundToInt()
        textLayout.width = spriteWidthPX
        textLayout.calculateLayout()
        spriteVector.recycle()
    }

    /**
     * Loads font, alignment and text into the layout, then keeps or initialises the placement.
     * Afterwards it marks the layer set up and redraws.
     */
    public override fun setImageRect(rect: Rect) {
        imageToScreenUITransformation = showState.obtainImageToScreenUITransformation()
        // Force reposition and unlock defaults
        wasMoved = true

        val initializedConfig = settings.stickerConfig
        val text = initializedConfig.text
        val paint = textLayout.paint
        paint.typeface = initializedConfig.fontAsset?.getTypeface() ?: Typeface.DEFAULT
        paint.textAlign = initializedConfig.align
        textLayout.text = text
        // The metrics depend on the typeface that was just set.
        textLayout.fontMetricsCache = null
        textLayout.paint = paint
        textLayout.update(false)

        // Existing placement is kept, and only the wrapping is recomputed.
        val SLS_INIT_RESET_ANGLE = settings.positionInitialized
        if (SLS_INIT_RESET_ANGLE) {
            scaleWithoutUpdate()
        } else {
            val pool = RecyclerScope.obtain()

            val sprite = obtainSpriteVector(imageToScreenUITransformation)
            pool.items.add(sprite)
            pool.mark(sprite)

            val imageBounds = obtainVisibleImageRect()
            pool.items.add(imageBounds)
            pool.mark(imageBounds)

            // Fresh text is centred on the visible image at rotation 0. Width is 75 % and text
            // size 5 % of its shorter side, so 1200 x 800 gives a width of 600 and a size of 40.
            sprite.setDestination(
                    imageBounds.centerX(),
                    imageBounds.centerY(),
                    Math.min(imageBounds.width(), imageBounds.height()) * 0.75f,
                    0.05f * Math.min(imageBounds.width(), imageBounds.height()),
                    0f
            )

            val xPos = sprite.getRelativePositionX()
            val yPos = sprite.getRelativePositionY()
            val rotation = sprite.getSourceRotation()
            settings.updateStickerLayout(xPos, yPos,
                    sprite.getSourceSize() / sprite.getReferenceScale(),
                    sprite.getSourceWidth() / sprite.getReferenceScale(),
                    rotation
            )

            // Mirrors the text when its mirror state differs from the image's horizontal flip.
            if (transformSettings.value.horizontalFlippedValue != settings.horizontalMirrored) {
                settings.flipHorizontal()
            }
            // Shrinks the initial width to the measured text.
            simpleScaleFirst()
            pool.recycle()
        }

        textLayout.applyLayout()
        refreshText(false)
        wasSettedUp = true
        render()
    }

    /**
     * Moves the handle frame to the sprite's current centre, rotation and screen size.
     */
    fun updateUIElements() {
        val thisBounds = obtainSpriteDestinationRect(imageToScreenUITransformation)
        val spriteVector = TransformedVector.pool.acquire()
        spriteVector.setTransformation(imageToScreenUITransformation, layerState.width, layerState.height)
        spriteVector.setSource(settings.normalizedXValue, settings.normalizedYValue, settings.getStickerTextSize(), settings.stickerWidthValue, settings.rotationValue)

        val matrixRect = GlRect.obtain()

        val worldTransformation = imageToScreenUITransformation
        spriteTransform.worldTransformation = worldTransformation

        // The previous copy goes back to the pool before a new pooled copy of the current
        // transform replaces it.
        spriteTransform.worldTransformationCopy?.recycle()
        spriteTransform.worldTransformationCopy = worldTransformation?.let { PooledMatrix.obtain().apply { set(it) } }
        spriteTransform.invalidate()

        // The frame centre and rotation are taken in source coordinates.
        val xPos = spriteVector.getSourcePositionX()
        val yPos = spriteVector.getSourcePositionY()
        spriteTransform.setCenterX(xPos)
        spriteTransform.setCenterY(yPos)

        spriteTransform.rotation = spriteVector.getSourceRotation()
        matrixRect.recycle()

        val bitmapRect = obtainSpriteDestinationRect(imageToScreenUITransformation)
        val width = bitmapRect.width()
        val height = bitmapRect.height()
        // The content size comes from the sprite rect in source units, the same rect that
        // doDrawLayer places.
        spriteTransform.contentWidth = width
        spriteTransform.contentHeight = height

        spriteTransform.setFrameSize(spriteTransform.getFrameWidth(), spriteTransform.getFrameHeight())
        bitmapRect.recycle()

        spriteVector.recycle()
    }

    /**
     * The text bounds in layout units, centred on the origin, with a margin of one fifth of the
     * line height, scaled by text size / 1000. For example, a 6000 x 1170 line at size 50 with a
     * 234 margin gives 323.4 x 81.9. The caller recycles the rect.
     */
    fun obtainSpriteDestinationRect(transformation: PooledMatrix): GlRect {
        val sprite = obtainSpriteVector(transformation)

        val scaledScale = sprite.getSourceSize() / 1000f

        val bitmapRect = createTextBounds()
        // Centres the rect on the origin, so the sprite matrix places its centre at the sprite
        // position.
        bitmapRect.offset(-bitmapRect.right / 2f, -bitmapRect.bottom / 2f)

        var fontMetrics = textLayout.fontMetricsCache
        if (fontMetrics == null) {
            fontMetrics = textLayout.paint.fontMetrics
            textLayout.fontMetricsCache = fontMetrics
        }
        bitmapRect.addMargin((fontMetrics.bottom - fontMetrics.top) / 5)

        bitmapRect.scale(scaledScale)

        sprite.recycle()
        return bitmapRect
    }

    /**
     * On the UI thread the rect is built from layout fields while textLayout is locked, with a
     * height of line height times line count. Other threads copy the bounds of the current layout
     * item. The caller recycles the rect.
     */
    fun createTextBounds(): GlRect {
        val bounds: GlRect
        if (ThreadUtils.thisIsUiThread()) {
            bounds = GlRect.obtain()
            synchronized(textLayout) {
                val left = -textLayout.offsetX
                val right = textLayout.width
                val lines = textLayout.lineCount
                var fontMetrics = textLayout.fontMetricsCache
                if (fontMetrics == null) {
                    fontMetrics = textLayout.paint.fontMetrics
                    textLayout.fontMetricsCache = fontMetrics
                }
                bounds.set(left, 0f, right.toFloat(), (fontMetrics.bottom - fontMetrics.top) * lines)
            }
        } else {
            val item = textLayout.currentItem
            bounds = GlRect.obtain()
            bounds.setFrom(item.bounds)
        }
        return bounds
    }

    /**
     * A pooled vector loaded from the current settings; the caller recycles it. A null
     * transformation is passed when only source values are needed.
     */
    fun obtainSpriteVector(imageToScreenUITransformation: PooledMatrix?): TransformedVector {
        val sprite = TransformedVector.pool.acquire()
        sprite.setTransformation(imageToScreenUITransformation, layerState.width, layerState.height)
        sprite.setSource(settings.normalizedXValue, settings.normalizedYValue, settings.getStickerTextSize(), settings.stickerWidthValue, settings.rotationValue)
        return sprite
    }

    /**
     * Places a rect centred on the origin at the sprite's source position. Mirroring happens
     * before rotation, so the rotation angle keeps its direction on mirrored text.
     */
    fun obtainSpriteMatrix(): PooledMatrix {
        val sprite = obtainSpriteVector(null)
        val imageTransformation = PooledMatrix.obtain()
        imageTransformation.postTranslate(sprite.getSourcePositionX(), sprite.getSourcePositionY())
        if (settings.horizontalMirrored) {
            imageTransformation.postScale(-1f, 1f, sprite.getSourcePositionX(), sprite.getSourcePositionY())
        }
        imageTransformation.postRotate(sprite.getSourceRotation(), sprite.getSourcePositionX(), sprite.getSourcePositionY())
        sprite.recycle()
        return imageTransformation
    }

    /**
     * The same centred rect at screen size, moved to the sprite's screen position and mirrored,
     * and rotated when withTransformation is set. mapRect returns the box around the result, so a
     * 100 x 20 rect rotated by 90 degrees gives 20 x 100.
     */
    fun obtainSpriteScreenBounds(withTransformation: Boolean): GlRect {
        val sprite = obtainSpriteVector(imageToScreenUITransformation)
        val bounds = createTextBounds()
        val scaledScale = sprite.getDestinationSize() / 1000f

        bounds.offset(-bounds.right / 2f, -bounds.bottom / 2f)
        var fontMetrics = textLayout.fontMetricsCache
        if (fontMetrics == null) {
            fontMetrics = textLayout.paint.fontMetrics
            textLayout.fontMetricsCache = fontMetrics
        }
        bounds.addMargin((fontMetrics.bottom - fontMetrics.top) / 5)
        bounds.scale(scaledScale)
        // Recentres after margin and scale so the translation below puts the centre exactly at the
        // sprite position.
        bounds.offset(-bounds.centerX(), -bounds.centerY())

        val matrix = PooledMatrix.obtain()
        matrix.postTranslate(sprite.getDestinationPositionX(), sprite.getDestinationPositionY())

        if (settings.horizontalMirrored) {
            matrix.postScale(-1f, 1f, sprite.getDestinationPositionX(), sprite.getDestinationPositionY())
        }

        if (withTransformation) {
            matrix.postRotate(sprite.getDestinationRotation(), sprite.getDestinationPositionX(), sprite.getDestinationPositionY())
        }

        matrix.mapRect(bounds)
        matrix.recycle()
        sprite.recycle()
        return bounds
    }

    /**
     * Snap settings and constants used by the layout and drawing code.
     */
    companion object {
        /**
         * True, which makes refreshText fit the width after a font or text change and pass true to
         * layout updates.
         */
        private val SYNC_TEXT_LAYOUT_RENDERING = true
        private val FONT_BACKGROUND_COLOR = floatArrayOf(0.09411765f, 0.09411765f, 0.09411765f, 1f)

        private val TEXT_BOUNDING_BOX_DEFAULT_SIZE = 10f

        private val SNAP_DISTANCE_X = 0.05f
        private val SNAP_DISTANCE_Y = 0.05f

        private val SNAP_SCALE_X = 0.05f
        private val SNAP_SCALE_Y = 0.05f

        private val SNAP_TO_GRID = true
        private val SNAP_TO_ANGLE = true
        /**
         * Both 0 and 360 are listed, so angles near either end snap.
         */
        private val SNAP_ANGLES = floatArrayOf(0f, 45f, 90f, 135f, 180f, 225f, 270f, 315f, 360f)
    }

    /**
     * Configured from the companion constants and the state model; it supplies snapping for
     * gestures and snap lines for onDrawUI.
     */
    private val uiOverlay: UiOverlay = UiOverlay(
            TEXT_BOUNDING_BOX_DEFAULT_SIZE,
            SNAP_DISTANCE_Y,
            SNAP_DISTANCE_X,
            SNAP_SCALE_X,
            SNAP_SCALE_Y,
            SNAP_TO_ANGLE,
            SNAP_TO_GRID,
            SNAP_ANGLES, model)

    init {
        // Font loading starts at construction and ends in a refreshText on the main thread, which
        // does nothing until setImageRect has run.
        FontLoaderThread("FontLoader_" + System.identityHashCode(this) + System.identityHashCode(null)).execute()
        // Needed for onDrawUI to draw the frame and snap lines.
        setWillDrawUi(true)
        Paint().isFilterBitmap = true
    }

}
