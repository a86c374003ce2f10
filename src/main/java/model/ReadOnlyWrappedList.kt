/*
 * Presents a DataSourceArrayList of raw items as a read-only list of wrapped items followed by a
 * fixed run of extra items. Raw items are wrapped on first access by the supplied function and
 * cached in a WeakHashMap keyed by the raw item, so later reads return the same wrapper until that
 * key is collected. Every mutating call throws UnsupportedOperationException. Change listeners are
 * passed through to the raw list when it is observable, so observers see raw-list changes, and
 * size is recomputed from the raw list on each call.
 */
package model

import java.util.WeakHashMap
import java.util.function.UnaryOperator

import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.utils.ObservableItemList

class ReadOnlyWrappedList<RawType, WrapperType>(list: DataSourceArrayList<RawType>,
                                                extrasFactory: ((Int) -> WrapperType)?,
                                                private val extraCount: Int,
                                                wrap: (RawType) -> WrapperType)
    : MutableList<WrapperType>, ObservableItemList<WrapperType> {

    private val rawList: List<RawType> = list
    private val wrapper: (RawType) -> (WrapperType) = wrap
    /**
     * Keys are held weakly and matched by equals and hashCode, so equal raw items share one
     * wrapper.
     */
    private val cache = WeakHashMap<RawType, WrapperType>()

    /**
     * Built once at construction by calling the factory with 0 until extraCount, so the same extra
     * objects are returned on every read.
     */
    private val extras: ArrayList<WrapperType> = if (extrasFactory != null)
        (ArrayList<WrapperType>(extraCount).also { extras ->
            for (i in 0 until extraCount) {
                extras.add(extrasFactory(i))
            }
        }) else ArrayList()

    override fun add(element: WrapperType): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun addAll(elements: Collection<WrapperType>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun add(index: Int, element: WrapperType) {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun addAll(index: Int, elements: Collection<WrapperType>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun clear() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun remove(element: WrapperType): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun removeAll(elements: Collection<WrapperType>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun retainAll(elements: Collection<WrapperType>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun set(index: Int, element: WrapperType): WrapperType {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun replaceAll(operator: UnaryOperator<WrapperType>) {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun sort(comparator: Comparator<in WrapperType>) {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override operator fun contains(element: WrapperType): Boolean {
        // Runs the full indexOf scan, which wraps and caches each raw item it passes before a
        // match.
        return indexOf(element) != -1
    }

    override fun containsAll(elements: Collection<WrapperType>): Boolean {
        for (element in elements) {
            if (!contains(element)) {
                return false
            }
        }

        return true
    }

    // Raw items are wrapped lazily and cached; positions past the raw list are served from the extra items
    override operator fun get(index: Int): WrapperType {
        // With three raw items and extraCount 2, index 1 is wrapped from the raw list while index
        // 4 maps to extras[4 - 3], the second extra.
        return if (index in rawList.indices) rawList[index].let {
            // The wrap function runs only on a cache miss, and its result is stored before being
            // returned.
            cache[it] ?: wrapper(it).also { wrapperType ->
                cache[it] = wrapperType
            }
        } else {
            extras[index - rawList.size]
        }
    }

    override fun indexOf(element: WrapperType): Int {
        val reference = element
        // Compares with equals over raw and extra positions alike, returning the first match.
        for (index in indices) {
            if (get(index) == reference) return index
        }
        return -1
    }

    override fun isEmpty(): Boolean {
        return size < 1
    }

    override operator fun iterator(): MutableIterator<WrapperType> {
        return ReadOnlyWrappedListIterator()
    }

    override fun lastIndexOf(element: WrapperType): Int {
        val reference = element
        // Scans from the last extra back to the first raw item, so the highest matching index is
        // returned.
        for (index in indices.reversed()) {
            if (get(index) == reference) return index
        }
        return -1
    }

    override fun listIterator(): MutableListIterator<WrapperType> {
        return ReadOnlyWrappedListIterator()
    }

    override fun listIterator(index: Int): MutableListIterator<WrapperType> {
        return ReadOnlyWrappedListIterator()
    }

    override fun removeAt(index: Int): WrapperType {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<WrapperType> {
        // Copies into a new ArrayList, so later changes to the raw list are not seen; fromIndex 1
        // and toIndex 4 yields the items at 1, 2 and 3.
        val count = toIndex - fromIndex
        val returnList = ArrayList<WrapperType>(count)
        for (i in 0 until count) {
            returnList.add(get(i + fromIndex))
        }
        return returnList
    }

    override val size: Int
        get() = rawList.size + extraCount

    override fun addChangeListener(callback: DataSourceArrayList.Listener) {
        // The raw list is held as a plain List, so listeners are registered only when it also
        // implements ObservableItemList; otherwise the call does nothing.
        if (rawList is ObservableItemList<*>) {
            rawList.addChangeListener(callback)
        }
    }

    override fun removeChangeListener(callback: DataSourceArrayList.Listener) {
        if (rawList is ObservableItemList<*>) {
            rawList.removeChangeListener(callback)
        }
    }

    /**
     * Reads through the outer get, so iteration shares the wrapper cache, and position is the
     * index of the next element to return.
     */
    inner class ReadOnlyWrappedListIterator : MutableListIterator<WrapperType> {
        var position = 0

        override fun add(element: WrapperType) {
            throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }

        override fun hasNext(): Boolean {
            // Size is read on each call, so a raw list that grows or shrinks during iteration
            // changes where it stops.
            return size > position
        }

        override fun hasPrevious(): Boolean {
            return position > 0
        }

        override fun next(): WrapperType {
            // Returns the element at the current position and then advances, so next followed by
            // previous returns the same element.
            return get(position++)
        }

        override fun nextIndex(): Int {
            return position
        }

        override fun previous(): WrapperType {
            return get(--position)
        }

        override fun previousIndex(): Int {
            return position - 1
        }

        override fun remove() {
            throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }

        override fun set(element: WrapperType) {
            throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }

    }

}
