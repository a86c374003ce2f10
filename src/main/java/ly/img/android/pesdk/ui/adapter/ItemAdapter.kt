/*
 * Feeds a RecyclerView from a list of panel items in which folder items can be opened to show
 * their children inline. ItemList turns the source list into a cached flat list, and every
 * position the RecyclerView sees is an index into that flat list. Change events from an observable
 * source are translated to flat positions and posted to the main thread as notify calls. Binding
 * picks a layout and a reflectively created view holder per item and binds it synchronously. It
 * then queues the row with AsyncBinder, whose single background thread creates extra data that the
 * main thread binds later; a generation counter, bumped by setItems, drops results for replaced
 * items.
 */
package ly.img.android.pesdk.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import editor.BaseEditorActivity
import editor.LayoutInflaterProvider
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.panels.item.PanelItem as AbstractItem
import ly.img.android.pesdk.ui.panels.item.FlexibleSpaceItem
import ly.img.android.pesdk.ui.panels.item.FolderItem
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.utils.ObservableItemList
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * Adapter for option lists whose folder items can be expanded and collapsed.
 */
class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DataSourceArrayList.Listener {
    /**
     * The currently selected item. Its flat position is looked up on demand, so it survives
     * reordering, but onListReplaced clears it.
     */
    var selectedItem: AdapterItem? = null
    var itemClickListener: ItemClickListener<AdapterItem>? = null
    var recyclerView: RecyclerView? = null
    var isVertical = false
    val asyncBinder = AsyncBinder(this)

    val itemList: ItemList<AbstractItem> = ItemList()

    /**
     * Flat position of selectedItem, or -1 when nothing is selected or the item is not in the flat
     * list, for example a child of a closed folder.
     */
    val selectedIndex: Int
        get() {
            return itemList.flatten().indexOf<AdapterItem?>(selectedItem)
        }

    /**
     * Notifies the old and the new position with a payload, so bindHolder only refreshes the
     * selection state instead of rebinding. The first notify must run before selectedItem changes,
     * because selectedIndex is computed from it.
     */
    fun selectItem(item: AdapterItem?) {
        notifyItemChanged(selectedIndex, Any())
        selectedItem = item
        notifyItemChanged(selectedIndex, Any())
    }

    /**
     * Counts flat entries, so the children of open folders are included.
     */
    override fun getItemCount(): Int = itemList.flatten().size

    /**
     * Returns null for positions at or past the end of the flat list instead of throwing.
     */
    fun getItemAt(position: Int): AbstractItem? {
        if (itemList.flatten().size <= position) {
            return null
        }
        return itemList.itemAt(position)
    }

    @Suppress("UNCHECKED_CAST")
    fun setItems(list: List<AdapterItem>) {
        // Pending holder ids are dropped and the generation is advanced first, so async results
        // already being computed for old items are discarded by both the worker and handleMessage.
        asyncBinder.queue.clear()
        asyncBinder.generation.incrementAndGet()
        // Identity check: passing the same list again neither re-flattens nor resets flexible
        // spaces or header visibility.
        if (itemList.source !== list) {
            itemList.showFolderHeaders = true
            itemList.source = list as List<AbstractItem>
            resetFlexibleSpaces()
        }
    }

