/*
 * Horizontal list of the composition's video parts, optionally followed by an add cell, whose
 * clips can be reordered by dragging. Attaching a state handler posts the setup that wraps the
 * parts into VideoItem cells plus an optional VideoAddItem, installs a fresh ItemAdapter and
 * attaches an ItemTouchHelper. Clicking the add cell first tries a library panel through
 * reflection and otherwise launches the configured add-video intent. Clicking a clip selects it
 * and opens the trim tool. During a drag only the adapter is notified; the part moves in the
 * composition settings when the drag ends, with playback paused around it.
 */
package ly.img.android.pesdk.ui.widgets

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.DragEvent
import android.view.View
import android.widget.Toast
import androidx.annotation.Keep
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.simplemobiletools.gallery.prp.R
import model.ReadOnlyWrappedList
import model.Part
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import editor.ActivityStarter
import ly.img.android.pesdk.ui.activity.ImgLyContext
import ly.img.android.pesdk.ui.adapter.AdapterItem
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigComposition
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.PanelItem
import ly.img.android.pesdk.ui.viewholder.DefaultViewHolder
import ly.img.android.pesdk.utils.LazyValue
import ly.img.android.pesdk.utils.ThreadUtils
import license.SdkContext
import java.lang.reflect.InvocationTargetException

/**
 * Horizontal list that displays the video clips of the composition and allows reordering them by drag and drop.
 * @param context context of the activity
 * @param attrs   attrs
 * @param defStyleAttr default style attribute
 */
open class VideoComposerView @Keep @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : HorizontalListView(context, attrs, defStyleAttr) {

    /**
     * Resolved from the inherited stateHandler on first access and then cached by lazy, so these
     * reflect the handler present at that moment.
     */
    private val uiConfig by lazy { stateHandler.getStateModel(UiConfigComposition::class.java) }
    private val menuState by lazy { stateHandler.getStateModel(UiStateMenu::class.java) }
    private val videoState by lazy { stateHandler.getStateModel(VideoState::class.java) }
    private val videoCompositionSettings by lazy { stateHandler.getStateModel(VideoCompositionSettings::class.java) }

    /**
     * Replaced by each setListAdapter call; the drag callback and lastMovablePosition read
     * whichever adapter is current.
     */
    private var itemAdapter: ItemAdapter = ItemAdapter()

    /** Whether the current list ends with the trailing "add" item. */
    private var hasAddItem = false

    /**
     * Built on the first value read in applyVideoSettings; the builder itself attaches the helper
     * to this list, and detachStateHandler detaches it again.
     */
    private val touchHelper = LazyValue<ItemTouchHelper> {
        ItemTouchHelper(TouchCallback()).apply {
            attachToRecyclerView(this@VideoComposerView)
        }
    }

    final override fun attachStateHandler(stateHandler: StateHandler?) {
        // The flag is read now, while the handler is at hand; a null handler throws at the !!.
        val allowAddClips = stateHandler!!.get(UiConfigComposition::class).allowAddVideoClips

        // Adapter setup is deferred via post to a later main-thread pass instead of running inside
        // the attach call.
        post {
            applyVideoSettings(allowAddClips)
        }
    }

    final override fun detachStateHandler(stateHandler: StateHandler?) {
        // Unhooks drag handling and click handling, so the list stops acting on the state after
        // detach.
        touchHelper.destroy { it.attachToRecyclerView(null) }
        itemAdapter.itemClickListener = null
    }

    private fun applyVideoSettings(withAddButton: Boolean) {
        // Must match whether the wrapped list gets the add cell, because lastMovablePosition
        // subtracts it to keep that cell out of drags and drops.
        hasAddItem = withAddButton
        setListAdapter(
                ReadOnlyWrappedList(
                        videoCompositionSettings.parts,
                        if (withAddButton) ({ VideoAddItem() }) else null,
                        if (withAddButton) 1 else 0,
                        { VideoItem(it) }
                )
        )
        touchHelper.value.attachToRecyclerView(this)
        itemAnimator = DefaultItemAnimator()
    }

