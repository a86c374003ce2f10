/*
 * Holds the saved placement, time range, mirroring and colour settings of a sprite layer, and
 * builds one cached ColorMatrix from the colour settings. Setting the solid or colorize colour, or
 * any setting tagged COLOR_FILTER, marks the matrix dirty. computeColorMatrix then rebuilds it on
 * its next call and announces the change. Events starting with "SpriteLayer." are sent twice
 * through addStateChange: once as given and once under the prefix that the concrete subclass
 * supplies through toPrefixedKey.
 */
package ly.img.android.pesdk.backend.model.state.layer

import android.graphics.Color
import android.graphics.ColorMatrix
import android.os.Parcel
import color.ColorMatrixFactory
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import java.util.concurrent.atomic.AtomicBoolean

abstract class SpriteLayerSettings : AbsLayerSettings {

    constructor() : this(null)

    constructor(parcel: Parcel?) : super(parcel)

    /**
     * Normalized x position of the layer in the scene.
     */
    var normalizedXValue: Double by setting(0.5, saveInState = true)
        protected set

    /**
     * Normalized y position of the layer in the scene.
     */
    var normalizedYValue: Double by setting(0.5, saveInState = true)
        protected set

    // the rotation of the sticker in degree
    var rotationValue: Float by setting(0f, saveInState = true)
        internal set

    protected var hasInitialPosition by setting(false)

    fun setSolidColor(value: Int) {
        solidColorValue = value
        markDirty()
        addStateChange("SpriteLayer.SOLID_COLOR")
    }

    var solidColorValue: Int by setting(0, saveInState = true)
        private set

    fun setColorizeColor(value: Int) {
        colorizeColorValue = value
        markDirty()
        addStateChange("SpriteLayer.COLORIZE_COLOR")
    }

    var colorizeColorValue: Int by setting(0, saveInState = true)
        private set

    /**
     * Starts true so the first computeColorMatrix call builds the matrix; compareAndSet lets only
     * one caller rebuild it for each dirty mark.
     */
    private val colorMatrixDirty = AtomicBoolean(true)
    private var colorMatrixValue by setting(ColorMatrix(), saveInState = true)

    var opacityValue: Float by setting(1f, saveInState = true, tags = arrayOf("SpriteLayer.COLOR_FILTER"))

    var contrastValue: Float by setting(0f, saveInState = true, tags = arrayOf("SpriteLayer.COLOR_FILTER"))

    var brightnessValue: Float by setting(0f, saveInState = true, tags = arrayOf("SpriteLayer.COLOR_FILTER"))

    var saturationValue: Float by setting(0f, saveInState = true, tags = arrayOf("SpriteLayer.COLOR_FILTER"))

    /**
     * The Horizontal mirror parameter. TRUE means we should horizontally mirror the sticker
     */
    var horizontalMirrored: Boolean by setting(false, saveInState = true)
        private set

    /**
     * The start time of the layer in nanoseconds
     */
    var startTimeInNano: Long by setting(0L, saveInState = true, tags = arrayOf("SpriteLayer.START_TIME"))

    /**
     * The end time of the layer in nanoseconds, not set if not positive
     */
    var endTimeInNanoValue: Long by setting(-1L, saveInState = true, tags = arrayOf("SpriteLayer.END_TIME"))

    /**
     * The end time of the layer in nanoseconds, Long.MAX_VALUE / 2 if no end time is set
     */
    fun getEndTimeInNano() = endTimeInNanoValue.takeIf { it > 0 } ?: Long.MAX_VALUE / 2

    /** Sets the start and the end (start + duration) of the layer together. */
    fun setStartAndDuration(startInNano: Long, durationInNano: Long) {
        // For example, start 2000 and duration 500 store an end of 2500; an end that is zero or
        // negative makes getEndTimeInNano report Long.MAX_VALUE / 2.
        startTimeInNano = startInNano
        endTimeInNanoValue = startInNano + durationInNano
    }


    override fun saveState(saveState: Settings.SettingsSnapshot) {
        super.saveState(saveState)
        // Marks the matrix dirty after saving, so the next computeColorMatrix rebuilds it from the
        // current values instead of returning the cached one.
        markDirty()
    }

    @Throws(CloneNotSupportedException::class)
    override fun clone() = super.clone()

    /**
     * Prefixes a state change key with the prefix of the concrete layer settings
     */
    abstract fun String.toPrefixedKey(): String

    /**
     * For TextLayerSettings, "SpriteLayer.FLIP_HORIZONTAL" goes out as given and again as
     * "TextLayerSettings.SpriteLayer.FLIP_HORIZONTAL"; the second dispatch is skipped when
     * prefixing leaves the key unchanged.
     */
    fun addStateChange(key: String) {
        dispatchEvent(key, false)
        val prefixedKey = key.toPrefixedKey()

        if (prefixedKey != key) {
            dispatchEvent(prefixedKey, false)
        }
    }