    /**
     * Flattens the source list into the positions the adapter exposes. With showFolderHeaders,
     * each folder contributes its header plus, when expanded, its children; without headers, every
     * folder's children are inlined. The result is cached until dirty is set, which every mutation
     * and change event does.
     */
    inner class ItemList<T : AbstractItem>() {
        /**
         * Relays change events of an observable source to the adapter after converting source
         * indexes to flat positions. Removal uses positions captured in onItemWillBeRemoved,
         * because the removed item can no longer be found afterwards.
         */
        val listener: DataSourceArrayList.Listener = object : DataSourceArrayList.Listener {
            // Flat position of a single non-folder item, captured before its removal.
            private var start = -1
            // True when the item being removed is a folder, so its header and visible children are
            // removed as one range.
            private var folderRange: Boolean = false
            // Start and end flat positions of the range being removed or moved.
            private val range: IntArray = IntArray(2)
            override fun onRangeMoved(list: List<*>, fromIndex: Int, toIndex: Int) {
                folderRange = false
                range[0] = toFlatIndex(fromIndex)
                range[1] = toFlatIndex(toIndex)
                this@ItemAdapter.onRangeMoved(list, range[0], range[1])
            }

            // Runs after the source changed. It marks the flat cache dirty and reports the
            // position captured beforehand.
            override fun onItemRemoved(index: Int, list: List<*>) {
                dirty.set(true)
                if (folderRange) {
                    this@ItemAdapter.onRangeRemoved(list, range[0], range[1])
                } else {
                    this@ItemAdapter.onItemRemoved(start, list)
                }
            }

            // Example: source [A, F, B], where F is open and holds three children, flattens to [A,
            // F, c1, c2, c3, B]. Removing F records range 1 to 5, the flat index of B, so four
            // rows go. If F is last, index + 1 equals the source size and toFlatIndex returns the
            // flat size.
            override fun onItemWillBeRemoved(index: Int, list: List<*>) {
                if (source[index] is FolderItem<*>) {
                    folderRange = true
                    range[0] = toFlatIndex(index)
                    range[1] = toFlatIndex(index + 1)
                    this@ItemAdapter.onItemWillBeRemoved(range[0], list)
                } else {
                    folderRange = false
                    start = toFlatIndex(index)
                    this@ItemAdapter.onItemWillBeRemoved(start, list)
                }
            }

            override fun onItemInserted(index: Int, list: List<*>) {
                dirty.set(true)
                this@ItemAdapter.onItemInserted(toFlatIndex(index), list)
            }

            override fun onRangeInserted(list: List<*>, start: Int, end: Int) {
                dirty.set(true)
                this@ItemAdapter.onRangeInserted(list, toFlatIndex(start), toFlatIndex(end))
            }

            override fun onItemChanged(index: Int, list: List<*>) {
                dirty.set(true)
                this@ItemAdapter.onItemChanged(toFlatIndex(index), list)
            }

            override fun onRangeRemoved(list: List<*>, start: Int, end: Int) {
                dirty.set(true)
                this@ItemAdapter.onRangeRemoved(list, range[0], range[1])
            }

            override fun onListReplaced(list: List<*>) {
                dirty.set(true)
                this@ItemAdapter.onListReplaced(list)
            }
        }

        /**
         * Starts true so the first flatten builds the cache. compareAndSet in flatten lets one
         * caller rebuild per invalidation.
         */
        val dirty: AtomicBoolean = AtomicBoolean(true)

        /**
         * Setting a different list moves the change listener from the old observable list to the
         * new one under sourceLock, checking identity again after locking. Setting the same list
         * only forces a re-flatten.
         */
        var source: List<T> = mutableListOf()
            set(value) {
                if (field !== value) {
                    sourceLock.lock()
                    try {
                        if (field !== value) {
                            if (field is ObservableItemList<*>) {
                                (field as ObservableItemList<*>).removeChangeListener(listener)
                            }
                            field = value
                            dirty.set(true)
                            if (field is ObservableItemList<*>) {
                                (field as ObservableItemList<*>).addChangeListener(listener)
                            }
                        }
                    } finally {
                        sourceLock.unlock()
                    }
                } else {
                    sourceLock.lock()
                    dirty.set(true)
                    sourceLock.unlock()
                }
            }

        val sourceLock = ReentrantLock(true)
        val flattenLock = ReentrantLock(true)

        /**
         * When false, folder headers are left out and all folder children are shown regardless of
         * expanded.
         */
        var showFolderHeaders = true

        /**
         * The last flattened list. It is returned as is while dirty is false, so callers must not
         * modify it.
         */
        var cachedFlat: ArrayList<AbstractItem> = arrayListOf()
        /**
         * Throws for positions outside the flat list; getItemAt is the bounds-checked variant.
         */
        fun itemAt(position: Int): AbstractItem {

            return flatten()[position]
        }

        /**
         * Rebuilds under flattenLock only if dirty was set, clearing it atomically. Later calls
         * return the same cached list object.
         */
        fun flatten(): ArrayList<AbstractItem> {
            flattenLock.lock()
            try {
                if (dirty.compareAndSet(true, false)) {
                    val flat = arrayListOf<AbstractItem>()
                    source.forEach {
                        if (it is FolderItem<*>) {
                            if (showFolderHeaders) {
                                flat.add(it)
                            }
                            if (it.expanded || !showFolderHeaders) {
                                val items = it.items
                                if (items != null) {
                                    for (entry in items) {
                                        flat.add(entry as AbstractItem)
                                    }
                                }
                            }
                        } else {
                            flat.add(it)
                        }
                    }
                    cachedFlat = flat
                    return flat
                } else {
                    return cachedFlat
                }
            } finally {
                flattenLock.unlock()
            }
        }

        /**
         * Maps a source index to a flat position. An index equal to the source size maps to the
         * flat size, so the end bound of a range converts too. Any other index is looked up by
         * item in the flat list and yields -1 if that item is not shown.
         */
        fun toFlatIndex(index: Int): Int {
            if (source.size == index) {
                return flatten().size
            }
            val item = source[index]
            return flatten().indexOf(item)
        }

        /**
         * Keeps at most one folder open by closing every other open folder first, then scrolls a
         * horizontal list so the folder header starts the visible area. With no other folder open
         * and headers shown, the folder's source index equals its flat position, so index + 1 is
         * the flat position of its first child. Example: a folder at source index 2 with four
         * children inserts flat rows 3 to 6.
         */
        fun expand(folderItem: FolderItem<*>) {
            for (item in source) {
                if (item is FolderItem<*> && item.expanded) {
                    if (folderItem != item) {
                        collapse(item)
                    }
                }
            }
            val listView = recyclerView
            if (listView is HorizontalListView) {
                val adapter = listView.adapter
                if (adapter is ItemAdapter) {
                    val flattenIndex = adapter.itemList.flatten().indexOf(folderItem)
                    listView.linearLayoutManager.scrollToPositionWithOffset(flattenIndex, 0)
                }
            }
            val index = source.indexOfFirst { it == folderItem }

            folderItem.expanded = true
            dirty.set(true)
            onRangeInserted(source, index + 1, index + 1 + (folderItem.items?.size ?: 0))
        }

        /**
         * Posts the removal of the folder's children before clearing expanded, using the same
         * source-equals-flat reasoning as expand. For example, a folder at index 2 with four
         * children removes rows 3 to 6.
         */
        fun collapse(it: FolderItem<*>) {
            val indexOfFirst = source.indexOfFirst { entry -> entry == it }
            this@ItemAdapter.onRangeRemoved(source, indexOfFirst + 1, indexOfFirst + 1 + (it.items?.size
                    ?: 0))
            it.expanded = false
            dirty.set(true)
        }
    }


