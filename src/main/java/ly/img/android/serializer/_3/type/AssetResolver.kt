package ly.img.android.serializer._3.type

import app.asset.model.AssetBase

/**
 * A source of assets that a settings file names by resolver id: the app puts it into
 * AssetConfig.resolver under that id, and the reader adds the asset it resolves.
 */
fun interface AssetResolver {
    /**
     * May return null, as may toAsset(). Both cases mean nothing to add.
     */
    fun resolve(): Resolved?

    fun interface Resolved {
        fun toAsset(): AssetBase?
    }
}
