/*
 * Hosts the editor's GL preview and routes touch input to it or to the editing layers.
 * prepareRendering builds an EditorContext from two operation stacks loaded from resources once
 * the stage and preview have a size, and onDrawGl clears to the background color and renders
 * through that context. Touches are mapped through the inverse of uiSafeTransformation, then
 * processTouch chooses between pan and zoom of the preview via showState.setTransformation,
 * selecting a layer by tap, or passing the event to a layer's onMotionEvent. Every pass over
 * LayerListSettings' layer list runs between beginRead and endRead. Layers also receive attach,
 * detach and size changes from this view's lifecycle.
 */
package app.calls

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.opengl.GLES20
import android.util.AttributeSet
import android.view.MotionEvent
import backend.opengl.geometry.GlRect
import backend.opengl.geometry.PooledMatrix
import com.simplemobiletools.gallery.prp.R
import app.opengl.canvas.ColorClearer
import glview.GlRenderView
import java.lang.ref.WeakReference
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings
import ly.img.android.pesdk.backend.model.state.CanvasSettings
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.RoxOperation
import ly.img.android.pesdk.backend.operator.rox.EditorContext
import ly.img.android.pesdk.utils.TouchEvent
import ly.img.android.pesdk.utils.recursiveClassArrayLoad

open class GroundView : GlRenderView, EditorContext.ChangeListener {

    /**
     * Each state model is looked up from the state handler on first use and then cached by its
     * Lazy, so later reads skip the lookup.
     */
    private val editorSaveStateLazy =
     lazy { getStateHandler().getStateModel(EditorSaveState::class.java) }
    private val layerListSettingsLazy =
        lazy { getStateHandler().getStateModel(LayerListSettings::class.java) }
    private val transformSettingsLazy =
        lazy { getStateHandler().getStateModel(TransformSettings::class.java) }
    private val canvasSettingsLazy =
        lazy { getStateHandler().getStateModel(CanvasSettings::class.java) }


    private val canvasSettings: CanvasSettings
        get() = canvasSettingsLazy.value
    private val editorSaveState: EditorSaveState
        get() = editorSaveStateLazy.value
    private val layerListSettings: LayerListSettings
        get() = layerListSettingsLazy.value
    private val transformSettings: TransformSettings
        get() = transformSettingsLazy.value

    /**
     * Set by prepareRendering and released and cleared in onDetachedFromUI; every render call uses
     * a safe call, so while it is null nothing is rendered.
     */
    var roxOperator: EditorContext? = null

    /**
     * Delegates with a defStyle of 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Create a new view with the given [attrs].
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, 0) {
        // A fixed id, so the view can be found by R.id.glGroundView.
        id = R.id.glGroundView
    }

    /**
     * Called by the EditorContext, since prepareRendering registers this view as its listener; it
     * asks for a non-forced render.
     */
    override fun onChanged() {
        requestRender(false)
    }

    /**
     * Returns true only after an operator was built. With a 1080x1920 stage but an image rect 1
     * pixel wide, it returns false and roxOperator stays unchanged. The normal stack is chained
     * with false and the export stack with true, in that order.
     */
    override fun prepareRendering(): Boolean {
        // Set up the operator once the stage and the preview have a size
        if (stage.width() > 0 && stage.height() > 0
            && showState.getImageRect().width() > 1
        ) {
            val operator = EditorContext(stateHandler, false)

            val roxOperations = recursiveClassArrayLoad(
                R.array.imgly_operator_stack,
                RoxOperation::class.java
            )
            operator.chainOperations(roxOperations, false)
            val exportOperations = recursiveClassArrayLoad(
                R.array.imgly_operator_export_stack,
                RoxOperation::class.java
            )
            operator.chainOperations(exportOperations, true)
            operator.listener = this
            this.roxOperator = operator
            return true
        }
        return false
    }

    /*
   * ADAPTER lifecycle
   */