    override fun getItemId(index: Int): Long {
        return super.getItemId(index)
    }


    /**
     * A non-empty payload comes from selectItem and only refreshes the selected state; otherwise
     * the row is fully bound. The sync bind, onBind and async queueing are skipped when the holder
     * already shows this item and its dirty flag is clear; markItemChanged sets that flag to force
     * a rebind.
     */
    fun bindHolder(holder: ItemHolder, index: Int, payload: List<Any>?) {
        if (payload != null && payload.isNotEmpty()) {
            holder.updateSelection(selectedIndex == index)
        } else {
            val item: AbstractItem = getItemAt(index) ?: return

            // Items inside an expanded folder are shown with the sub item flavor
            var offset = index
            var flavor = "FLAVOR_OPTION_LIST"
            // Walks the flat positions before index. An open folder whose children all lie before
            // the item shrinks offset by its child count; one whose children reach the item marks
            // it as a sub item. Example: in flat [A, F, c1, c2, B] with F open, index 3 gives
            // offset - i = 2, which two children do not undercut, so c2 is a sub item. Index 4
            // gives 3, so offset drops to 2 and B keeps the plain flavor.
            var i = 0
            while (i < offset) {
                val itemAt = itemList.itemAt(i)
                if (itemAt is FolderItem<*> && itemAt.expanded) {
                    val size = itemAt.items.size
                    if (size < offset - i) {
                        offset -= size
                    } else {
                        offset -= 1
                        flavor = "FLAVOR_OPTION_LIST_FOLDER_SUBITEM"
                    }
                }
                i++
            }

            val isSelected = selectedIndex == index
            // The flavor must be set before getViewHolder, which picks the layout by it.
            holder.flavor = flavor
            val viewHolder = holder.getViewHolder(item)
            // onAttached is guarded by isAttached, so calling it on every bind attaches a reused
            // view holder only once.
            viewHolder.onAttached()
            holder.receiveTouches = viewHolder.receiveTouches

            if (item != holder.item || item.isDirty()) {
                item.setDirtyFlag(false)
                holder.item = item
                viewHolder.bindData(item)
                item.onBind(viewHolder.itemView)
                asyncBinder.queue(holder)
            }

            holder.updateSelection(isSelected)
        }
    }