    /** A time setting's "SpriteLayer." event goes out under the concrete settings' name too, as addStateChange sends it. */
    override fun dispatchSettingEvent(event: String) {
        // Opacity, contrast, brightness and saturation carry this tag, so changing any of them
        // forces a matrix rebuild.
        if (event == "SpriteLayer.COLOR_FILTER") markDirty()
        // Events without the "SpriteLayer." prefix go to the base handler unchanged.
        if (event.startsWith("SpriteLayer.")) addStateChange(event) else super.dispatchSettingEvent(event)
    }

    /**
     * Mark dirty colorMatrix
     */
    fun markDirty() {
        colorMatrixDirty.set(true)
    }


    internal fun flipHorizontal() {
        horizontalMirrored = !horizontalMirrored
        addStateChange("SpriteLayer.FLIP_HORIZONTAL")
        addStateChange("SpriteLayer.PLACEMENT_INVALID")
    }

    internal fun flipVertical() {
        // A half turn plus a horizontal mirror gives a vertical mirror; for example, 270 becomes
        // 450 % 360 = 90.
        rotationValue = (rotationValue + 180) % 360
        horizontalMirrored = !horizontalMirrored

        addStateChange("SpriteLayer.FLIP_VERTICAL")
        addStateChange("SpriteLayer.PLACEMENT_INVALID")
    }

    internal fun computeColorMatrix(): ColorMatrix {
        // Clears the flag before building, so a markDirty that arrives during the rebuild causes
        // another rebuild on the next call.
        if (colorMatrixDirty.compareAndSet(true, false)) {
            colorMatrixValue.reset()
            // A solid colour wins over colorize; when both are 0, only the adjustments below
            // apply.
            if (solidColorValue != 0) {
                // The colour rows have no source terms, only offsets, so every pixel becomes the
                // solid colour and keeps its own alpha scaled by the colour's alpha; for
                // 0x80FF0000, red gets an offset of 255 and alpha is multiplied by 128/255 ≈ 0.5.
                val translationR = Color.red(solidColorValue).toFloat()
                val translationG = Color.green(solidColorValue).toFloat()
                val translationB = Color.blue(solidColorValue).toFloat()
                val translationA = Color.alpha(solidColorValue) / 255.0f

                colorMatrixValue.postConcat(
                        ColorMatrix().apply {
                            setSaturation(0f)
                            postConcat(
                                    ColorMatrix(
                                            floatArrayOf(
                                                    0f, 0f, 0f, 0f, translationR,
                                                    0f, 0f, 0f, 0f, translationG,
                                                    0f, 0f, 0f, 0f, translationB,
                                                    0f, 0f, 0f, translationA, 0f)
                                    )
                            )
                        }
                )
            } else if (colorizeColorValue != 0) {
                // The image is turned grey first and then each channel is scaled; a grey value of
                // 200 with green 128 gives green ≈ 100.
                val mulR = Color.red(colorizeColorValue) / 255f
                val mulG = Color.green(colorizeColorValue) / 255f
                val mulB = Color.blue(colorizeColorValue) / 255f
                val mulA = Color.alpha(colorizeColorValue) / 255f

                colorMatrixValue.postConcat(
                        ColorMatrix().apply {
                            setSaturation(0f)
                            postConcat(
                                    ColorMatrix(
                                            floatArrayOf(
                                                    mulR, 0f, 0f, 0f, 0f,
                                                    0f, mulG, 0f, 0f, 0f,
                                                    0f, 0f, mulB, 0f, 0f,
                                                    0f, 0f, 0f, mulA, 0f)
                                    )
                            )
                        }
                )
            }

            // A stored 0 gives setSaturation(1), which leaves colours unchanged; -1 gives full
            // grey.
            colorMatrixValue.postConcat(ColorMatrix().apply { setSaturation(saturationValue + 1) })
            colorMatrixValue.postConcat(ColorMatrixFactory.contrastMatrix(contrastValue))
            colorMatrixValue.postConcat(ColorMatrixFactory.brightnessMatrix(brightnessValue))
            // The last step adds an offset of 1 to each colour channel and multiplies alpha by
            // opacityValue, so an opacity of 0.5 halves every pixel's alpha.
            colorMatrixValue.postConcat(ColorMatrix(floatArrayOf(
                    // Red
                    1f, 0f, 0f, 0f, 1f,
                    // Green
                    0f, 1f, 0f, 0f, 1f,
                    // Blue
                    0f, 0f, 1f, 0f, 1f,
                    // Alpha
                    0f, 0f, 0f, opacityValue, 0f)))
            // Sent only when the matrix was actually rebuilt; a clean call returns the cached
            // matrix silently.
            addStateChange("SpriteLayer.COLOR_FILTER")
        }


        return colorMatrixValue
    }
}