    override fun onAttachedToUI(stateHandler: StateHandler) {
        super.onAttachedToUI(stateHandler)
        // showState holds only a weak reference, so it does not keep the view alive;
        // onDetachedFromUI replaces it with an empty one.
        showState.groundView = WeakReference(this)
        val transformation = showState.obtainImageToScreenUITransformation()
        // The pooled transformation is copied into the permanent matrix before it is recycled, so
        // the matrix must not be read after the recycle call.
        uiSafeTransformation.set(transformation)
        transformation.recycle()
        backgroundColor = stateHandler.getStateModel(LayerListSettings::class.java).backgroundColor

        // Each layer first gets onAttached here. attachLayers then makes a second pass in which
        // the return value of onAttached decides whether the layer gets the stage size.
        layerListSettings.beginRead()
        try {
            for (settings in layerListSettings.layerSettingsList) {
                settings.layer.onAttached()
            }
        } finally {
            layerListSettings.endRead()
        }
        attachLayers()
        requestRender(false)
    }

    override fun onDetachedFromUI(stateHandler: StateHandler) {
        super.onDetachedFromUI(stateHandler)
        layerListSettings.beginRead()
        try {
            for (settings in layerListSettings.layerSettingsList) {
                settings.layer.onDetached()
            }
        } finally {
            layerListSettings.endRead()
        }
        // The operator is released and dropped, so rendering after detach finds no operator.
        roxOperator?.onRelease()
        roxOperator = null
        showState.groundView = WeakReference(null)
    }

    /*
    * Image handling
    */

    override fun onDrawGl() {
        // These GL states are reset at the start of every frame, so each frame starts from the
        // same state whatever ran before.
        GLES20.glDisable(GLES20.GL_BLEND)
        GLES20.glDisable(GLES20.GL_DITHER)
        GLES20.glDisable(GLES20.GL_CULL_FACE)
        GLES20.glDisable(GLES20.GL_SAMPLE_COVERAGE)
        GLES20.glDisable(GLES20.GL_POLYGON_OFFSET_FILL)
        GLES20.glHint(GLES20.GL_GENERATE_MIPMAP_HINT, GLES20.GL_NICEST)

        // The four channels are passed in RGBA order, as stored in backgroundColor.
        ColorClearer.DEFAULT.renewClear(backgroundColor[0], backgroundColor[1], backgroundColor[2], backgroundColor[3])

        // Each frame works on its own copy of the UI transformation, taken before rendering
        // starts.
        glSafeTransformation.set(uiSafeTransformation)

        // Background rendering is allowed only while the editor save state is saving. Once saving
        // is false it is switched off for good.
        if (allowBackgroundRender && !editorSaveState.saving) {
            allowBackgroundRender = false
        }
        // PREVIEW_IS_READY is dispatched only on the first frame rendered outside background mode,
        // because isPreviewReady is set right before it; PREVIEW_RENDERED follows on every such
        // frame.
        if (allowBackgroundRender) {
            roxOperator?.render(false)
        } else {
            roxOperator?.render(true)
            if (!showState.isPreviewReady) {
                showState.isPreviewReady = true
                showState.dispatchEvent("EditorShowState.PREVIEW_IS_READY", false)
            }
            showState.dispatchEvent("EditorShowState.PREVIEW_RENDERED", false)
        }
    }

    /** Hands the show state's image and visible rects to every layer. */
    fun updateLayerSizes() {
        layerListSettings.updateLayerSizes(showState)
    }

    /**
     * Does nothing while the view is detached; layers whose onAttached returns true are given the
     * current stage width and height.
     */
    fun attachLayers() {
        if (isAttached) {
            layerListSettings.beginRead()
            try {
                for (settings in layerListSettings.layerSettingsList) {
                    val layer = settings.layer
                    if (layer.onAttached()) {
                        layer.onSizeChanged(stage.width(), stage.height())
                    }
                }
            } finally {
                layerListSettings.endRead()
            }
        }
    }

    /**
     * This defines the Transformation matrix behind the UI System.
     */
    var uiSafeTransformation: PooledMatrix = PooledMatrix.obtainPermanent()

    /**
     * A per-frame copy of uiSafeTransformation, refreshed at the top of onDrawGl.
     */
    var glSafeTransformation: PooledMatrix = PooledMatrix.obtainPermanent()

    /**
     * View bounds from (0,0) to the view size, set in onSizeChanged; while it is empty,
     * prepareRendering builds no operator.
     */
    var stage = Rect()

    /**
     * The pan offset in view pixels, clamped in processTouch to the limits derived from the crop
     * rect. The user zoom factor is clamped there to 1..30.
     */
    private var translationX = 0f
    private var translationY = 0f
    var scale = 1f