    /**
     * Creates the async data of bound items on a background thread and binds it on the main thread.
     */
    class AsyncBinder(val adapter: ItemAdapter) : Handler.Callback {
        /**
         * Stamped into every result message. setItems increments it, so results computed for an
         * earlier generation are ignored.
         */
        val generation = AtomicInteger(Int.MIN_VALUE)
        val lock = ReentrantLock(true)
        /**
         * The single background thread, or null when idle; started only by ensureWorker.
         */
        var worker: AsyncBinder.WorkerThread? = null
        val handler = Handler(Looper.getMainLooper(), this)
        /**
         * Ids handed out to holders, counting up from zero; they are never reset.
         */
        var nextId: Int = 0
        /**
         * Maps queue ids to each holder's own weak reference. indexOfValue compares by identity,
         * which finds a holder because each holder keeps one selfRef instance.
         */
        val refsById = SparseArray<WeakReference<ItemHolder>>()
        /**
         * Maps a queue id to the adapter-wide holderId, the key of adapter.holders.
         */
        val holderIdByKey = SparseIntArray()
        /**
         * Queue ids waiting for the worker. The same id can be queued several times if a holder is
         * rebound before it is processed.
         */
        val queue = ConcurrentLinkedQueue<Int>()

        /**
         * Runs on the main looper. Results from an old generation are ignored, and a holder whose
         * weak reference was cleared is removed from adapter.holders. A null result leaves the
         * synchronous binding alone.
         */
        override fun handleMessage(message: Message): Boolean {
            if (message.arg2 == generation.get()) {
                val result = message.obj
                val id = holderIdByKey.get(message.arg1, Int.MIN_VALUE)
                val reference = adapter.holders[id]
                val holder = reference?.get()
                if (holder == null) {
                    adapter.holders.remove(id)
                }

                if (holder != null && result != null) {
                    val item = holder.item
                    holder.getViewHolder(item!!).bindData(item, result)
                }
            }
            return false
        }

        /**
         * Reuses the holder's existing id or assigns a new one, and enqueues it under lock. It
         * then records which adapter holder the id belongs to and starts the worker if needed. If
         * the holder has been collected meanwhile, its id is dropped from refsById.
         */
        fun queue(holder: ItemHolder) {
            val ref = holder.selfRef
            val id = lock.withLock {
                var id = refsById.indexOfValue(ref)
                if (id < 0) {
                    id = nextId++
                    refsById.put(id, ref)
                } else {
                    id = refsById.keyAt(id)
                }
                queue += id
                id
            }
            val item = ref.get()

            if (item != null) {
                holderIdByKey.put(id, item.holderId)
            } else {
                lock.withLock { refsById.remove(id) }
            }
            ensureWorker()
        }

        @Synchronized
        fun ensureWorker() {
            lock.lock()
            val isEmpty = queue.isEmpty()
            if (worker == null && !isEmpty) {
                lock.unlock()
                worker = WorkerThread()
                worker?.start()
            } else {
                lock.unlock()
            }
        }

