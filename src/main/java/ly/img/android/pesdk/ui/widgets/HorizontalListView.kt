/*
 * A horizontal RecyclerView for item lists in the editor UI. The constructor installs a
 * placeholder adapter, a horizontal layout manager and an optional item animator read from the
 * styled attributes. Scrolling to an entity goes through scrollToEntityWithOptions. When nothing
 * is laid out yet, that method defers itself through the layout-completed callback; otherwise it
 * picks smooth scrolling or a jump. Window attach and detach pass the lazily found StateHandler to
 * overridable hooks, and detach swaps the adapter back to the placeholder.
 */
package ly.img.android.pesdk.ui.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator as ListItemAnimator
import ly.img.android.pesdk.ui.adapter.AdapterItem
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.adapter.PlaceholderAdapter
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import res.Styleables
import androidx.recyclerview.widget.RecyclerView as BaseRecyclerView
import kotlin.math.min

open class HorizontalListView @JvmOverloads constructor(
  context: Context,
  attr: AttributeSet?,
  defStyleAttr: Int = 0
) :
    BaseRecyclerView(context, attr, defStyleAttr) {

  /**
   * A callback that can be registered with [LinearLayoutManager.layoutCompletedCallback].
   * When set, the callback will trigger after the layout calculation has been completed. At that point,
   * the newly visible child views will be available.
   *
   * This can be used, for example, to simplify scrolling a newly selected position to a desired offset.
   */
  interface LayoutCompletedCallback {
    fun onCompleted()
  }

  /**
   * Runs the registered callback after each completed layout pass, at which point the new children
   * exist.
   */
  inner class LinearLayoutManager(context: Context) : androidx.recyclerview.widget.LinearLayoutManager(context) {
    var layoutCompletedCallback: LayoutCompletedCallback? = null
    override fun onLayoutCompleted(state: State) {
      super.onLayoutCompleted(state)
      layoutCompletedCallback?.onCompleted()
    }
  }

  open class HorizontalSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun calculateTimeForDeceleration(dx: Int): Int {
      // Fixed deceleration time in milliseconds: 5 for a distance under one pixel, otherwise 60,
      // whatever the real distance is.
      return if (dx < 1) 5 else 60
    }
  }

  class CenteredSmoothScroller(context: Context) :
    HorizontalSmoothScroller(context) {
    override fun calculateDtToFit(viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int): Int {
      // Offset that puts the view's center on the box's center; for a box 0..1000 and a view
      // 100..300 it returns 500 - 200 = 300.
      return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
    }
  }

  /**
   * Scales the horizontal fling velocity in fling; 0.5 halves it.
   */
  var velocityMultiplier = 0.5

  val linearLayoutManager: LinearLayoutManager

  init {
    super.setAdapter(PlaceholderAdapter())

    var isAnimated = false

    if (attr != null) {
      val typedArray = context.theme.obtainStyledAttributes(
          attr,
          Styleables.HorizontalListView,
          defStyleAttr,
          0)

      // Index 0 of the styleable array is read as the animated flag, which defaults to off.
      isAnimated = typedArray.getBoolean(0, false)
    }

    linearLayoutManager = LinearLayoutManager(this.context).apply {
      orientation = RecyclerView.HORIZONTAL
      isItemPrefetchEnabled = true
      initialPrefetchItemCount = 0
    }
    layoutManager = linearLayoutManager


    setAnimated(isAnimated)
  }

  private val gestureExclusionRects = listOf(Rect(), Rect())
  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)

    // From API 29 on, strips as wide as the system gesture insets at the left and right edges are
    // excluded from system gestures, so swipes there reach the list; the two rects are reused on
    // every layout.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      val insets = rootView.rootWindowInsets.systemGestureInsets
      gestureExclusionRects[0].set(0, 0, insets.left, height)
      gestureExclusionRects[1].set(width - insets.right, 0, width, height)
      systemGestureExclusionRects = gestureExclusionRects
    }
  }

  /**
   * With an ItemAdapter, an ItemHolder is swapped for the holder that getViewHolder returns for
   * its item; any other holder or adapter passes through unchanged.
   */
  fun unwrapViewHolder(holder: ViewHolder): ViewHolder {
    val adapter = adapter
    return when {
      adapter !is ItemAdapter -> holder
      holder !is ItemAdapter.ItemHolder -> holder
      else -> holder.run {
        return@run getViewHolder(item as AdapterItem)
      }
    }
  }

  fun setAdapter(adapter: ItemAdapter) {
    super.setAdapter(adapter)
  }

  override fun setAdapter(adapter: Adapter<*>?) {
    super.setAdapter(adapter)
  }

  fun setAnimated(isAnimated: Boolean) {
    itemAnimator = if (isAnimated) {
      ListItemAnimator().let {
        it.addDuration = 300
        it.changeDuration = 0
        it.moveDuration = 300
        it.removeDuration = 300
        it
      }
    } else {
      null
    }
  }

  fun smoothScrollToPositionCentered(position: Int, centered: Boolean) {
    val scroller = if (centered) {
      CenteredSmoothScroller(
          this.context)
    } else {
      HorizontalSmoothScroller(this.context)
    }

    scroller.targetPosition = position
    // Does nothing when no layout manager is set.
    layoutManager?.startSmoothScroll(scroller)
  }

  fun scrollToEntity(entity: AdapterItem) {
    scrollToEntityWithOptions(entity, false, true)
  }

  /**
   * @param smooth Use smooth animated scrolling or jumping
   * @param keepVisible Smoothly scroll next to the entity while items are shown.
   * Otherwise only jump if the entity is not completely visible
   */
  fun scrollToEntityWithOptions(entity: AdapterItem, smooth: Boolean, keepVisible: Boolean) {
    val adapter = adapter ?: return
    if (adapter !is ItemAdapter) {
      return
    }
    val linearLayoutManager: LinearLayoutManager = this.linearLayoutManager
    val lastVisible = linearLayoutManager.findLastVisibleItemPosition()
    // A negative position means no child is laid out yet, so the call is retried once from the
    // next completed layout, and the retry clears the callback.
    if (lastVisible < 0) {
      linearLayoutManager.layoutCompletedCallback = object : LayoutCompletedCallback {
        override fun onCompleted() {
          scrollToEntityWithOptions(entity, smooth, keepVisible)
          this@HorizontalListView.linearLayoutManager.layoutCompletedCallback = null
        }
      }
      return
    }
    // Positions are taken from the flattened item list, so they count items across all of its
    // inner lists.
    val entities: List<AdapterItem> = adapter.itemList.flatten()
    val pos: Int = entities.indexOf(entity)
    if (smooth) {
      smoothScrollToPosition(pos)
    } else if (keepVisible && childCount > 0) {
      // Targets the item after the entity, capped at the last position; for pos 4 with 5 items it
      // scrolls to 4.
      smoothScrollToPosition(min(pos + 1, adapter.itemCount - 1))
    } else {
      val knownPos = min(pos + 1, adapter.itemCount - 1)
      val firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
      val lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()
      // Only jumps when that target is not fully visible, and then places it at the start edge
      // with zero offset.
      val isVisible = firstCompletelyVisibleItemPosition <= knownPos && knownPos <= lastCompletelyVisibleItemPosition
      if (!isVisible) {
        linearLayoutManager.scrollToPositionWithOffset(knownPos, 0)
      }
    }
  }

  /** The editor's StateHandler, found through the view's context. */
  val stateHandler: StateHandler by lazy { StateHandler.findInViewContext(context) }

  /** Called when the list joins (attach) and leaves (detach) the editor's window. */
  open fun attachStateHandler(stateHandler: StateHandler?) {}
  open fun detachStateHandler(stateHandler: StateHandler?) {}

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    attachStateHandler(stateHandler)
  }

  override fun onDetachedFromWindow() {
    detachStateHandler(stateHandler)
    // Swapping in the placeholder releases the real adapter from this view before it leaves the
    // window.
    super.setAdapter(PlaceholderAdapter())
    super.onDetachedFromWindow()
  }

  override fun setLayoutManager(layout: LayoutManager?) {
    super.setLayoutManager(layout)
  }

  override fun fling(velocityX: Int, velocityY: Int): Boolean {
    // Only the horizontal component is scaled; for velocityX 2000 and multiplier 0.5 the list
    // flings at 1000.
    return super.fling((velocityX * velocityMultiplier).toInt(), velocityY)
  }

  override fun smoothScrollToPosition(position: Int) {
    smoothScrollToPositionCentered(position, false)
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent): Boolean {
    // Rejects multi-pointer events and any event whose time equals the shared lastTouchEventTime,
    // returning false so that they are not consumed.
    if (lastTouchEventTime == event.eventTime || event.pointerCount != 1) {
      return false
    }
    return super.onTouchEvent(event)
  }

  companion object {
    /**
     * Held in the companion, so one value is shared by every instance; it starts at -1.
     */
    var lastTouchEventTime: Long = -1
  }
}