    private fun setListAdapter(list: List<AdapterItem>) {
        // A new adapter per call, so a listener set on an older adapter no longer receives clicks
        // from this list.
        itemAdapter = ItemAdapter()
        itemAdapter.setItems(list)
        adapter = itemAdapter

        itemAdapter.itemClickListener = ItemAdapter.ItemClickListener {
            if (it is VideoAddItem) {
                var intentLaunched = false
                // Open the new style
                try {
                    // Looks up a static openIfEnabled(StateHandler) on the panel class by name and
                    // calls it with no receiver. If the class or method is missing or the call
                    // fails, the exception is swallowed and intentLaunched stays false.
                    val stateHandler = (context as ImgLyContext).stateHandler
                    val videoLibraryToolPanelClass = Class.forName(
                            "ly.img.android.pesdk.ui.panels.VideoLibraryToolPanel")
                    intentLaunched = videoLibraryToolPanelClass.getDeclaredMethod(
                            "openIfEnabled",
                            StateHandler::class.java
                    ).invoke(null, stateHandler) as Boolean
                } catch (e: IllegalAccessException) {
                } catch (e: NoSuchMethodException) {
                } catch (e: InvocationTargetException) {
                } catch (e: ClassNotFoundException) {
                } catch (e: NoClassDefFoundError) {
                }

                // Open old style if the new lib was not included
                if (!intentLaunched) {

                    // Add new video clip
                    val editor = (context as ImgLyContext).editorActivity
                    // Copies the configured add-video intent and grants the receiver read access
                    // to any URI it carries.
                    val intent = Intent(uiConfig.addVideoIntent)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    try {
                        // If starting throws ActivityNotFoundException here, a long toast reports
                        // that no gallery was found.
                        ThreadUtils.runOnMainThread(
                                ActivityStarter(editor, GalleryResultListener(this), intent))
                    } catch (ignored: ActivityNotFoundException) {
                        Toast.makeText(SdkContext.getContext(), R.string.imgly_no_gallery_found,
                                Toast.LENGTH_LONG).show()
                    }
                }
            } else if (it is VideoItem) {
                // Select video clip for editing

                videoState.videoPart = it.video
                // The part is set first, so the trim tool opens on the clicked clip.
                menuState.openTool("imgly_tool_composition_trim")
            }
        }
    }

    /**
     * Keeps the bound item so that clearView can reach the dragged part; data is null when the
     * bound item is not a VideoItem, as for the add cell.
     */
    @Keep class VideoItemViewHolder(itemView: View) : DefaultViewHolder(itemView) {
        var data: VideoItem? = null

        override fun bindData(data: PanelItem?) {
            super.bindData(data)
            this.data = data as? VideoItem
        }
    }

    /**
     * Panel item for the button that adds a new video clip to the composition.
     */
    @Keep class VideoAddItem : PanelItem("Video1") {

        override fun isSelectable(): Boolean = false
        override fun getLayout(): Int = R.layout.imgly_list_item_video_add
        override fun getViewHolderClass(): Class<VideoItemViewHolder> = VideoItemViewHolder::class.java

        override fun equals(other: Any?): Boolean {
            // Every VideoAddItem equals every other by class alone, which matches the constant
            // hash below.
            return this::class == other?.let { it::class }
        }

        override fun hashCode(): Int = 0