        inner class WorkerThread() : Thread() {
            /**
             * Drains the queue at minimum priority. The generation is read before polling and
             * compared again after createAsyncData, so a result is posted only if setItems did not
             * run meanwhile. Ids of collected holders are dropped.
             */
            override fun run() {
                Thread.currentThread().priority = MIN_PRIORITY

                while (!queue.isEmpty() && !Thread.interrupted() && !isInterrupted) {
                    val gen = generation.get()
                    val poll = queue.poll() ?: continue
                    val reference = lock.withLock { refsById[poll] }
                    val holder = reference?.get()

                    if (holder != null) {
                        val item = holder.item
                        val viewHolder = holder.getViewHolder(item!!)
                        val result = viewHolder.createAsyncData(item)
                        if (gen == generation.get()) {
                            val message = Message.obtain()
                            message.arg1 = poll
                            message.arg2 = gen
                            message.obj = result
                            handler.sendMessage(message)
                        }
                    } else {
                        lock.withLock { refsById.remove(poll) }
                    }
                }
                // After a short pause the worker clears itself and calls ensureWorker. That starts
                // a new worker for ids queued after the loop found the queue empty.
                try {
                    Thread.sleep(1)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                worker = null
                ensureWorker()
            }

        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        bindHolder(holder as ItemHolder, index, null)
    }


    /**
     * Payload variant used for partial updates; selectItem's payload leads to a selection-only
     * refresh.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int, payload: MutableList<Any>) {
        bindHolder(holder as ItemHolder, index, payload)
    }

    /**
     * Counter for holder ids. Int.MIN_VALUE is never produced, because handleMessage uses it as
     * the not-found value.
     */
    var lastHolderId = Int.MIN_VALUE + 1


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // At Int.MAX_VALUE, adding 2 wraps to Int.MIN_VALUE + 1, skipping Int.MIN_VALUE.
        lastHolderId += if (lastHolderId == Int.MAX_VALUE) 2 else 1
        val holderId = lastHolderId

        // Holders are registered only weakly, so rows dropped by RecyclerView can be collected;
        // handleMessage removes entries it finds empty.
        return ItemHolder(parent.context, holderId).also {
            holders.put(holderId, WeakReference(it))
        }
    }

    /**
     * Folders toggle open or closed, and their header is marked changed so it rebinds with the new
     * state. The click listener is told about every item, folders and null included.
     */
    fun handleItemClick(item: AdapterItem?) {
        if (item is FolderItem<*>) {
            if (item.expanded) {
                itemList.collapse(item)
            } else {
                itemList.expand(item)
            }

            markItemChanged(item)
        }
        itemClickListener?.onItemClick(item)
    }

    /**
     * Setting the dirty flag makes bindHolder rebind even though the holder already shows this
     * item.
     */
    public fun markItemChanged(item: AdapterItem) {
        item.setDirtyFlag(true)

        notifyItemChanged(itemList.flatten().indexOf<AdapterItem?>(item))
    }

    /**
     * One RecyclerView row. Its container keeps one inflated view per layout, and it caches one
     * item view holder per view holder class and layout, so a row can switch between item kinds
     * without inflating again. It acts as the click and selection listener of all its view
     * holders.
     */
    @SuppressLint("ClickableViewAccessibility")
    inner class ItemHolder(context: Context, val holderId: Int) : RecyclerView.ViewHolder(ItemContainer(context)), View.OnClickListener, SelectionListener, View.OnTouchListener {
        override fun onClick(v: View) {
            handleItemClick(item)
        }

        /**
         * The item currently shown. bindHolder sets it, and both the async worker and
         * handleMessage read it.
         */
        var item: AdapterItem? = null
            set(value) {
                field = value
            }

        val itemAdapter: ItemAdapter
            get() = this@ItemAdapter
        /**
         * Copied from the active view holder on each bind; decides whether onTouch records touch
         * times.
         */
        var receiveTouches: Boolean = false
        var flavor: String = "FLAVOR_OPTION_LIST"

        /**
         * A single weak reference kept for this holder, so AsyncBinder can find the holder's id by
         * identity.
         */
        val selfRef = WeakReference(this)

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            if (receiveTouches) {
                return false
            } else {
                HorizontalListView.lastTouchEventTime = event.eventTime
                return false
            }
        }

