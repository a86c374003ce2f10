package config

import android.graphics.Paint
import app.asset.model.FontAsset

/**
 * The content and look of a text layer: its text, alignment, font, text colour and background colour.
 */
class TextStickerConfig(
    @JvmField var text: String,
    @JvmField var align: Paint.Align,
    @JvmField var fontAsset: FontAsset?,
    @JvmField var color: Int,
    @JvmField var backgroundColor: Int,
) : Cloneable {

    /**
     * Null when the layer has no font.
     */
    val fontPath: String? get() = fontAsset?.fontPath

    /**
     * A shallow copy: the clone shares the same FontAsset object.
     */
    public override fun clone() = TextStickerConfig(text, align, fontAsset, color, backgroundColor)

    /** Equal by value, so a history step with an unchanged text layer (its config cloned) counts as no change. */
    override fun equals(other: Any?) = other is TextStickerConfig && text == other.text && align == other.align &&
        fontAsset == other.fontAsset && color == other.color && backgroundColor == other.backgroundColor

    /**
     * Hashes exactly the fields equals compares; a field added to one must go into the other.
     */
    override fun hashCode() = java.util.Objects.hash(text, align, fontAsset, color, backgroundColor)

    companion object {
        /** The config of a layer that has none yet: no text, no font. */
        @JvmField
        val NO_CONFIG = TextStickerConfig("", Paint.Align.LEFT, null, 0, 0)
    }
}
