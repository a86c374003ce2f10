package ly.img.android.pesdk.backend.model.config

import app.asset.model.AssetBase

/** A frame offered around the image, registered under its id. */
class FrameAsset(id: String) : AssetBase(id) {
    /**
     * The class is final, so every frame reports FrameAsset as its type.
     */
    override val configType: Class<out AssetBase>
        get() = FrameAsset::class.java
}