        /**
         * Guards viewHolders, because getViewHolder is also called from the AsyncBinder worker
         * thread.
         */
        val viewHolderLock = ReentrantReadWriteLock(true)
        /**
         * View holders keyed by class name, a dash and the layout id.
         */
        val viewHolders = hashMapOf<String, BaseItemViewHolder<Any?, Any?>>()
        private val container: ItemContainer = itemView as ItemContainer

        init {
            container.setOnTouchListener(this)
        }

        /**
         * Needs a public constructor taking one View. Any reflection failure is printed and turned
         * into a RuntimeException.
         */
        fun createViewHolder(view: View, itemViewHolderClass: Class<*>): BaseItemViewHolder<Any?, Any?> {
            try {
                val holder = itemViewHolderClass.getConstructor(View::class.java).newInstance(view) as BaseItemViewHolder<Any?, Any?>
                holder.isInVerticalLayout = isVertical
                return holder
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }

            throw RuntimeException("Exception while creating ViewHolder{$itemViewHolderClass}, please look above.")
        }

        /**
         * Shows only the view for the item's layout in the current flavor, inflating and adding it
         * the first time. It then returns the cached view holder for that class and layout. The
         * read lock serves the common case, and the write lock re-checks before creating, so
         * concurrent callers get one instance.
         */
        public fun getViewHolder(item: AdapterItem): BaseItemViewHolder<Any?, Any?> {
            val layout = item.getLayout(flavor)

            val viewHolders = container.views
            val size = viewHolders.size()
            for (i in 0..size - 1) {
                val key = viewHolders.keyAt(i)
                val view = viewHolders[key]
                if (key != layout) {
                    view.setVisibility(View.GONE)
                } else {
                    view.setVisibility(View.VISIBLE)
                }
            }

            val view: View
            if (viewHolders.indexOfKey(layout) < 0) {
                view = container.inflater.inflate(layout, container, false)
                container.addView(view)
                viewHolders.put(layout, view)
            } else {
                view = viewHolders.get(layout)
            }

            val itemViewHolderClass = item.getViewHolderClass()
            val key = itemViewHolderClass.toString() + "-" + layout
            viewHolderLock.readLock().withLock {
                val holder = this.viewHolders[key]
                if (holder != null) {
                    return holder
                }
            }
            viewHolderLock.writeLock().withLock {
                var holder = this.viewHolders[key]
                if (holder == null) {
                    holder = createViewHolder(view, itemViewHolderClass)
                    holder.clickListener = this
                    holder.selectionListener = this
                    this.viewHolders[key] = holder
                }
                return holder
            }
        }

        /**
         * The row is shown selected only if the item also reports itself as selectable.
         */
        fun updateSelection(isSelected: Boolean) {
            val isSelectedAndSelectable = isSelected && item!!.isSelectable()
            val item = item
            if (item != null) {
                getViewHolder(item).setSelectedState(isSelectedAndSelectable)
                container.setSelected(isSelectedAndSelectable)
            }
        }
    }

    /**
     * Row root that holds one child view per layout resource id in views. The inflater comes from
     * the context when the context provides one, otherwise from LayoutInflater.from.
     */
    class ItemContainer @SuppressLint("UseSparseArrays") constructor(context: Context) : RelativeLayout(context) {

        val inflater: LayoutInflater
        val views: SparseArray<View>

        init {
            val targetContext = context
            val themeData = BaseEditorActivity.DEFAULT_THEME
            inflater = if (targetContext is LayoutInflaterProvider) {
                targetContext.layoutInflater
            } else {
                LayoutInflater.from(targetContext)
            }
            views = SparseArray()
        }
    }

