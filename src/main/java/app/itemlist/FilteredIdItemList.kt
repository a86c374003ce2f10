/*
 * Mirrors the items of a source list that pass an optional filter, keeping them in source order; a
 * null filter accepts every item. setSource registers this list as the change listener of the
 * source, and each callback inserts, removes or rechecks the affected items. insertInOrder places
 * an item right after the nearest earlier source item already present here. refilter and
 * onItemChanged also drop items the source no longer holds.
 */
package app.itemlist

import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * The FilteredIdItemList filters one data list into another
 * and keeps the order of the source list.
 * <p>
 * It listens to the source list and updates itself on every change of it.
 * <p>
 * In FilteredIdItemList the data source changes are the primary source to manage item indices.
 * For this use the default constructor of the FilteredIdItemList
 * and set and link the source in [setSource].
 */
class FilteredIdItemList<T> : DataSourceArrayList<T>(0), DataSourceArrayList.Listener {
    /**
     * Starts as an empty list so setSource always has a previous source to unregister from.
     */
    @JvmField
    var source = DataSourceArrayList<T>(0)

    @JvmField
    var filter: Filter<T>? = null

    /**
     * Only the listener registration moves to the new list. The current items stay as they are
     * until refilter or a change callback runs.
     */
    fun setSource(list: DataSourceArrayList<T>) {
        if (this.source !== list) {
            this.source.removeChangeListener(this)
            this.source = list
            list.addChangeListener(this)
        }
    }

    override fun onRangeInserted(data: List<*>, positionStart: Int, itemCount: Int) {
        for (i in positionStart until itemCount) {
            onItemInserted(i, data)
        }
    }

    override fun onItemInserted(index: Int, data: List<*>) {
        // The item is read from the source at the given index, so the source must already hold it.
        val item = source[index]

        // NOT ACCEPTED
        val filter = filter
        if (filter != null && !filter.accept(item)) {
            // A rejected item is removed in case it was present.
            remove(item)
            return
        }
        insertInOrder(index)
    }

    override fun onItemChanged(index: Int, data: List<*>) {
        // Validate data
        var i = 0
        val s = this.size
        while (i < s) {
            try {
                if (!source.contains(get(i))) {
                    removeAt(i)
                    i--
                }
            } catch (e: Exception) {
            }
            i++
        }
        val filter = filter
        val item = source[index]
        val containsItem = this.contains(item)
        // Accepted but absent means insert in order, rejected but present means remove, and
        // otherwise nothing changes.
        val accept = filter == null || filter.accept(item)
        if (accept && !containsItem) {
            insertInOrder(index)
        } else if (!accept && containsItem) {
            remove(item)
        }
    }

    fun refilter() {
        // Walking the source in order means each insert finds its earlier neighbours already
        // placed. Afterwards, items the source no longer holds are removed.
        val size = source.size
        for (i in 0 until size) {
            val item = source[i]
            val containsItem = this.contains(item)
            val filter = filter
            val accept = filter == null || filter.accept(item)
            if (accept && !containsItem) {
                insertInOrder(i)
            } else if (!accept && containsItem) {
                remove(item)
            }
        }
        var i = 0
        val s = this.size
        while (i < s) {
            try {
                if (!source.contains(get(i))) {
                    removeAt(i)
                    i--
                }
            } catch (e: Exception) {
            }
            i++
        }
    }

    fun insertInOrder(srcIndex: Int) {
        val item = source[srcIndex]
        // Int.MIN_VALUE marks that no earlier source item is present here. Example: with source
        // [a,b,c] and this list [a,c], inserting b at srcIndex 1 finds a at index 0 and adds b at
        // 1.
        var createdAt = Int.MIN_VALUE
        for (i in srcIndex - 1 downTo 0) {
            val index = indexOf(source[i])
            if (index > -1) {
                createdAt = index + 1
                break
            }
        }
        if (createdAt == Int.MIN_VALUE) {
            // No earlier neighbour was found, so the item goes to the front.
            createdAt = 0
        }
        add(createdAt, item)
    }


    override fun onItemWillBeRemoved(index: Int, data: List<*>) {
        // This runs before the source drops the item, so source[index] still returns it.
        val item = source[index]
        remove(item)
    }

    override fun onListReplaced(data: List<*>) {
        refilter()
    }

    /**
     * Nothing to do, since the item was already removed in onItemWillBeRemoved.
     */
    override fun onItemRemoved(index: Int, data: List<*>) {}

    override fun onRangeMoved(data: List<*>, positionStart: Int, itemCount: Int) {}

    override fun onRangeRemoved(data: List<*>, positionStart: Int, itemCount: Int) {
        for (i in positionStart until itemCount) {
            val item = source[i]
            remove(item)
        }
    }

    interface Filter<T> {
        fun accept(entry: T?): Boolean
    }
}
