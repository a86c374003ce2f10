/*
 * Keeps an ordered list of id items together with a hash map from key to item, so a lookup by key
 * is a map read instead of a scan. Every add path registers items through indexItem, and every
 * remove path drops the item identifier from the map. setAll and the copy constructor rebuild the
 * map from the list contents. The first item registered under a key keeps it, and later items with
 * the same key are not stored. For a Parcel, the list is written first and the map entries after
 * it.
 */
package app.itemlist

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.panels.item.FolderItem
import ly.img.android.pesdk.ui.panels.item.NameSetHolder
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * A more efficient [ArrayList] for [AbstractIdItem] that also maps the id of each item to the item.
 * With this structure [findById] needs to not iterate over all items.
 * It has also the features of [DataSourceArrayList].
 */
open class DataSourceIdItemList<TYPE : AbstractIdItem> : DataSourceArrayList<TYPE> {
    /**
     * Keys are item identifiers, or every name of a NameSetHolder. The key type is nullable, so a
     * null identifier is stored as an ordinary entry.
     */
    @JvmField
    val itemsById: HashMap<String?, TYPE?> = HashMap()

    constructor() : super(0)

    constructor(initialCapacity: Int) : super(initialCapacity)

    /**
     * The copied items are indexed afresh rather than copying the other map, so only keys of items
     * in this list end up here.
     */
    constructor(list: DataSourceIdItemList<TYPE>) : super(list) { forEach { indexItem(it) } }

    /**
     * The map is cleared after the items are replaced, so no key of an old item survives. The new
     * items are then indexed in list order, which lets the first of any duplicates win.
     */
    final override fun setAll(list: List<TYPE>) {
        super.setAll(list)
        itemsById.clear()
        this.forEach { indexItem(it) }
    }

    final override fun add(index: Int, element: TYPE) {
        // The item is indexed before it is inserted. If its key is already taken, the map keeps
        // pointing at the earlier item.
        indexItem(element)
        super.add(index, element)
    }

    final override fun add(element: TYPE): Boolean {
        indexItem(element)
        return super.add(element)
    }