    /**
     * Detaches every cached view holder of every live row, which lets ItemViewHolder unregister
     * from its StateHandler. It then empties all holder registries and restarts holder ids.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        var size = holders.size()
        for (index in 0..size - 1) {
            val holder = holders.get(holders.keyAt(index))
            holder?.get()?.viewHolders?.values?.forEach {
                it.onDetached()
            }
        }
        holders.clear()
        asyncBinder.lock.withLock { asyncBinder.refsById.clear() }
        asyncBinder.holderIdByKey.clear()
        lastHolderId = Int.MIN_VALUE
    }

    /**
     * Restores every flexible space item to ratio 1/1 with no base size, then requests a full
     * rebind.
     */
    fun resetFlexibleSpaces() {
        var i = 0
        while (i < itemList.flatten().size) {
            val item = itemList.itemAt(i)
            if (item is FlexibleSpaceItem) {
                item.numerator = 1
                item.denominator = 1
                item.baseSize = 0
            }
            i++
        }
        notifyDataSetChanged()
    }

    /**
     * True while the list still needs the one-time fit check in onViewAttachedToWindow.
     */
    var pendingSizeCheck = true

    val holders: SparseArray<WeakReference<ItemHolder>> = SparseArray(40)

    /**
     * The registered observer repeats the flexible-space reset after each full data change.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                var i = 0
                while (i < itemList.flatten().size) {
                    val item = itemList.itemAt(i)
                    if (item is FlexibleSpaceItem) {
                        item.numerator = 1
                        item.denominator = 1
                        item.baseSize = 0
                    }
                    i++
                }
            }
        })
        this.recyclerView = recyclerView
        // The fit check applies only to non-grid layouts whose size along the scroll axis is
        // MATCH_PARENT (-1): the height when vertical, the width otherwise.
        this.pendingSizeCheck = recyclerView.layoutManager !is GridLayoutManager && -1 == (if (isVertical)
            recyclerView.layoutParams.height
        else
            recyclerView.layoutParams.width)
    }

    /**
     * Once the RecyclerView has a child for every item, the whole list fits, so the check ends and
     * a posted resetsScroll scrolls to the last item. Every cached view holder of the row is then
     * attached.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        holder as ItemHolder
        if (pendingSizeCheck) {
            val recyclerView = recyclerView
            if (recyclerView != null) {
                if (recyclerView.childCount == itemCount) {
                    pendingSizeCheck = false
                    recyclerView.post {
                        resetsScroll()
                    }
                }
            }
        }

        holder.viewHolders.forEach { (_, viewHolder) ->
            viewHolder.onAttached()
        }
        super.onViewAttachedToWindow(holder)
    }


    /**
     * Change callbacks arrive with flat positions and may come from any thread. They are forwarded
     * as notify calls through ThreadUtils.runOnMainThread.
     */
    override fun onItemChanged(index: Int, list: List<*>) {
        ThreadUtils.runOnMainThread(NotifyItemChangedTask(this, index))
    }

    override fun onItemInserted(index: Int, list: List<*>) {
        ThreadUtils.runOnMainThread(NotifyItemInsertedTask(this, index))
    }

    /**
     * Ranges are half open: fromIndex 3 and toIndex 7 remove four rows starting at 3.
     */
    override fun onRangeRemoved(list: List<*>, fromIndex: Int, toIndex: Int) {
        val count = toIndex - fromIndex
        val index = fromIndex

        ThreadUtils.runOnMainThread(object : ThreadUtils.ThreadTask() {
            override fun run() {
                this@ItemAdapter.notifyItemRangeRemoved(index, count)
            }
        })
    }

    /**
     * A replaced list invalidates the selection; resetFlexibleSpaces also issues
     * notifyDataSetChanged.
     */
    override fun onListReplaced(list: List<*>) {
        selectedItem = null
        resetFlexibleSpaces()
    }

    override fun onItemWillBeRemoved(index: Int, list: List<*>) {
    }

    override fun onRangeMoved(list: List<*>, fromIndex: Int, toIndex: Int) {
    }

    override fun onItemRemoved(index: Int, list: List<*>) {
        ThreadUtils.runOnMainThread(NotifyItemRemovedTask(this, index))
    }

    override fun onRangeInserted(list: List<*>, fromIndex: Int, toIndex: Int) {
        val count = toIndex - fromIndex
        val index = fromIndex

        ThreadUtils.runOnMainThread(object : ThreadUtils.ThreadTask() {
            override fun run() {
                this@ItemAdapter.notifyItemRangeInserted(index, count)
            }
        })
    }

