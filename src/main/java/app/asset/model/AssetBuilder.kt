package app.asset.model

/**
 * The assets of one [configType], in the order they were added and found by id; adding an asset
 * with an id already there replaces it in its place.
 */
class AssetBuilder<T : AssetBase>(val configType: Class<T>) : Iterable<T> {
    private val assets = LinkedHashMap<String, T>()

    fun add(asset: AssetBase) {
        // cast throws for an asset of another class, so a wrong asset fails when added, not when
        // looked up.
        assets[asset.id] = configType.cast(asset)!!
    }

    operator fun get(id: String): T? = assets[id]

    fun getById(id: String): T? = assets[id]

    override fun iterator(): Iterator<T> = assets.values.iterator()
}