    @Suppress("UNCHECKED_CAST")
    fun findItem(optionId: String?, includeSubFolder: Boolean = false): TYPE? {
        // This is a direct map read. When the key is missing and includeSubFolder is set, the
        // top-level folders are searched in list order, each through its own map, and the first
        // hit is returned.
        var result = itemsById[optionId]
        if (result == null && includeSubFolder) {
            for (item in this) {
                if (item is FolderItem<*>) {
                    // Only one folder level is searched, since findById calls findItem without
                    // subfolders.
                    result = findById(item.items, optionId) as TYPE?
                    if (result != null) {
                        return result
                    }
                }
            }
        }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    fun indexOfItem(item: AbstractIdItem): Int {
        // The cast to TYPE only reaches the typed indexOf; the lookup itself uses element
        // equality.
        return super.indexOf(item as TYPE)
    }

    @Suppress("UNCHECKED_CAST")
    fun indexItem(element: TYPE) {
        // A NameSetHolder is registered under each of its names instead of its item identifier.
        // For example, names {"a","b"} with "a" already taken adds only "b".
        if (element is NameSetHolder<*>) {
            for (name in element.names as Set<String>) {
                if (!itemsById.containsKey(name)) {
                    itemsById[name] = element
                }
            }
        } else {
            val itemIdentifier = element?.itemIdentifier
            if (!itemsById.containsKey(itemIdentifier)) {
                itemsById[itemIdentifier] = element
            }
        }
    }

    final override fun set(index: Int, element: TYPE): TYPE {
        val set = super.set(index, element)
        // Only the item identifier of the replaced item is removed. Extra names registered for a NameSetHolder
        // item stay in the map.
        itemsById.remove(set?.itemIdentifier)
        // The new element is indexed after the old key is freed, so it can take over the same
        // identifier.
        indexItem(element)
        return set
    }

    final override fun addAll(index: Int, elements: Collection<TYPE>): Boolean {
        // Items are indexed after the bulk insert, in the iteration order of the given collection.
        val result = super.addAll(index, elements)
        elements.forEach { indexItem(it) }
        return result
    }

    final override fun addAll(elements: Collection<TYPE>): Boolean {
        val result = super.addAll(elements)
        elements.forEach { indexItem(it) }
        return result
    }

    final override fun clear() {
        itemsById.clear()
        super.clear()
    }

    final override fun contains(element: TYPE): Boolean {
        return super.contains(element)
    }

    final override fun indexOf(element: TYPE): Int {
        return super.indexOf(element)
    }

    final override fun lastIndexOf(element: TYPE): Int {
        return super.lastIndexOf(element)
    }

    final override fun remove(element: TYPE): Boolean {
        // The !! throws for a null element. Only the item identifier is removed, not the extra
        // names of a NameSetHolder.
        itemsById.remove(element!!.itemIdentifier)
        return super.remove(element)
    }

    final override fun removeAll(elements: Collection<TYPE>): Boolean {
        val result = super.removeAll(elements)
        // Null elements are skipped; each other given element has its item identifier removed.
        elements.forEach { if (it != null) itemsById.remove(it.itemIdentifier) }
        return result
    }

    public final override fun removeRange(fromIndex: Int, toIndex: Int) {
        // Keys are taken before super.removeRange, because afterwards get(i) would return the
        // items shifted into these positions.
        for (i in fromIndex until toIndex) {
            val removeChild = get(i)
            itemsById.remove(removeChild?.itemIdentifier)
        }
        super.removeRange(fromIndex, toIndex)
    }

    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : super(parcel) {
        val length = parcel.readInt()
        for (i in 0 until length) {
            val key = parcel.readString()
            val clazz = parcel.readSerializable() as Class<*>?
            if (clazz != null) {
                itemsById[key] = parcel.readValue(clazz.classLoader) as TYPE?
            }
        }
    }

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Each entry writes its value class before the value, so the reader can use that class's
        // loader. A null value writes a null class and no value.
        dest.writeInt(itemsById.size)
        val entries = itemsById.entries
        for ((key, value) in entries) {
            dest.writeString(key)
            if (value != null) {
                dest.writeSerializable(value.javaClass)
                dest.writeValue(value)
            } else {
                dest.writeSerializable(null)
            }
        }
    }

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun findById(itemList: DataSourceIdItemList<*>, optionId: String?): AbstractIdItem? {
            // Only the top level of the given list is searched.
            return (itemList as DataSourceIdItemList<AbstractIdItem>).findItem(optionId, false)
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : AbstractIdItem> fromParcel(
            parcel: Parcel,
            classLoader: ClassLoader?
        ): DataSourceIdItemList<T>? {
            // Expects a count followed by that many values; a negative count is rejected with an
            // exception.
            val size = parcel.readInt()
            if (size < 0) {
                throw RuntimeException("Is required to be not null")
            }
            val dataSourceIdItemList: DataSourceIdItemList<T> = DataSourceIdItemList(size)
            // Counting down from size to 1 reads exactly size values. Each value goes through add
            // and is indexed on the way.
            for (i in size downTo 1) {
                dataSourceIdItemList.add(parcel.readValue(classLoader) as T)
            }
            return dataSourceIdItemList
        }

        @JvmField val CREATOR: Parcelable.Creator<DataSourceIdItemList<*>> = object : Parcelable.Creator<DataSourceIdItemList<*>> {
            override fun createFromParcel(source: Parcel): DataSourceIdItemList<*> {
                // This uses the Parcel constructor, so the map is restored from the parcel rather
                // than rebuilt from the items.
                return DataSourceIdItemList<AbstractIdItem>(source)
            }

            override fun newArray(size: Int): Array<DataSourceIdItemList<*>?> {
                return arrayOfNulls(size)
            }
        }
    }
}