    /**
     * Receives the clicked item, which may be null.
     */
    fun interface ItemClickListener<in T : AdapterItem> {
        fun onItemClick(item: T?)
    }

    /**
     * The base view holder for the items of this adapter.
     *
     * @param ITEM       the item type this view holder binds
     * @param ASYNC_DATA the type of additional data that gets created asynchronously
     */
    abstract class BaseItemViewHolder<ITEM, ASYNC_DATA>(view: View) : RecyclerView.ViewHolder(view) {
        open fun setSelectedState(isSelected: Boolean) {
        }

        /**
         * Set by ItemHolder.getViewHolder to the owning row; dispatchSelection and
         * dispatchInvalidate cast it to ItemHolder.
         */
        var selectionListener: SelectionListener? = null
        var clickListener: View.OnClickListener? = null
        /**
         * When true, the row's onTouch does not record touch times.
         */
        @JvmField var receiveTouches = true
        @JvmField var isInVerticalLayout = false
        @JvmField var uiDensity: Float = view.resources.displayMetrics.density
        /**
         * Makes onAttached and onDetached idempotent.
         */
        @JvmField protected var isAttached = false

        /**
         * Call dispatchSelection() to select this item;
         */
        open fun dispatchSelection() {
            val selection = selectionListener
            if (selection != null) {
                val itemHolder = selection as ItemHolder

                // Selection goes through the adapter, so the previously selected row is refreshed
                // too.
                itemHolder.itemAdapter.selectItem(itemHolder.item)
            }
        }

        /**
         * Call dispatchInvalidate() to mark this item as changed so that it gets bound again;
         */
        open fun dispatchInvalidate() {
            val selection = selectionListener
            if (selection != null) {
                val itemHolder = selection as ItemHolder
                itemHolder.itemAdapter.markItemChanged(itemHolder.item!!)
            }
        }


        abstract fun bindData(item: ITEM)
        /**
         * Called from handleMessage with the data from createAsyncData; by default it repeats the
         * plain bind.
         */
        open fun bindData(item: ITEM, asyncData: ASYNC_DATA) {
            bindData(item)
        }

        open fun dispatchOnItemClick() {
            clickListener?.onClick(itemView)
        }

        open fun onAttachedToList() {}

        /**
         * Runs onAttachedToList only on the first call after construction or a detach.
         */
        open fun onAttached() {
            if (!isAttached) {
                isAttached = true
                onAttachedToList()
            }

        }

        open fun onDetached() {
            if (isAttached) {
                isAttached = false
                onDetachedFromList()
            }
        }

        open fun onDetachedFromList() {}
        /**
         * Runs on the AsyncBinder worker thread. Returning null means no second bind happens.
         */
        open fun createAsyncData(item: ITEM): ASYNC_DATA? {
            return null
        }
    }

    abstract class ItemViewHolder<ITEM, ASYNC_DATA>(view: View) : BaseItemViewHolder<ITEM, ASYNC_DATA>(view) {
        /**
         * Resolved from the view's context when the holder is constructed. Construction fails with
         * a RuntimeException if no StateHandler is found.
         */
        val stateHandler: StateHandler = try {
            StateHandler.findInViewContext(view.context)
        } catch (e: StateHandler.StateHandlerNotFoundException) {
            e.printStackTrace()
            throw RuntimeException("No StateHandler found, this list is only" +
                    " usable with ImgLyActivity or similar")
        }

        /**
         * Final, so subclasses hook in through onAttachedToList. The holder stays registered with
         * the StateHandler from here until onDetached.
         */
        final override fun onAttached() {
            if (!isAttached) {
                isAttached = true
                stateHandler.register(this)
                onAttachedToList()
            }
        }

        final override fun onDetached() {
            if (isAttached) {
                isAttached = false
                stateHandler.unregister(this)
                onDetachedFromList()
            }
        }
    }

    interface SelectionListener
    /**
     * Scrolls to the last item; does nothing for an empty list or before attachment.
     */
    private fun resetsScroll() {
        if (itemCount != 0) {
            val recyclerView = recyclerView
            if (recyclerView != null) {
                recyclerView.scrollToPosition(itemCount - 1)
            }
        }
    }

}
