package ly.img.android.pesdk.utils

import android.os.Parcel
import android.os.Parcelable

/**
 * An [ArrayList] that is the data source of item lists: it tells its listeners about every
 * change, with the indexes the change touched.
 */
open class DataSourceArrayList<T> : ArrayList<T>, ObservableItemList<T>, Parcelable {

    /**
     * Told about each change. A range runs from its first index up to, not including, its end.
     */
    interface Listener {
        fun onItemInserted(index: Int, list: List<*>)

        fun onRangeInserted(list: List<*>, fromIndex: Int, toIndex: Int)

        fun onItemChanged(index: Int, list: List<*>)

        /** Called while the item is still in the list. */
        fun onItemWillBeRemoved(index: Int, list: List<*>)

        fun onItemRemoved(index: Int, list: List<*>)

        /** Called while the items are still in the list. */
        fun onRangeRemoved(list: List<*>, fromIndex: Int, toIndex: Int)

        fun onRangeMoved(list: List<*>, fromIndex: Int, toIndex: Int)

        fun onListReplaced(list: List<*>)
    }

    /** An item that knows its neighbours in the list; the list links its items on every change. */
    interface Linked<T> {
        fun setPrevious(value: T?)

        fun setNext(value: T?)

        fun getNextPart(): T?

        fun getPreviousPart(): T?
    }

    /**
     * Holds the listeners strongly; see addChangeListener.
     */
    private val listeners = WeakCallSet<Listener>()

    @Suppress("UNCHECKED_CAST")
    private fun relink() {
        for (i in indices) {
            (get(i) as? Linked<T>)?.apply {
                setPrevious(getOrNull(i - 1))
                setNext(getOrNull(i + 1))
            }
        }
    }

    constructor() : super()

    constructor(initialCapacity: Int) : super(initialCapacity)

    /**
     * The copy constructor does not go through add, so the links are made here.
     */
    constructor(list: Collection<T>) : super(list) {
        relink()
    }

    /** Reads the items as [writeToParcel] writes them. */
    constructor(parcel: Parcel) : super() {
        val items = ArrayList<T>()
        // Reads the size and values that writeList wrote. super.addAll skips the overridden one,
        // so links are made once afterwards.
        parcel.readList(items, javaClass.classLoader)
        super.addAll(items)
        relink()
    }

    /** Holds the listener strongly: a listener object that only the list knows keeps working. */
    override fun addChangeListener(callback: Listener) {
        listeners.addCallback(callback, false)
    }

    override fun removeChangeListener(callback: Listener) {
        listeners.removeCallback(callback)
    }

    /** Replaces all items with the given ones. */
    open fun setAll(list: List<T>) {
        // Uses super calls, so listeners get one onListReplaced instead of an event per item.
        super.clear()
        super.addAll(list)
        relink()
        listeners.forEach { it.onListReplaced(this) }
    }

    override fun add(element: T): Boolean {
        super.add(element)
        relink()
        // The new item is last, so its index is taken after the add.
        val index = size - 1
        listeners.forEach { it.onItemInserted(index, this) }
        return true
    }

    override fun add(index: Int, element: T) {
        super.add(index, element)
        relink()
        listeners.forEach { it.onItemInserted(index, this) }
    }

    override fun addAll(elements: Collection<T>): Boolean {
        val fromIndex = size
        val changed = super.addAll(elements)
        relink()
        // fromIndex is taken before the add: adding 3 items to a list of 5 reports 5 until 8.
        if (changed) listeners.forEach { it.onRangeInserted(this, fromIndex, size) }
        return changed
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        val changed = super.addAll(index, elements)
        relink()
        if (changed) listeners.forEach { it.onRangeInserted(this, index, index + elements.size) }
        return changed
    }

    override fun set(index: Int, element: T): T {
        val previous = super.set(index, element)
        relink()
        listeners.forEach { it.onItemChanged(index, this) }
        return previous
    }

    override fun removeAt(index: Int): T {
        // Sent before the removal, so listeners can still read the item at index.
        listeners.forEach { it.onItemWillBeRemoved(index, this) }
        val removed = super.removeAt(index)
        relink()
        listeners.forEach { it.onItemRemoved(index, this) }
        return removed
    }

    override fun remove(element: T): Boolean {
        // Removes only the first equal item, through removeAt so both removal events fire.
        val index = indexOf(element)
        if (index < 0) return false
        removeAt(index)
        return true
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        // The removed items can sit at scattered indexes, so listeners are told of a whole
        // replacement rather than ranges.
        val changed = super.removeAll(elements.toSet())
        relink()
        if (changed) listeners.forEach { it.onListReplaced(this) }
        return changed
    }

    /**
     * Made public; ArrayList declares it protected.
     */
    public override fun removeRange(fromIndex: Int, toIndex: Int) {
        // Sent before the removal, while the range's items can still be read.
        listeners.forEach { it.onRangeRemoved(this, fromIndex, toIndex) }
        super.removeRange(fromIndex, toIndex)
        relink()
    }

    override fun clear() {
        super.clear()
        relink()
        listeners.forEach { it.onListReplaced(this) }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(this)
    }

    companion object {
        /** Reads a list that [writeToParcel] wrote, with its items' class loader. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> fromParcel(parcel: Parcel, classLoader: ClassLoader?): DataSourceArrayList<T> {
            // Mirrors writeList: the size first, then each value. writeList writes -1 for a null
            // list.
            val size = parcel.readInt()
            if (size < 0) {
                throw RuntimeException("Is required to be not null")
            }
            // Adding here fires no events, because a new list has no listeners yet.
            val list = DataSourceArrayList<T>(size)
            for (i in 0 until size) {
                list.add(parcel.readValue(classLoader) as T)
            }
            return list
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DataSourceArrayList<*>> = object : Parcelable.Creator<DataSourceArrayList<*>> {
            // Reads through the parcel constructor with this class's loader.
            override fun createFromParcel(source: Parcel): DataSourceArrayList<*> = DataSourceArrayList<Any?>(source)

            override fun newArray(size: Int): Array<DataSourceArrayList<*>?> = arrayOfNulls(size)
        }
    }
}
