package app.asset.filter

import app.asset.model.AssetBase

/** A filter; every kind is registered under FilterAsset. The plain one is the identity. */
open class FilterAsset(id: String) : AssetBase(id) {
    override val configType: Class<out AssetBase>
        get() = FilterAsset::class.java

    companion object {
        /** The filter that leaves the image unchanged. */
        @JvmField
        val identity = FilterAsset("imgly_filter_none")
    }
}
