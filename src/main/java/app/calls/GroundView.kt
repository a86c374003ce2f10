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
import gl.GlBackground
import java.lang.ref.WeakReference
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings
import ly.img.android.pesdk.backend.model.state.CanvasSettings
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.RoxOperation
import ly.img.android.pesdk.backend.operator.rox.n_2
import ly.img.android.pesdk.utils.m0_2
import ly.img.android.pesdk.utils.recursiveClassArrayLoad
import ui.ItemAdapter

class GroundView : ItemAdapter, n_2.a_2 {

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

    var roxOperator: n_2? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Create a new view with the given [attrs].
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, 0) {
        id = R.id.glGroundView
    }

    override fun a() {
        requestRender(false)
    }

    override fun prepareRendering(): Boolean {
        // Set up the operator once the stage and the preview have a size
        if (stage.width() > 0 && stage.height() > 0
            && showState.C().width() > 1
        ) {
            val operator = n_2(stateHandler, false)

            val roxOperations = recursiveClassArrayLoad(
                R.array.imgly_operator_stack,
                RoxOperation::class.java
            )
            // The second argument separates the preview operation stack (false) from the export
            // stack (true).
            operator.f(roxOperations, false)
            val exportOperations = recursiveClassArrayLoad(
                R.array.imgly_operator_export_stack,
                RoxOperation::class
            )
            operator.f(exportOperations, true)
            operator.e = this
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
        showState.u = WeakReference(this)
        val transformation = showState.O()
        // The transformation from showState is copied into the permanent matrix and then recycled,
        // so only the copy is kept.
        uiSafeTransformation.set(transformation)
        transformation.recycle()
        backgroundColor = stateHandler.getStateModel(LayerListSettings::class.java).backgroundColor

        // The layer list is locked with O and unlocked with Y in finally, so an exception in a
        // layer callback cannot leave the list locked. Every loop over layerSettingsList follows
        // this pattern.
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
        // The operator is released and dropped on detach. prepareRendering builds a new one after
        // the next attach.
        roxOperator?.onRelease()
        roxOperator = null
        // The weak reference is cleared on detach, so showState no longer points to a detached
        // view.
        showState.u = WeakReference(null)
    }

    /*
    * Image handling
    */

    override fun onDrawGl() {
        GLES20.glDisable(GLES20.GL_BLEND)
        GLES20.glDisable(GLES20.GL_DITHER)
        GLES20.glDisable(GLES20.GL_CULL_FACE)
        GLES20.glDisable(GLES20.GL_SAMPLE_COVERAGE)
        GLES20.glDisable(GLES20.GL_POLYGON_OFFSET_FILL)
        GLES20.glHint(GLES20.GL_GENERATE_MIPMAP_HINT, GLES20.GL_NICEST)

        GlBackground.setColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], backgroundColor[3])

        // The GL thread takes its own copy of the UI matrix, so later touch updates don't change a
        // frame that is already being drawn.
        glSafeTransformation.set(uiSafeTransformation)

        // Background rendering is allowed only while the editor save state's f flag is set. Once f
        // is false it is switched off for good.
        if (allowBackgroundRender && !editorSaveState.f) {
            allowBackgroundRender = false
        }
        if (allowBackgroundRender) {
            roxOperator?.render(false)
        } else {
            roxOperator?.render(true)
            // PREVIEW_IS_READY fires only once, on the first preview render, and PREVIEW_RENDERED
            // fires on every preview render.
            if (!showState.l) {
                showState.l = true
                showState.b("EditorShowState.PREVIEW_IS_READY", false)
            }
            showState.b("EditorShowState.PREVIEW_RENDERED", false)
        }
    }

    fun attachLayers() {
        if (isAttached) {
            layerListSettings.beginRead()
            try {
                for (settings in layerListSettings.layerSettingsList) {
                    val layer = settings.layer
                    // onSizeChanged is passed only to layers whose onAttached returns true.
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

    var glSafeTransformation: PooledMatrix = PooledMatrix.obtainPermanent()

    var stage = Rect()

    private var translationX = 0f
    private var translationY = 0f
    var scale = 1f


    var startTranslationX = 0f
    var startTranslationY = 0f
    var startScale = 0f

    private var aspectRatio = Float.MIN_VALUE

    var hasSingleTouchLayer: Boolean = false
    var hasDoubleTouchLayer: Boolean = false
    var layerEventActive = false
    var currentTempMovableLayer: AbsLayerSettings? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touch coordinates are mapped through the inverse of the UI transformation, so layers get
        // content coordinates. The inverse matrix and the touch copy are recycled even if
        // processing throws.
        val invertView = uiSafeTransformation.invertToNew()
        val touch = m0_2.p(event, invertView, false)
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

    fun processTouch(touch: m0_2) {
        val singleTouchPossible =
            !(canvasSettings.r.g(canvasSettings, CanvasSettings.t[0]) as Boolean) && showState.I(1) && touch.c() == 1
        val doubleTouchPossible = currentTempMovableLayer == null
                && showState.I(2) && touch.c() == 2
        val singleTapEnded =
            showState.I(4) && touch.h()

        val doubleTabbed = showState.I(8)
                && m0_2.o


        // Once a layer gesture has started, a touch that fits neither a single nor a double pan is
        // consumed. The layer state is cleared only when the touch ends.
        if ((hasSingleTouchLayer || hasDoubleTouchLayer) && !doubleTouchPossible && !singleTouchPossible) {
            if (touch.m()) {
                if (layerEventActive) {
                    layerEventActive = false
                    showState.b("EditorShowState.CANCELED_LAYER_EVENT", false)
                }
                showState.b("EditorShowState.LAYER_TOUCH_END", false)
                hasSingleTouchLayer = false
                hasDoubleTouchLayer = false
            }
            return
        }
        hasSingleTouchLayer = singleTouchPossible
        hasDoubleTouchLayer = doubleTouchPossible

        when {
            doubleTabbed -> showState.b("EditorShowState.LAYER_DOUBLE_TAPPED", false)

            // Select the tapped layer, or deselect on empty space
            singleTapEnded -> {
                if (layerEventActive) {
                    layerEventActive = false
                    showState.b("EditorShowState.CANCELED_LAYER_EVENT", false)
                }
                var layer: AbsLayerSettings? = null
                layerListSettings.beginRead()
                try {
                    val list = layerListSettings.layerSettingsList
                    // Layers are searched from last to first, so the topmost selectable layer that
                    // responds to the click is picked. A null result is passed on when nothing is
                    // hit.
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
                layerListSettings.b0(layer)
            }
            singleTouchPossible || doubleTouchPossible -> {
                if (layerEventActive) {
                    layerEventActive = false
                    showState.b("EditorShowState.CANCELED_LAYER_EVENT", false)
                }
                // A first down event records the current translation and scale as the base for the
                // rest of the gesture, and no transform is applied on that event.
                if (touch.d) {
                    startTranslationX = translationX
                    startTranslationY = translationY
                    startScale = scale
                } else {
                    val event = touch.r()
                    val startEvent = touch.f.r()


                    val window = showState.run {
                        GlRect.obtain().apply {
                            set(p)
                            // When w is positive, the window's bottom is cut at w. The rect is
                            // then moved to the origin so its center is in window-local
                            // coordinates.
                            if (w > 0) {
                                setBottom(Math.min(p.bottom, w))
                            }
                            offsetTo(0f, 0f)
                        }
                    }
                    val contentRect = transformSettings.s0()

                    // Pinch zoom is relative to the scale at touch down and is clamped between 1
                    // and 30, so the content never shrinks below the fit size.
                    scale = (startScale * startEvent.g).coerceIn(1f, 30f)

                    val minScale = Math.max(
                        0.001f,
                        Math.min(window.width() / contentRect.width(), window.height() / contentRect.height())
                    ) * scale
                    // Panning is limited to half of the content's overflow beyond the window, and
                    // to zero when the content is smaller. Example: content 2000 wide at factor
                    // 1.0 in a 1000 wide window allows translationX from -500 to 500.
                    val limitX = Math.max((contentRect.width() * minScale - window.width()) / 2, 0f)
                    val limitY = Math.max((contentRect.height() * minScale - window.height()) / 2, 0f)

                    // The gesture offset is subtracted from the start translation, so the content
                    // follows the finger, and the result stays within the overflow limit.
                    translationX = (startTranslationX - startEvent.e).coerceIn(-limitX, limitX)
                    translationY = (startTranslationY - startEvent.f).coerceIn(-limitY, limitY)

                    // Pass the new scale and translation to the show state
                    contentCenter[0] = contentRect.centerX()
                    contentCenter[1] = contentRect.centerY()
                    viewCenterOffset[0] = window.centerX() - translationX
                    viewCenterOffset[1] = window.centerY() - translationY
                    showState.T(minScale, contentCenter, viewCenterOffset)
                    event.recycle()
                    contentRect.recycle()
                    window.recycle()

                }
            }
            else -> {
                if (touch.d) {
                    // if it is a first down event fire this event
                    showState.b("EditorShowState.LAYER_TOUCH_START", false)
                }

                val currentLayerSettings =
                    layerListSettings.activeLayer ?: layerListSettings.selectedLayer

                val layer = currentLayerSettings?.layer
                if (layer != null) {
                    layerEventActive = true
                    layer.onMotionEvent(touch)
                } else {
                    // This branch runs only when the canvas setting read here is true, which is
                    // the same flag that blocks single-finger panning. A movable layer is searched
                    // only on a first down event, or when one is already held from earlier in the
                    // gesture.
                    if ((canvasSettings.r.g(canvasSettings, CanvasSettings.t[0]) as Boolean) && (touch.d || currentTempMovableLayer != null)) {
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
                            // The u flag is set only while this temporary layer handles the event
                            // and is cleared right after.
                            lastMotionLayerSettings.u = true
                            layerEventActive = true
                            lastMotionLayerSettings.layer.onMotionEvent(touch)
                            lastMotionLayerSettings.u = false
                        }
                    }
                }

                if (touch.m()) {
                    // A history entry for the layer list is added only when a temporary layer was
                    // moved during the gesture.
                    if (currentTempMovableLayer != null) {
                        stateHandler.getStateModel(HistoryState::class.java).pushHistory(0, LayerListSettings::class.java)
                    }
                    currentTempMovableLayer = null
                    showState.b("EditorShowState.LAYER_TOUCH_END", false)
                }
            }
        }
        // Every touch that ends clears the gesture flags, whatever branch handled it.
        if (touch.m()) {
            layerEventActive = false
            hasSingleTouchLayer = false
            hasDoubleTouchLayer = false
        }
    }

    fun resetZoom() {
        // Zoom is reset only when the current showState zoom value is below 1.01, which is close
        // to the fit level.
        if (showState.r < 1.01f) {
            showState.run {
                val settings = f.value as TransformSettings
                val rect = GlRect.obtain()
                settings.g0(rect)
                x(rect, D(), true)
                rect.recycle()
            }
        }
    }

    override fun requestRender(force: Boolean) {
        // Rendering is skipped while the view is detached, unless the editor save state's f flag
        // is set.
        if (isAttached || editorSaveState.f) {
            super.requestRender(force)
        }
    }

    override fun invalidate() {
        super.invalidate()
    }

    /**
     * All instances of this class compare equal and share one hash code.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && javaClass == other.javaClass
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    private var backgroundColor = floatArrayOf(0f, 0f, 0f, 1f)

    override var allowBackgroundRender: Boolean = false

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // If there is no preview, draw background color.
        showState.run {
            // The background color is drawn in place of the preview until both k and l of
            // showState are true. The stored channels are 0..1 floats in RGBA order, scaled to
            // 0..255 for argb.
            if (!k || !l) {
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
            for (index in 0 until list.size) {
                val layer = list[index].s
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
        // The aspect ratio is taken from the first size only, and later size changes keep it. A
        // zero height gives infinity or NaN.
        if (aspectRatio == Float.MIN_VALUE) {
            aspectRatio = w.toFloat() / h
        }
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
