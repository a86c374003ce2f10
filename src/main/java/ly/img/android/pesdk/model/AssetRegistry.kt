package ly.img.android.pesdk.model

import app.asset.model.AssetBase

/** The temporary assets of one type (see [AssetBase.flagAsTemporary]), by id. */
class AssetRegistry<T : AssetBase> {
    /**
     * Keeps insertion order. Adding an id again replaces the earlier asset.
     */
    private val temporaryAssets = LinkedHashMap<String, T>()

    @Suppress("UNCHECKED_CAST")
    fun addTemporary(asset: AssetBase) {
        // The cast is unchecked: an asset of another type is stored without error and fails only
        // where it is read as T.
        temporaryAssets[asset.id] = asset as T
    }

    fun getTemporary(id: String): T? = temporaryAssets[id]
}