        companion object {
            @Suppress("unused", "UNUSED_PARAMETER")
            @JvmField
            val CREATOR: Parcelable.Creator<VideoAddItem> = object : Parcelable.Creator<VideoAddItem> {
                override fun createFromParcel(source: Parcel): VideoAddItem {
                    // No state is parceled for the add cell, so restoring simply builds a new one.
                    return VideoAddItem()
                }

                override fun newArray(size: Int): Array<VideoAddItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Item/Cell for the actual videos.
     * @param video The video part shown by this item.
     */
    @Keep class VideoItem(val video: Part)
        : PanelItem(null, video.videoSource.getThumbnailImageSource()) {

        override fun equals(other: Any?): Boolean {
            // Identity equality: two cells wrapping the same Part are still distinct items.
            return this === other
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }

        override fun isSelectable(): Boolean = true
        override fun getLayout(): Int = R.layout.imgly_list_item_video_thump
        override fun getViewHolderClass(): Class<VideoItemViewHolder> = VideoItemViewHolder::class.java

        override fun toString(): String = name ?: "unknown"

        companion object {
            @Suppress("unused", "UNUSED_PARAMETER")
            @JvmField
            val CREATOR: Parcelable.Creator<VideoItem> = object : Parcelable.Creator<VideoItem> {
                override fun createFromParcel(source: Parcel): VideoItem {
                    throw NotImplementedError()
                }

                override fun newArray(size: Int): Array<VideoItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Drag & Drop helper
     */
    @Keep inner class TouchCallback : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                    or ItemTouchHelper.START or ItemTouchHelper.END,
            NO_DIRECTION // Does not support swipe
    ) {

        /**
         * Last target accepted by onMove in the current drag; null means no valid move happened,
         * and then clearView changes nothing.
         */
        private var latestTarget: RecyclerView.ViewHolder? = null

        override fun getDragDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Disallow dragging of the trailing add item
            return if (viewHolder.adapterPosition > lastMovablePosition()) {
                NO_DIRECTION
            } else {
                super.getDragDirs(recyclerView, viewHolder)
            }
        }

        /**
         * The auto-scroll step is a tenth of how far the dragged view extends past the edge, e.g.
         * 150 px out gives 15 px, however long the drag has been held.
         */
        override fun interpolateOutOfBoundsScroll(
                recyclerView: RecyclerView,
                viewSize: Int,
                viewSizeOutOfBounds: Int,
                totalSize: Int,
                msSinceStartScroll: Long
        ): Int {
            // Make the scrolling by pushing to the edge be less aggressive
            return viewSizeOutOfBounds / 10
        }

        override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
        ): Boolean {
            // Disallow moving out-of-bounds
            // The trailing add item, if present, should stay at the end
            val from = viewHolder.adapterPosition
            val to = target.adapterPosition
            val lastMovable = lastMovablePosition()
            // Both ends must be clip positions; with the add cell at 3 and a bound of 2, a move
            // from 1 to 3 is refused.
            if (from <= lastMovable && to <= lastMovable) {
                val startVH = findViewHolder(viewHolder) as? VideoItemViewHolder
                val endVH = findViewHolder(target) as? VideoItemViewHolder
                if (startVH != null && endVH != null) {
                    latestTarget = target
                    // Only the adapter animates the move; the parts list stays untouched until
                    // clearView, so adapter positions and data differ during the drag.
                    itemAdapter.notifyItemMoved(from, to)

                    return true
                }
            }

            // A refused move also cancels any pending long press on this list.
            cancelLongPress()
            return false
        }

        fun startDrag(viewHolder: RecyclerView.ViewHolder) {
            // Reset Drop target to disallow dropping out of bounds
            latestTarget = null
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)

            // No accepted move in this drag means there is nothing to commit.
            val target = latestTarget ?: return
            // After the moves, the dragged holder's adapter position is the drop spot: dragging
            // the clip at 0 over 1 and then 2 leaves it at 2, so its part moves to index 2.
            val position = viewHolder.adapterPosition
            if (position <= lastMovablePosition()) {
                val startVH = findViewHolder(viewHolder) as? VideoItemViewHolder

                val endVH = findViewHolder(target) as? VideoItemViewHolder
                if (startVH != null && endVH != null) {
                    val settings = videoCompositionSettings
                    // Playback stops before the reorder and restarts in finally, even if movePart
                    // throws.
                    videoState.stopPlayback()
                    try {
                        settings.parts
                        startVH.data?.video?.let {
                            videoCompositionSettings.movePart(it, position)
                            // Rebinds every cell from the reordered parts, so the adapter and the
                            // settings agree again.
                            itemAdapter.notifyDataSetChanged()
                        }
                    } finally {
                        videoState.startPlayback()
                    }
                }
            }

            // Cleared so the next drag starts without a stale target.
            latestTarget = null
        }

        /**
         * The zero swipe flags disable swiping, so nothing happens here.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // Not supported
        }
    }

    /** Position of the last clip item; the trailing add item, if any, follows it. */
    private fun lastMovablePosition(): Int =
        itemAdapter.itemCount - if (hasAddItem) 2 else 1

    /** The item's own view holder inside the list's row holder. */
    private fun findViewHolder(holder: RecyclerView.ViewHolder): Any? =
        (holder as? ItemAdapter.ItemHolder)?.let { row -> row.item?.let { row.getViewHolder(it) } }

    companion object {
        /**
         * Zero movement flags, used as the swipe directions and to block dragging the add cell.
         */
        const val NO_DIRECTION = 0
    }

    final override fun onDragEvent(event: DragEvent): Boolean {
        return super.onDragEvent(event)
    }
}
