/*
 * Holds the transform tool's crop, rotation, flip, aspect and crop-mask state as persistent
 * settings, and derives the crop rectangle in image pixels from them. Setters write the relative
 * crop rect (fractions of the image) or the rotation values, clear the dirty flag and dispatch
 * named events. fetchCropRect then rebuilds and caches the pixel crop rect through applyImageRect,
 * which fits it to the resolved aspect and to the space the rotated image allows. Three fair
 * read-write locks guard the image rect, the rotation values and the cache, and the shared
 * transformation matrix is guarded by synchronizing on it. getImageRect fills the image rect
 * lazily from LoadState, and updateImageSize refills it when the source changes.
 */
package ly.img.android.pesdk.backend.model.state

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import app.asset.model.CropAspectAsset
import backend.opengl.geometry.GlRect
import backend.opengl.geometry.PooledMatrix
import backend.opengl.geometry.RelativeRect
import license.Feature
import ly.img.android.pesdk.backend.layer.TransformLayer
import ly.img.android.pesdk.backend.layer.base.LayerEventListener
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

class TransformSettings : AbsLayerSettings {

    constructor() : super()

    /**
     * Used by CREATOR to rebuild the settings from a parcel.
     */
    constructor(parcel: Parcel) : super(parcel)

    /**
     * Clears the dirty flag after the snapshot is written, so the next fetchCropRect recomputes
     * the cached crop rect.
     */
    override fun saveState(saveState: Settings.SettingsSnapshot) {
        super.saveState(saveState)
        dirty.set(false)
    }

    override fun restore(snapshot: Settings.SettingsSnapshot?) {
        // The values put back make the cached crop rect stale, as a setter's change does.
        dirty.set(false)
        super.restore(snapshot)
    }

    override fun attachToHandler(stateHandler: StateHandler) {
        super.attachToHandler(stateHandler)
    }

    override fun isSelectableState(): Boolean {
        return true
    }

    override fun getCanvasMode(): Int? {
        return 48
    }

    /**
     * DEFAULT_ASPECT is 1.25, from the companion object.
     */
    override fun getDefaultAspect(): Float {
        return DEFAULT_ASPECT
    }

