package ly.img.android.pesdk.utils

/**
 * A list that tells its listeners about every change of its items.
 */
interface ObservableItemList<T> : List<T> {
    /**
     * Uses DataSourceArrayList's listener type, so every observable list sends the same events.
     */
    fun addChangeListener(callback: DataSourceArrayList.Listener)

    fun removeChangeListener(callback: DataSourceArrayList.Listener)
}
