package ly.img.android.pesdk.backend.model.state

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import backend.opengl.geometry.GlRect
import backend.opengl.geometry.PooledMatrix
import java.lang.ref.WeakReference
import ly.img.android.pesdk.backend.model.state.manager.ImglyState

/**
 * What the editor shows. The editor sets it ready, then dispatches EditorShowState.IS_READY.
 */
class EditorShowState : ImglyState() {
    /**
     * Volatile so a write on one thread is seen by readers on another.
     */
    @Volatile
    @JvmField
    var isReady = false

    /** The preview view's bounds. */
    @JvmField
    val viewRect = Rect()

    /** No sound is played in the preview. */
    var audioDisabled = false

    /** Whether the editor is on screen; an export in the background may then run at low priority. */
    @Volatile
    @JvmField
    var isVisible = true

    /** The preview's stage (its bounds) as a pooled rect, to be recycled by the caller. */
    fun obtainStageRect(): GlRect = GlRect.obtain().also { it.setFrom(viewRect) }

    /** Where the whole image lies in the preview. */
    @JvmField
    val imageRect = Rect()

    /**
     * Returns the live rect, not a copy; a change made through it changes the state.
     */
    fun getImageRect(): Rect = imageRect

    /** Whether the preview draws the UI layers too (set while a settings file loads in sync). */
    @Volatile
    var isUiLayer = false

    /** The part of [imageRect] that the preview shows. */
    val visibleRect = Rect()

    /** What the preview's touch and drawing serve (the selected layer's canvas mode; 15 when none is selected). */
    @Volatile
    @JvmField
    var canvasMode = 15

    /** Whether the layers lie on a transparent background (the theme's background colour has alpha below 1); such an export is a PNG. */
    val isLayerBackgroundTransparent: Boolean
        get() = (getStateModel(LayerListSettings::class.java).backgroundColor?.get(3) ?: 1f) < 1f

    /** The preview view; empty while none is attached, as in a headless render. */
    @JvmField
    var groundView: WeakReference<View?> = WeakReference(null)

    /** Maps image coordinates to the preview's UI coordinates. */
    @JvmField
    var transformation: PooledMatrix = PooledMatrix.obtainPermanent()

    /** The part of the image that is shown (the crop), in image pixels. */
    @JvmField
    val cropRect = Rect()

    /** Sets [rect] to the [cropRect] mapped by [matrix]. */
    fun mapCropRect(rect: RectF, matrix: Matrix) {
        rect.set(cropRect)
        matrix.mapRect(rect)
    }

    /** A pooled copy of [transformation], to be recycled by the caller. */
    fun obtainImageToScreenUITransformation(): PooledMatrix = PooledMatrix.obtain().also { it.set(transformation) }

    /**
     * The same mapping as the UI one, and also a pooled copy to recycle.
     */
    fun obtainWorldTransformation(): PooledMatrix = obtainImageToScreenUITransformation()

    /** Takes the loaded source's size as the [imageRect], and its crop as the shown [cropRect], fitted into the stage. */
    fun onLoadStateChanged(loadState: LoadState) {
        val size = loadState.getSourceSize()
        imageRect.set(0, 0, size.width, size.height)
        updateCrop(getStateModel(TransformSettings::class.java))
    }

    /** Sets [rect] to the crop, in the image's coordinates, as the transform settings hold it. */
    fun fetchCropRect(rect: GlRect) = getStateModel(TransformSettings::class.java).fetchCropRect(rect)

    /** Takes the crop of [transformSettings] as the shown [cropRect] and fits it into the stage. */
    fun updateCrop(transformSettings: TransformSettings) {
        val crop = transformSettings.obtainCropRect()
        // Only the shown cropRect is rounded; the fit below uses the exact crop.
        crop.round(cropRect)
        zoomTo(crop, getStage(), false)
        crop.recycle()
    }

    /**
     * clipRect hands out this one rect on every read, so a caller must not keep it across reads.
     */
    private val clip = GlRect().apply { permanent = true }

    /** The crop in the image's coordinates, as the transform settings hold it (one rect, refilled on each read). */
    val clipRect: GlRect
        get() = clip.also { getStateModel(TransformSettings::class.java).fetchCropRect(it) }

    /** Whether the preview drew its first frame (EditorShowState.PREVIEW_IS_READY was dispatched). */
    @Volatile
    @JvmField
    var isPreviewReady = false

    /** Whether the touch or draw mode [flag] is set in [canvasMode]. */
    fun isSet(flag: Int) = canvasMode and flag != 0

    /** The screen y from which a tool panel covers the preview (0: none does). */
    @JvmField
    var stageOverlapTop = 0

    /** The zoom of the preview: 1 where the last [zoomTo] fitted its rect into the stage. */
    @Volatile
    @JvmField
    var zoom = 1f
    /**
     * The scale of the last fit; zoom is the current scale divided by it.
     */
    private var fitScale = 1f

    /** The part of the preview that no tool panel covers, in the view's coordinates. */
    fun getStage(): Rect = Rect(viewRect).apply {
        // Example: a view of (0,100)-(1080,2000) with a panel from 1500 becomes (0,0)-(1080,1400)
        // after the offset.
        if (stageOverlapTop > 0) bottom = Math.min(bottom, stageOverlapTop)
        offsetTo(0, 0)
    }

    /** Shows the image [scale] times enlarged, the image point [contentCenter] at [viewCenter] of the view. */
    fun setTransformation(scale: Float, contentCenter: FloatArray, viewCenter: FloatArray) {
        transformation.setScale(scale, scale)
        // Example: scale 2, content centre (100,50) and view centre (540,700) give a shift of
        // (340,600), which maps (100,50) to (540,700).
        transformation.postTranslate(viewCenter[0] - contentCenter[0] * scale, viewCenter[1] - contentCenter[1] * scale)
        zoom = scale / fitScale
        dispatchEvent("EditorShowState.TRANSFORMATION", false)
    }

    /** Fits the image's [rect] into [stage] (applied at once, also where [animate] asks for an animation). */
    @Suppress("UNUSED_PARAMETER")
    fun zoomTo(rect: RectF, stage: Rect, animate: Boolean) {
        // An empty rect or stage would divide by zero; the transformation then stays as it was.
        if (rect.isEmpty || stage.isEmpty) return
        // Example: a 1080 x 1400 stage and a 2000 x 1000 crop give min(0.54, 1.4) = 0.54.
        fitScale = Math.min(stage.width() / rect.width(), stage.height() / rect.height())
        setTransformation(fitScale, floatArrayOf(rect.centerX(), rect.centerY()), floatArrayOf(stage.exactCenterX(), stage.exactCenterY()))
    }
}
