package app.asset.model

import android.graphics.Typeface
import license.SdkContext

/** A font of the app's assets, at fontPath (e.g. "fonts/name.ttf"), loaded on first use. */
class FontAsset(id: String, val fontPath: String) : AssetBase(id) {
    private var typeface: Typeface? = null

    fun getTypeface(): Typeface? {
        // A failed load leaves typeface null, so each later call tries createFromAsset again
        // rather than keeping the failure.
        if (typeface == null) {
            typeface = try {
                Typeface.createFromAsset(SdkContext.getResources().assets, fontPath)
            } catch (e: RuntimeException) {
                null
            }
        }
        return typeface
    }

    /**
     * This loads the font if it is not loaded yet.
     */
    fun hasTypeface(): Boolean = getTypeface() != null

    override val configType: Class<out AssetBase>
        get() = FontAsset::class.java

    companion object {
        /** The text the font list shows in each font. */
        @JvmField
        var previewText = "Aa"

        /** The font path of the text being edited. */
        @JvmField
        var currentFontPath: String? = null
    }
}