    /**
     * The layer gets settingsHandler, not this instance.
     */
    override fun createLayer(): LayerEventListener {
        return TransformLayer(settingsHandler)
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * @return The number of degrees to rotate (clock wise)
     */
    private val orientationRotationSetting: ImglySettings.Setting<Int> = ImglySettings.Setting(0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)
    /**
     * Whole-degree orientation; getRotation adds orientationOffset to it. rotateTo compares it
     * modulo 180 to decide whether the crop must swap width and height.
     */
    var orientationRotationValue: Int by orientationRotationSetting

    private val aspectSetting: ImglySettings.Setting<CropAspectAsset?> = ImglySettings.Setting(null, CropAspectAsset::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)
    var aspect: CropAspectAsset? by aspectSetting

    private val aspectRatioSetting = ImglySettings.Setting(-1.0, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, false, arrayOf(), null, null, null, null, null)
    /**
     * -1.0 means no fixed ratio; getEffectiveAspectRatio then falls back to the source image's
     * ratio. rotateTo inverts it, and 1.0 / -1.0 is again -1.0, so the sentinel survives a
     * rotation.
     */
    var aspectRationValue: Double by aspectRatioSetting

    /**
     * Return's if the value is set to flipped
     */
    private val horizontalFlipSetting = ImglySettings.Setting(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)
    var horizontalFlippedValue: Boolean by horizontalFlipSetting
    private val hasFixedAspectSetting = ImglySettings.Setting(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)
    var hasFixedAspect: Boolean by hasFixedAspectSetting
    private val orientationOffsetSetting = ImglySettings.Setting(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)
    var orientationOffset: Float by orientationOffsetSetting
    private val cropRectSetting = ImglySettings.Setting(RelativeRect(0.0,  0.0,  1.0,  1.0, 1.0), RelativeRect::class.java, RevertStrategy.CLONE_REVERT, true, arrayOf(), null, null, null, null, null)
    /**
     * Fractions of the image rect, with a default of the full image (0, 0, 1, 1). updateCropRect,
     * applyCropRect and createRelativeRect change this instance in place and then assign it back.
     */
    var currentRelativeCropRect: RelativeRect by cropRectSetting
    /**
     * Smallest relative crop side, set by updateImageSize to MIN_CROP_SIZE over the shorter image
     * side, capped at 1. A 4000x3000 image gives 8 / 3000 ≈ 0.00267.
     */
    var minScale = 0.0



    /**
     * Last pixel crop rect computed by fetchCropRect. It starts empty, and an empty cache always
     * forces a recompute.
     */
    val cachedCropRect: GlRect = GlRect.obtain(0f, 0f, 0f, 0f).also { it.permanent = true }

    /** True while [cachedCropRect] holds the current crop rect. */
    val dirty = AtomicBoolean(false)

    /**
     * Starts empty. getImageRect fills it from the source size, and callers receive this same
     * instance.
     */
    private val imageRect = Rect()

    private val rectF = RectF()

    /**
     * Shared matrix reused by applyImageRect for rotation math, so results depend on calls not
     * interleaving on it.
     */
    val transformation = PooledMatrix.obtainPermanent()

    /**
     * The true argument makes each lock fair. imageRectLock guards imageRect, rotationLock keeps
     * the two rotation values consistent for getRotation, and cropRectLock guards the cache.
     */
    val imageRectLock = ReentrantReadWriteLock(true)
    val rotationLock = ReentrantReadWriteLock(true)
    val cropRectLock = ReentrantReadWriteLock(true)


    /**
     * When forcePortraitCrop is non-null, resolveAspect chooses between these two by crop shape
     * instead of searching the asset list.
     */
    val forcePortraitSetting = ImglySettings.Setting<CropAspectAsset?>(null, CropAspectAsset::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)
    val forceLandscapeSetting = ImglySettings.Setting<CropAspectAsset?>(null, CropAspectAsset::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)
    var forcePortraitCrop: CropAspectAsset? by forcePortraitSetting
    var forceLandscapeCrop: CropAspectAsset? by forceLandscapeSetting

    private val cropMaskEnabledSetting = ImglySettings.Setting(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)
    /**
     * The four crop-mask values below are copied from the asset by applyAspect. resetCrop turns
     * the mask and its export off.
     */
    var isCropMaskEnabled: Boolean by cropMaskEnabledSetting

    private val exportWithCropMaskSetting = ImglySettings.Setting(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)
    var shouldExportWithCropMask: Boolean by exportWithCropMaskSetting

    /** Background color of the crop mask */
    private val cropMaskColorSetting = ImglySettings.Setting(0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)
    var cropMaskColor: Int by cropMaskColorSetting
    /** Corner radius of the crop mask */
    private val cropMaskCornerRadiusSetting = ImglySettings.Setting(0.5f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)
    var cropMaskCornerRadius: Float by cropMaskCornerRadiusSetting

    init {
        // Announces the crop rect once at construction.
        dispatchEvent("TransformSettings.CROP_RECT", false)
    }

    /**
     * Flipping does not change the crop geometry. obtainTransformation adds the mirror.
     */
    fun setHorizontalFlip(horizontalFlip: Boolean) {
        horizontalFlippedValue = horizontalFlip
        dirty.set(false)
        dispatchEvent("TransformSettings.HORIZONTAL_FLIP", false)
    }

    /**
     * Both values are written under the write lock so that getRotation never sums a half-updated
     * pair. The events go out after the lock is released.
     */
    fun updateOrientationOffset(newRotation: Float) {
        rotationLock.write {
            orientationOffset = newRotation
            dirty.set(false)
        }
        dispatchEvent("TransformSettings.ROTATION", false)
        dispatchEvent("TransformSettings.ORIENTATION_OFFSET", false)
    }

    /**
     * Only when the transform feature is present are crop, rotation and aspect returned to
     * defaults.
     */
    override fun onFeaturesChanged() {
        if (hasTransformFeature()) {
           resetCrop()
        }
    }

    /**
     * A turn that changes the parity of the angle, such as 0 to 90, swaps the crop's width and
     * height around its center. A 200x100 crop centered at (300, 200) becomes left 250, top 100,
     * right 350, bottom 300, that is 100x200. A same-parity turn, such as 0 to 180, only stores
     * the degree and dispatches events.
     */
    fun rotateTo(degree: Int) {
        if (orientationRotationValue % 180 != degree % 180) {
            val rect = obtainCropRect()
            rect.set(rect.centerX() - rect.height() / 2,
                rect.centerY() - rect.width() / 2,
                rect.centerX() + rect.height() / 2,
                rect.centerY() + rect.width() / 2)
            // With a free aspect, the swapped rect is applied and the ratio is inverted directly,
            // for example 1.5 to 0.667.
            if (!hasFixedAspect) {
                applyCropRect(rect)
                updateAspectRatioValue(1.0 / aspectRationValue)
                orientationRotationValue = degree
                dirty.set(false)
                dispatchEvent("TransformSettings.ROTATION", false)
                dispatchEvent("TransformSettings.ORIENTATION", false)
                dispatchEvent("TransformSettings.CROP_RECT_TRANSLATE", false)
            } else  {
                // With a fixed aspect, the asset list is searched for a ratio within 0.01 of the
                // inverse. The loop does not stop, so the last match wins. If nothing matches, the
                // crop rect and aspect stay as they were and only the rotation changes.
                var foundAspect = false
                val newAspect = 1.0 / aspectRationValue
                val config = getStateModel(AssetConfig::class.java)
                for (tmpAspect in config.getAssetsOfType(CropAspectAsset::class.java)) {
                    if (tmpAspect.ratio != null && Math.abs(tmpAspect.ratio!!.toDouble() - newAspect) < .01) {
                        aspect = tmpAspect
                        updateAspectRatioValue(aspect!!.ratio!!.toDouble())
                        foundAspect = true
                    }

                }
                orientationRotationValue = degree
                dirty.set(false)
                dispatchEvent("TransformSettings.ROTATION", false)
                dispatchEvent("TransformSettings.ORIENTATION", false)
                if (foundAspect) {
                    applyCropRect(rect)
                    dirty.set(false)
                    dispatchEvent("TransformSettings.CROP_RECT_TRANSLATE", false)
                    dispatchEvent("TransformSettings.ASPECT", false)
                }
            }
            // The rect came from the pool through obtainCropRect and is returned here on both
            // fixed and free paths.
            rect.recycle()
        } else {
            orientationRotationValue = degree
            dirty.set(false)
            dispatchEvent("TransformSettings.ROTATION", false)
            dispatchEvent("TransformSettings.ORIENTATION", false)
        }
    }

    /**
     * Grows a crop that is too small around its center while keeping its shape. dw is width over
     * height; the longer side is scaled from minScale / 2. With minScale 0.1 and a 0.02x0.01 crop,
     * dw is 2, hw is 0.05 and ww is 0.1, giving 0.2x0.1. The passed rect is changed in place.
     */
    fun updateCropRect(cropRect: RelativeRect) {
        // enlarge the crop region around its center if it is smaller than the minimum scale
        val width = cropRect.right - cropRect.left
        if (width < minScale || cropRect.bottom - cropRect.top < minScale) {
            val dw = width / (cropRect.bottom - cropRect.top)
            var hw = minScale / 2.0
            var ww = minScale / 2.0
            if (dw > 1.0) {
                ww *= dw
            } else {
                hw /= dw
            }
            val newT = (cropRect.bottom + cropRect.top) / 2.0 - hw
            val newR = (cropRect.left + cropRect.right) / 2.0 + ww
            val newL = (cropRect.left + cropRect.right) / 2.0 - ww
            val newB = (cropRect.bottom + cropRect.top) / 2.0 + hw
            cropRect.left = newL
            cropRect.top = newT
            cropRect.right = newR
            cropRect.bottom = newB
        }

        currentRelativeCropRect = cropRect
        dirty.set(false)
        dispatchEvent("TransformSettings.CROP_RECT_TRANSLATE", false)
    }

    /**
     * Checks if this Feature is actually enabled
     *
     * @return if the transform feature is enabled
     */
    override fun hasTransformFeature(): Boolean {
        return hasFeature(Feature.TRANSFORM)
    }

    override fun getLayerName(): String {
        return "imgly_tool_transform"
    }

    /**
     * An explicitly set aspect always wins. Otherwise an aspect is derived from the crop size in
     * pixels, falling back to the source size for any side of 1 px or less. A zero side gives
     * FREE_CROP.
     */
    fun resolveAspect(): CropAspectAsset {
        return aspect ?: run {
            val config = getStateModel(AssetConfig::class.java)
            val loadSettings = getStateModel(LoadState::class.java)
            val transformSettings = this
            val cropRelativeRect = transformSettings.currentRelativeCropRect
            val cropRect = GlRect.obtain()
            cropRelativeRect.mapTo(cropRect, transformSettings.getImageRect())
            val width = if (cropRect.width() > 1f) cropRect.width() else loadSettings.getSourceSize().width.toFloat()
            val height = if (cropRect.height() > 1f) cropRect.height() else loadSettings.getSourceSize().height.toFloat()
            cropRect.recycle()
            if (height == 0f || width == 0f) {
                CropAspectAsset.FREE_CROP
            } else {
                var resultAspectSetting: CropAspectAsset? = null
                if (forcePortraitCrop == null) {
                    val imageRatio = width / height

                    var minDistance = Float.MAX_VALUE
                    // Assets are scanned in order. A free asset ends the scan and is chosen even
                    // after closer ratios. Otherwise the nearest ratio wins, and a null ratio
                    // counts as 0. For a 1500x1000 crop (1.5), ratios 1.0, 1.333 and 1.778 give
                    // 1.333, at distance 0.167.
                    for (aspectSetting in config.getAssetsOfType(CropAspectAsset::class.java)) {
                        val a = aspectSetting.ratio ?: 0f
                        val distance = abs(a - imageRatio)
                        if (aspectSetting.isFree) {
                            resultAspectSetting = aspectSetting
                            break
                        } else if (minDistance > distance) {
                            resultAspectSetting = aspectSetting
                            minDistance = distance
                        }
                    }
                } else  {
                    // When forcePortraitCrop is set, a crop wider than tall (ratio > 1) takes
                    // forceLandscapeCrop, and any other takes forcePortraitCrop; the asset list is
                    // not consulted.
                    resultAspectSetting = if (width / height > 1f) {
                        forceLandscapeCrop
                    } else {
                        forcePortraitCrop
                    }
                }
                // Reached with null when the list has no assets, or when the forced asset for the
                // crop's shape is null.
                resultAspectSetting ?: throw IllegalArgumentException("No CropAspectAsset found, please define one.")
            }
        }
    }

    /**
     * Uses the -1.0 sentinel of aspectRationValue to choose between the stored ratio and the
     * source image's ratio.
     */
    fun getEffectiveAspectRatio(): Double {
        return if (aspectRationValue != -1.0) aspectRationValue
            else getStateModel(LoadState::class.java).getSourceSize().getAspectRatio().toDouble()
    }

    /**
     * Double-checked cache. The read-locked fast path serves a valid, non-empty cache. Otherwise
     * the write lock is taken, and compareAndSet both detects staleness and marks the cache valid.
     * The else branch covers another thread that refilled the cache between the two locks.
     */
    fun fetchCropRect(multiRect: GlRect) {
        cropRectLock.read {
            if (dirty.get() && !cachedCropRect.isEmpty) {
                multiRect.setFrom(cachedCropRect)
                return
            }
        }
        cropRectLock.write {
            if (dirty.compareAndSet(false, true) || cachedCropRect.isEmpty) {
                // getImageRect may take imageRectLock's write lock to fill the rect, so it is
                // called before the read lock is taken. A ReentrantReadWriteLock cannot upgrade a
                // held read lock.
                val currentImageRect = getImageRect()
                imageRectLock.read {
                    applyImageRect(multiRect, currentImageRect, true)
                    cachedCropRect.setFrom(multiRect)
                    dirty.set(true)
                }
            } else {
                multiRect.setFrom(cachedCropRect)
            }
        }
    }

    /**
     * Maps the relative crop onto imageRect. When callEvent is true, the rect is also fitted to
     * the resolved aspect and to the room the rotated image allows, keeping its center. When it is
     * false, only the mapping happens.
     */
    fun applyImageRect(multiRect: GlRect, imageRect: Rect, callEvent: Boolean) {
        this.currentRelativeCropRect.mapTo(multiRect, imageRect)
        if (callEvent) {
            val currentWidth = multiRect.width()
            val currentHeight = multiRect.height()

            // get crop
            var width = currentWidth.toDouble()
            var height = currentHeight.toDouble()
            var aspectValue = width / height
            var update = false
            val aspect = this.resolveAspect()
            // Narrows the crop to the target ratio by cutting one side. A 400x400 crop with ratio
            // 1.778 keeps its width, and its height becomes 400 / 1.778 = 225.
            if (!aspect.isFree) {
                val newAspectValue = aspect.ratio!!.toDouble()
                if (aspectValue != newAspectValue) {
                    if (newAspectValue >= aspectValue) {
                        height = width / newAspectValue
                        update = true
                    } else if (newAspectValue < aspectValue) {
                        width = height * newAspectValue
                        update = true
                    }

                    aspectValue = newAspectValue
                }
            }
            val workArea = GlRect.obtain()
            workArea.setFrom(multiRect)

            // Builds workArea: the crop scaled to the largest size whose rotated bounds fit the
            // image, centered on the image center mapped through the rotation. For a 1000x500
            // image and a 200x100 crop, 0° gives factors 5 and 5, so 1000x500. At 90° the bounds
            // are 100x200, the factors are 10 and 2.5, and the result is 500x250.
            synchronized(transformation) {
                this.transformation.setRotate(getRotation(), multiRect.centerX(), multiRect.centerY())
                var width2 = imageRect.width().toFloat()
                var height2 = imageRect.height().toFloat()
                val scale = transformation.mapRadius(1f)
                val rotation = this.transformation.rotation.toDouble()
                val imageWidth = workArea.width()
                val imageHeight = workArea.height()
                // The scratch Matrix is created on first use and reset afterwards, so the pooled
                // matrix carries one reusable instance.
                var matrix = transformation.scratch
                if (matrix == null) {
                    matrix = Matrix()
                    transformation.scratch = matrix
                } else {
                    matrix.reset()
                }
                matrix.setRotate(rotation.toFloat())
                matrix.mapRect(workArea)

                width2 /= workArea.width()
                height2 /= workArea.height()

                val scaleXY = Math.min(width2, height2)

                val hWidth = imageWidth / 2 * (scale * scaleXY)
                val hHeight = imageHeight / 2 * (scale * scaleXY)
                transformation.point[0] = imageRect.exactCenterX()
                transformation.point[1] = imageRect.exactCenterY()
                transformation.mapPoints(transformation.point)
                val centerX = transformation.point[0]
                val centerY = transformation.point[1]

                workArea.left = centerX - hWidth
                workArea.top = centerY - hHeight
                workArea.right = centerX + hWidth
                workArea.bottom = centerY + hHeight

            }

            // is the current crop to big for screen
            val workAreaWidth = workArea.width().toDouble()
            val workAreaHeight = workArea.height().toDouble()
            val maxWorkAreaAspectRatio = workAreaWidth / workAreaHeight
            // Limits the side that overflows first. A crop wider in ratio than workArea is capped
            // by its width, otherwise by its height, and the ratio is kept.
            if (aspectValue >= maxWorkAreaAspectRatio && width > workAreaWidth) {
                // first check if the width is in range
                height = workAreaWidth / aspectValue
                width = workAreaWidth
                update = true
            } else if (aspectValue <= maxWorkAreaAspectRatio && height > workAreaHeight) {
                // second check hight
                width = workAreaHeight * aspectValue
                height = workAreaHeight
                update = true
            }

            if (update) {
                multiRect.set((multiRect.centerX() - width / 2.0).toFloat(), (multiRect.centerY() - height / 2.0).toFloat(),
                        (multiRect.centerX() + width / 2.0).toFloat(),
                        (multiRect.centerY() + height / 2.0).toFloat()
                )
            }

            // Moves multiRect, without resizing it, so that its center is the center of its bounds
            // rotated about its own center.
            workArea.setFrom(multiRect)

            this.transformation.setRotate(getRotation(), workArea.centerX(), workArea.centerY())
            this.transformation.mapRect(workArea)
            workArea.isRotated = true
            workArea.bounds.set(imageRect)
            workArea.setMatrix(null)
            val centerX = workArea.centerX()
            val centerY = workArea.centerY()
            val newLeft = centerX - multiRect.width() / 2f
            val newTop = centerY - multiRect.height() / 2f
            multiRect.offsetTo(newLeft, newTop)

            multiRect.setMatrix(null)
            workArea.recycle()
        }
    }

    fun transformCropRect(cropRect: GlRect, transformation: PooledMatrix) {
        imageRectLock.read {
            transformCropRectIn(cropRect, transformation, getImageRect())
        }
    }

    /**
     * Always recomputes through applyImageRect and bypasses the cache, then maps the result
     * through the given matrix.
     */
    fun transformCropRectIn(cropRect: GlRect, transformation: PooledMatrix, imageRect: Rect) {
        applyImageRect(cropRect, imageRect, true)
        transformation.mapRectRadius(cropRect)
    }

    /**
     * The emptiness check runs without the lock, and the write lock guards only the fill. A
     * zero-sized source leaves the rect empty, so every call refills it.
     */
    fun getImageRect(): Rect {
        if (imageRect.isEmpty) {
            imageRectLock.write {
                val loadState = getStateModel(LoadState::class.java)
                val size = loadState.getSourceSize()
                imageRect.set(0, 0, size.width, size.height)
            }
        }

        return imageRect
    }

    /**
     * src is the current relative crop mapped into cropRectF and fitted by applyImageRect. The
     * relative rect is then rewritten in place from it, enlarged by updateCropRect if needed, and
     * returned. The return value is the same instance the settings hold.
     */
    fun createRelativeRect(cropRectF: Rect): RelativeRect {
        val src = GlRect.obtain()
        applyImageRect(src, cropRectF, true)

        val dst = currentRelativeCropRect
        dst.setFromRectF(cropRectF, src)
        updateCropRect(dst)
        src.recycle()
        dirty.set(false)

        return dst
    }

    /**
     * Adding 360 keeps the sum non-negative down to -360. Rotation 90 with offset -100 gives (90 -
     * 100 + 360) % 360 = 350. A sum below -360 stays negative, because Kotlin's % takes the
     * dividend's sign.
     */
    fun getRotation(): Float {
        return rotationLock.read { (orientationRotationValue + orientationOffset + 360f) % 360f }
    }

    /** The export's size in pixels when it [isFixed]; otherwise the export has the crop's size. */
    class OutputSize(@JvmField var width: Int = 0, @JvmField var height: Int = 0) {
        val isFixed: Boolean
            get() = width > 0 && height > 0
    }

    /**
     * Starts at 0x0, so isFixed is false. outputSize returns this same instance on every call, so
     * any write through it changes what later callers see.
     */
    private val forcedOutputSize = OutputSize()

    fun outputSize(): OutputSize = forcedOutputSize

    /**
     * The caller owns the pooled rect and must recycle it, as rotateTo and obtainTransformation
     * do.
     */
    fun obtainCropRect(): GlRect {
        val cropRect = GlRect.obtain()
        fetchCropRect(cropRect)
        return cropRect
    }

    /**
     * Returning inside read releases the lock, because the inline read unlocks in a finally block.
     */
    fun obtainTransformedCropRect(transformation: PooledMatrix): GlRect {
        imageRectLock.read {
            val cropRect = GlRect.obtain()
            transformCropRectIn(cropRect, transformation, getImageRect())
            return cropRect
        }
    }

    /**
     * Rotates about the crop center and, when flipped, then mirrors horizontally about that same
     * center. The caller owns the pooled matrix.
     */
    fun obtainTransformation(): PooledMatrix {
        val cropRect = obtainCropRect()
        val centerX = cropRect.centerX()
        val centerY = cropRect.centerY()
        cropRect.recycle()
        val result = PooledMatrix.obtain()
        result.setRotate(getRotation(), centerX, centerY)
        if (this.horizontalFlippedValue) {
            result.postScale(-1f, 1f, centerX, centerY)
        }
        return result
    }

    /**
     * The image rect is reset before resolveAspect runs, because resolveAspect maps the crop
     * through getImageRect. For a zero-sized source, 8 / 0 is Infinity as a double, so minScale
     * becomes 1.0.
     */
    fun updateImageSize(loadState: LoadState) {
        val size = loadState.getSourceSize()
        imageRectLock.write {
            getImageRect().set(0, 0, size.width, size.height)
            dirty.set(false)
        }
        applyAspect(this.resolveAspect())
        minScale = min(MIN_CROP_SIZE.toDouble() / min(size.width, size.height), 1.0)
        notifyStateChanged()
    }

    /**
     * Reset the crop and rotation for the tool.
     */
    fun resetCrop() {
        isCropMaskEnabled = false
        shouldExportWithCropMask = false
        rotationLock.write {
            orientationRotationValue = 90 * ((0f % 360f / 90.0).roundToInt())
            orientationOffset = 0f - orientationRotationValue
            dirty.set(false)
        }
        dispatchEvent("TransformSettings.ROTATION", false)
        setHorizontalFlip(false)
        rotateTo(0)
        aspect = null
        updateAspectRatioValue(-1.0)
        hasFixedAspect = false

        this.currentRelativeCropRect = RelativeRect(0.0, 0.0, 1.0, 1.0, 1.0)
        dirty.set(false)

        dispatchEvent("TransformSettings.ASPECT", false)
        dispatchEvent("TransformSettings.CROP_RECT", false)
    }

    /**
     * Synchronized on this instance. A free asset leaves aspectRationValue unchanged, and a fixed
     * asset without a ratio stores -1.0. The crop rect itself is not touched: it is fitted lazily
     * when fetchCropRect reruns applyImageRect after the dirty flag is cleared.
     */
    @Synchronized
    fun applyAspect(newAspectAsset: CropAspectAsset) {
        this.aspect = newAspectAsset
        if (newAspectAsset.isFree) {
            hasFixedAspect = false
        } else {
            hasFixedAspect = true
            if (newAspectAsset.ratio != null) {
                updateAspectRatioValue(newAspectAsset.ratio!!.toDouble())
            } else {
                updateAspectRatioValue(-1.0)
            }
        }
        dirty.set(false)
        cropMaskColor = newAspectAsset.maskColor
        cropMaskCornerRadius = newAspectAsset.maskCornerRadius
        shouldExportWithCropMask = newAspectAsset.exportWithMask
        isCropMaskEnabled = newAspectAsset.maskEnabled
        dispatchEvent("TransformSettings.ASPECT", false)
    }

    fun updateAspectRatioValue(newValue: Double) {
        aspectRationValue = newValue
    }

    /**
     * Each crop edge counts as changed beyond 0.001 from the full image. A fixed aspect counts as
     * a change even while the crop still covers the whole image.
     */
    override fun hasChanges(): Boolean {
        val currentCropRect = currentRelativeCropRect
        val cropRectChanges = (abs(0.0 - currentCropRect.left) > 0.001f
                || abs(0.0 - currentCropRect.top) > 0.001f
                || abs(1.0 - currentCropRect.right) > 0.001f
                || abs(1.0 - currentCropRect.bottom) > 0.001f)
        return cropRectChanges || abs(orientationOffset) > 0.001f || (aspect != null && !aspect!!.isFree) || orientationRotationValue != 0 || horizontalFlippedValue
    }

    /**
     * Converts a pixel rect into fractions of the image rect, writing into the current instance.
     * updateCropRect then enforces minScale, invalidates the cache and dispatches the event.
     */
    fun applyCropRect(cropRect: GlRect) {
        val relativeRect = this.currentRelativeCropRect
        imageRectLock.read {
            relativeRect.setFromRectF(getImageRect(), cropRect)
        }
        updateCropRect(relativeRect)
    }

    companion object {
        /**
         * Minimum crop side in pixels, which updateImageSize turns into minScale.
         */
        const val MIN_CROP_SIZE = 8
        const val DEFAULT_ASPECT: Float = 1.25f

        @JvmField
        val CREATOR: Parcelable.Creator<TransformSettings> = object : Parcelable.Creator<TransformSettings> {
            override fun createFromParcel(source: Parcel): TransformSettings {
                return TransformSettings(source)
            }

            override fun newArray(size: Int): Array<TransformSettings?> {
                return arrayOfNulls<TransformSettings?>(size)
            }
        }
    }
}
