package app.asset.model

import app.asset.blend.BlendMode

/** A blend mode offered for overlays and stickers, registered under its key. */
class BlendModeAsset(id: String, val blendMode: BlendMode) : AssetBase(id) {
    /**
     * Blend mode assets are kept in their own BlendModeAsset builder.
     */
    override val configType: Class<out AssetBase>
        get() = BlendModeAsset::class.java
}
