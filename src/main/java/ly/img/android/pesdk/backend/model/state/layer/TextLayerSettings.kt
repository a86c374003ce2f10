package ly.img.android.pesdk.backend.model.state.layer

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import config.TextStickerConfig
import ly.img.android.pesdk.backend.layer.TextSpriteLayer
import ly.img.android.pesdk.backend.layer.base.LayerEventListener
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import license.Feature

/**
 *
 * Contains the settings for the current state of the [TextSpriteLayer].
 *
 */
open class TextLayerSettings : SpriteLayerSettings {

    @Keep
    constructor() : this(null as Parcel?)

    @Keep
    constructor(parcel: Parcel?) : super(parcel)

    /**
     * @param stickerConfig the config of the text sticker. @see [TextStickerConfig]
     */
    @Keep
    constructor(stickerConfig: TextStickerConfig) : this(null as Parcel?) {
        this.stickerConfig = stickerConfig
    }

    /**
     * The config of the text sticker.
     *
     * @see [TextStickerConfig]
     */
    var stickerConfig: TextStickerConfig by setting(
            TextStickerConfig.NO_CONFIG, saveInState = true,
            tags = arrayOf("TextLayerSettings.CONFIG"), revertStrategy = RevertStrategy.CLONE_REVERT
    )
        private set

    /**
     * The relative text size of the sticker, clamped to [MIN_STICKER_TEXT_SIZE] and [MAX_STICKER_TEXT_SIZE].
     */
    fun getStickerTextSize() = stickerTextSizeValue.coerceIn(MIN_STICKER_TEXT_SIZE, MAX_STICKER_TEXT_SIZE)

    var stickerTextSizeValue: Double by setting(0.05, saveInState = true)
        private set

    /**
     * The width of the sticker, relative to the text size it was computed for.
     */
    var stickerWidthValue: Double by setting(-1.0, saveInState = true)
        internal set


    /** Whether the layer has been placed (else its layer centres it on the image). */
    val positionInitialized: Boolean get() = hasInitialPosition

    internal fun updateStickerLayout(x: Double, y: Double, newSize: Double, scaleOfTextChange: Double, rotationDegree: Float) {
        hasInitialPosition = true

        normalizedXValue = x
        normalizedYValue = y
        rotationValue = rotationDegree

        // Exact Double equality. When the caller passes the stored size, only position, rotation
        // and width change, and no TEXT_SIZE event is sent.
        val isDirectSizeChange = stickerTextSizeValue == newSize

        if (!isDirectSizeChange) {
            // Clamped to 0.01..1.5, e.g. 2.0 is stored as 1.5.
            stickerTextSizeValue = newSize.coerceIn(MIN_STICKER_TEXT_SIZE, MAX_STICKER_TEXT_SIZE)
            dispatchEvent("TextLayerSettings.TEXT_SIZE", false)
        }

        // Uses the clamped stored size against the requested one, so clamping shrinks the width
        // factor: size 2.0 clamped to 1.5 with scale 1.0 gives 0.75. If newSize is 0 and differs
        // from the stored size, this divides by zero.
        stickerWidthValue = (stickerTextSizeValue / newSize) * scaleOfTextChange

        // These keys carry the TextLayerSettings prefix directly and skip addStateChange, so no
        // unprefixed event is sent.
        dispatchEvent("TextLayerSettings.SpriteLayer.POSITION", false)
        dispatchEvent("TextLayerSettings.BOUNDING_BOX", false)
        dispatchEvent("TextLayerSettings.SpriteLayer.PLACEMENT_INVALID", false)
    }

    fun isText() = hasFeature(Feature.TEXT)

    override fun createLayer(): LayerEventListener = TextSpriteLayer(stateHandler!!, this)

    override fun getLayerName(): String = "imgly_tool_text_options"

    override fun getAspectRatio() = 1.0f

    override fun isSelectableState() = false

    /**
     * 12 is passed through as given; its meaning is defined by the caller.
     */
    override fun getCanvasMode(): Int? = 12

    override fun isEditable() = true

    @Throws(CloneNotSupportedException::class)
    public override fun clone() = super.clone()

    /**
     * Prefix all keys of TextLayerSettings
     */
    override fun String.toPrefixedKey(): String {
        return "TextLayerSettings.$this"
    }


    companion object {

        const val MIN_STICKER_TEXT_SIZE = 0.01
        const val MAX_STICKER_TEXT_SIZE = 1.5

        @JvmField
        val CREATOR: Parcelable.Creator<TextLayerSettings> = object : Parcelable.Creator<TextLayerSettings> {
            // Parcel restore goes through the parcel constructor, so setting defaults apply until
            // the superclass reads stored values.
            override fun createFromParcel(source: Parcel) = TextLayerSettings(source)

            override fun newArray(size: Int) = arrayOfNulls<TextLayerSettings>(size)
        }
    }
}
