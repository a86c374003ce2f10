package app.asset.filter

import app.asset.model.AssetBase

/** A filter; every kind is registered under FilterAsset. The plain one is the identity. */
open class FilterAsset(id: String) : AssetBase(id) {
    /**
     * Subclasses inherit this, so every filter kind shares one builder and one id space.
     */
    override val configType: Class<out AssetBase>
        get() = FilterAsset::class.java

    /** The intensity the filter starts with, which the intensity slider snaps to. */
    open val value: Float
        get() = 1f

    /** Where the intensity slider's fill starts. */
    open val neutralPoint: Float
        get() = 0f

    /** A filter whose intensity can be set (it is mixed with the image). */
    interface AdjustableFilter

    /**
     * identity is a plain FilterAsset, not an AdjustableFilter, so it takes no intensity.
     */
    companion object {
        /** The filter that leaves the image unchanged. */
        @JvmField
        val identity = FilterAsset("imgly_filter_none")
    }
}