    /**
     * Snapshot taken on the down event; later events compute from it plus the gesture's totals, so
     * changes do not pile up across move events.
     */
    var startTranslationX = 0f
    var startTranslationY = 0f
    var startScale = 0f

    /**
     * Float.MIN_VALUE marks "not yet set"; onSizeChanged sets it only once.
     */
    private var aspectRatio = Float.MIN_VALUE

    /**
     * These flags record whether the running gesture was routed to pan and zoom. processTouch uses
     * them to end the gesture when the pointer count no longer fits.
     */
    var hasSingleTouchLayer: Boolean = false
    var hasDoubleTouchLayer: Boolean = false
    var layerEventActive = false
    /**
     * The layer being dragged without selection under moveSpritesWithoutSelection; while set,
     * two-finger zoom is ruled out. It is cleared when the gesture's tracking event arrives.
     */
    var currentTempMovableLayer: AbsLayerSettings? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touch coordinates are mapped through the inverse UI matrix; the inverse is recycled once
        // the TouchEvent has been built. Every event is consumed, since the method returns true.
        val invertView = uiSafeTransformation.invertToNew()
        val touch = TouchEvent.obtain(event, invertView)
        invertView.recycle()
        try {
            processTouch(touch)
        } finally {
            touch.recycle()
        }
        return true
    }

    private val contentCenter = FloatArray(2)
    private val viewCenterOffset = FloatArray(2)

    fun processTouch(touch: TouchEvent) {
        // Single-touch pan needs moveSpritesWithoutSelection off, flag 1 of showState and one
        // pointer. Two-finger zoom needs no temporary layer, flag 2 and two pointers. Tap and
        // double tap need flags 4 and 8.
        val singleTouchPossible =
            !canvasSettings.moveSpritesWithoutSelection && showState.isSet(1) && touch.pointerCount == 1
        val doubleTouchPossible = currentTempMovableLayer == null
                && showState.isSet(2) && touch.pointerCount == 2
        val singleTapEnded =
            showState.isSet(4) && touch.isTap

        val doubleTabbed = showState.isSet(8)
                && TouchEvent.isDoubleTap


        // A running pan or zoom whose pointer count now fits neither case is ended on its tracking
        // event and ignored until then. For example, with flag 2 unset, a second finger during a
        // one-finger pan lands here.
        if ((hasSingleTouchLayer || hasDoubleTouchLayer) && !doubleTouchPossible && !singleTouchPossible) {
            if (touch.isTracking) {
                if (layerEventActive) {
                    layerEventActive = false
                    showState.dispatchEvent("EditorShowState.CANCELED_LAYER_EVENT", false)
                }
                showState.dispatchEvent("EditorShowState.LAYER_TOUCH_END", false)
                hasSingleTouchLayer = false
                hasDoubleTouchLayer = false
            }
            return
        }
        hasSingleTouchLayer = singleTouchPossible
        hasDoubleTouchLayer = doubleTouchPossible

        when {
            // A double tap is checked before a tap, so it never also selects a layer.
            doubleTabbed -> showState.dispatchEvent("EditorShowState.LAYER_DOUBLE_TAPPED", false)

            // Select the tapped layer, or deselect on empty space
            singleTapEnded -> {
                if (layerEventActive) {
                    layerEventActive = false
                    showState.dispatchEvent("EditorShowState.CANCELED_LAYER_EVENT", false)
                }
                var layer: AbsLayerSettings? = null
                layerListSettings.beginRead()
                try {
                    val list = layerListSettings.layerSettingsList
                    // Walks the list from the end, so the topmost layer wins; if no selectable
                    // layer responds, null is passed and the selection is cleared.
                    for (index in list.size - 1 downTo 0) {
                        val settings = list[index]
                        if (settings.layer.isSelectable() && settings.layer.doRespondOnClick(touch)) {
                            layer = settings
                            break
                        }
                    }
                } finally {
                    layerListSettings.endRead()
                }
                layerListSettings.setSelectedLayer(layer)
            }
            singleTouchPossible || doubleTouchPossible -> {
                if (layerEventActive) {
                    layerEventActive = false
                    showState.dispatchEvent("EditorShowState.CANCELED_LAYER_EVENT", false)
                }
                if (touch.isDown) {
                    startTranslationX = translationX
                    startTranslationY = translationY
                    startScale = scale
                } else {
                    val event = touch.gesture
                    // The pointer gives the scale and movement of the whole gesture since its
                    // start, applied to the start snapshot.
                    val startEvent = event.obtainPointer()


                    val window = showState.run {
                        GlRect.obtain().apply {
                            set(viewRect)
                            // When stageOverlapTop is positive, the window's bottom is cut there. The rect is
                            // then moved to the origin so its center is in window-local
                            // coordinates.
                            if (stageOverlapTop > 0) {
                                setBottom(Math.min(viewRect.bottom, stageOverlapTop).toFloat())
                            }
                            offsetTo(0f, 0f)
                        }
                    }
                    val contentRect = transformSettings.obtainCropRect()

                    // For example, startScale 2 with a pinch factor of 20 gives 40, which is
                    // clamped to 30.
                    scale = (startScale * startEvent.scale).coerceIn(1f, 30f)

                    // Fit factor times zoom. A 1000x2000 window and a 2000x2000 crop give min(0.5,
                    // 1) = 0.5; at scale 2 this is 1.0. Then limitX = (2000 - 1000) / 2 = 500 and
                    // limitY = 0, so only horizontal panning is possible. The 0.001 floor keeps
                    // the factor positive.
                    val minScale = Math.max(
                        0.001f,
                        Math.min(window.width() / contentRect.width(), window.height() / contentRect.height())
                    ) * scale
                    val limitX = Math.max((contentRect.width() * minScale - window.width()) / 2, 0f)
                    val limitY = Math.max((contentRect.height() * minScale - window.height()) / 2, 0f)

                    // The delta is subtracted, and viewCenterOffset subtracts translation again. A
                    // finger moving right by 100 lowers translationX by 100 and raises the center
                    // offset by 100, so the content follows the finger.
                    translationX = (startTranslationX - startEvent.deltaX).coerceIn(-limitX, limitX)
                    translationY = (startTranslationY - startEvent.deltaY).coerceIn(-limitY, limitY)

                    // Pass the new scale and translation to the show state
                    contentCenter[0] = contentRect.centerX()
                    contentCenter[1] = contentRect.centerY()
                    viewCenterOffset[0] = window.centerX() - translationX
                    viewCenterOffset[1] = window.centerY() - translationY
                    showState.setTransformation(minScale, contentCenter, viewCenterOffset)
                    // The gesture, crop rect and window rect are pooled objects and go back to
                    // their pools once showState has been updated.
                    event.recycle()
                    contentRect.recycle()
                    window.recycle()

                }
            }
            else -> {
                if (touch.isDown) {
                    // if it is a first down event fire this event
                    showState.dispatchEvent("EditorShowState.LAYER_TOUCH_START", false)
                }

                // The active layer takes precedence over the selected one.
                val currentLayerSettings =
                    layerListSettings.activeLayer ?: layerListSettings.selectedLayer

                val layer = currentLayerSettings?.layer
                if (layer != null) {
                    layerEventActive = true
                    layer.onMotionEvent(touch)
                } else {
                    // A hit test runs only on the down event; later events of the same gesture
                    // reuse currentTempMovableLayer.
                    if (canvasSettings.moveSpritesWithoutSelection && (touch.isDown || currentTempMovableLayer != null)) {
                        val lastMotionLayerSettings: AbsLayerSettings? =
                            currentTempMovableLayer
                                ?: run {
                                    var layer: AbsLayerSettings? = null
                                    layerListSettings.beginRead()
                                    try {
                                        val list = layerListSettings.layerSettingsList
                                        for (index in list.size - 1 downTo 0) {
                                            val settings = list[index]
                                            if (settings.layer.isSelectable() && (settings.layer.doRespondOnClick(
                                                    touch
                                                ))
                                            ) {
                                                layer = settings
                                                break
                                            }
                                        }
                                    } finally {
                                        layerListSettings.endRead()
                                    }
                                    layer
                                }

                        if (null != lastMotionLayerSettings) {
                            currentTempMovableLayer = lastMotionLayerSettings
                            // isTemporaryMoved is set only while this temporary layer handles the event
                            // and is cleared right after.
                            lastMotionLayerSettings.isTemporaryMoved = true
                            layerEventActive = true
                            lastMotionLayerSettings.layer.onMotionEvent(touch)
                            lastMotionLayerSettings.isTemporaryMoved = false
                        }
                    }
                }

                if (touch.isTracking) {
                    if (currentTempMovableLayer != null) {
                        // The history entry is pushed only when a temporary drag took place, once
                        // per gesture.
                        stateHandler.getStateModel(HistoryState::class.java).pushHistory(0, LayerListSettings::class.java)
                    }
                    currentTempMovableLayer = null
                    showState.dispatchEvent("EditorShowState.LAYER_TOUCH_END", false)
                }
            }
        }
        // Reached after every branch, so the routing flags never carry over into the next gesture.
        if (touch.isTracking) {
            layerEventActive = false
            hasSingleTouchLayer = false
            hasDoubleTouchLayer = false
        }
    }

    fun resetZoom() {
        // Acts only when showState.zoom is below 1.01; it zooms to the current crop rect within
        // the stage, passing true as the last argument, and recycles the pooled rect afterwards.
        if (showState.zoom < 1.01f) {
            showState.run {
                val settings = getStateModel(TransformSettings::class.java)
                val rect = GlRect.obtain()
                settings.fetchCropRect(rect)
                zoomTo(rect, getStage(), true)
                rect.recycle()
            }
        }
    }

    override fun requestRender(force: Boolean) {
        // Rendering is skipped while the view is detached, unless the editor save state is
        // saving.
        if (isAttached || editorSaveState.saving) {
            super.requestRender(force)
        }
    }

    override fun invalidate() {
        super.invalidate()
    }

    override fun equals(other: Any?): Boolean {
        // Any two instances of the same class compare equal, and hashCode below depends only on
        // the class, so the two stay consistent.
        return other != null && javaClass == other.javaClass
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    /**
     * RGBA channels in 0..1, opaque black by default; onAttachedToUI replaces it with the
     * LayerListSettings value.
     */
    var backgroundColor = floatArrayOf(0f, 0f, 0f, 1f)

    /**
     * Cleared in onDrawGl on the first frame where the editor save state is not saving.
     */
    override var allowBackgroundRender: Boolean = false

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // If there is no preview, draw background color.
        showState.run {
            // The background color is drawn in place of the preview until both isReady and
            // isPreviewReady of showState are true. The stored channels are 0..1 floats in RGBA order, scaled to
            // 0..255 for argb.
            if (!isReady || !isPreviewReady) {
                // Read fresh from LayerListSettings rather than from the field. For example, [0.5,
                // 0, 0, 1] becomes argb(255, 128, 0, 0), since 127.5 rounds to 128.
                val backgroundColor = this@GroundView.getStateHandler().getStateModel(LayerListSettings::class.java).backgroundColor

                canvas.drawColor(
                    Color.argb(
                        Math.round(backgroundColor[3] * 255f),
                        Math.round(backgroundColor[0] * 255f),
                        Math.round(backgroundColor[1] * 255f),
                        Math.round(backgroundColor[2] * 255f)
                    )
                )
            }
        }

        val layerListSettings = layerListSettings

        layerListSettings.beginRead()
        try {
            val list = layerListSettings.layerSettingsList
            // Drawn from index 0 upward, so later layers draw over earlier ones. Only cachedLayer
            // values that are UiOverlayLayer with willDrawUi set are drawn.
            for (index in 0 until list.size) {
                val layer = list[index].cachedLayer
                if (layer is UiOverlayLayer && layer.willDrawUi) {
                    layer.onDrawUI(canvas)
                }
            }
        } finally {
            layerListSettings.endRead()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        // Captured once from the first size, for example 1080x1920 gives 0.5625; later size
        // changes leave it unchanged.
        if (aspectRatio == Float.MIN_VALUE) {
            aspectRatio = w.toFloat() / h
        }
        // The stage is updated before the layers are told, and each layer gets the same width and
        // height as the view.
        stage.set(0, 0, w, h)
        layerListSettings.beginRead()
        try {
            for (settings in layerListSettings.layerSettingsList) {
                settings.layer.onSizeChanged(stage.width(), stage.height())
            }
        } finally {
            layerListSettings.endRead()
        }
    }

    override fun postInvalidate() {
        super.postInvalidate()
    }
}
