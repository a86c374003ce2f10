package ly.img.android.pesdk.backend.text_design.layout

import app.asset.model.AssetBase

/** A text design (a styled text layout) offered for text design sprites, registered under its id. */
class TextDesign(id: String) : AssetBase(id) {
    /**
     * Its own class, not AssetBase, is the config type it reports.
     */
    override val configType: Class<out AssetBase>
        get() = TextDesign::class.java
}
