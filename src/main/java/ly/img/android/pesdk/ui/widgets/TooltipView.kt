package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import android.view.ViewGroup
import androidx.annotation.UiThread
import androidx.appcompat.widget.AppCompatTextView
import com.simplemobiletools.gallery.prp.R
import kotlin.ranges.coerceIn as clamp
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.resolveThemeColor
import kotlin.math.roundToInt
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner

/**
 * Bubble-shaped label that draws its own background path behind the text and repositions itself
 * over an anchor view, shifting the cone tip when clamped at the screen edge.
 */
internal class TooltipView(context: Context) : AppCompatTextView(context, null, 0), StateHandlerOwner {

    /**
     *  The view the tooltip is linked to, the moving anchor position is calculated relative to the
     *  linked view its position.
     */
    var anchorView: View? = null

    /**
     * The translation of the anchor pivot
     */
    private var thumbOffsetX: Float = 0f

    /**
     * Display density
     */
    private val density: Float = context.resources.displayMetrics.density

    /**
     * The parent the tooltip is hanged in
     */
    private var hangParent: ViewGroup? = null

    /**
     * Current stateHandler
     */
    override var stateHandler: StateHandler =
        if (isInEditMode) StateHandler(context) else StateHandler.findInViewContext(context)

    /**
     * Bubble path outline
     */
    private val bubblePath = Path()

    /**
     * Painter for the bubble path
     */
    private val paint = Paint().apply {
        isAntiAlias = true
        color = resolveThemeColor(context, R.attr.imgly_tooltip_background_color)
    }

    /**
     * Cache for coordinates
     */
    private val anchorLocation = intArrayOf(0, 0)
    private val viewLocation = intArrayOf(0, 0)
    private val screenMaxPos = intArrayOf(0, 0)

    private fun getScreenMaxPos(): IntArray {
        val dm = context.resources.displayMetrics
        screenMaxPos[0] = dm.widthPixels
        screenMaxPos[1] = dm.heightPixels
        return screenMaxPos
    }

    /**
     * Hangs this view into a ViewGroup
     */
    private fun setHangIn(parent: ViewGroup?) {
        // Removes the view from its previous parent first so it is never attached to two parents
        // at once.
        hangParent?.removeView(this)
        hangParent = parent
        parent?.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * This updates the thumb X offset in the bubble path view.
     */
    private fun setOffsetThumbX(offset: Float) {
        // The path is rebuilt only when the offset actually changes, sparing the work on repeated
        // calls with the same value.
        if (offset != thumbOffsetX) {
            thumbOffsetX = offset
            updatePath()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Draw bubble path first
        canvas.drawPath(bubblePath, paint)

        // then invoke super draw to get the text
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The path depends on width and height, so it has to be rebuilt after every layout size
        // change.
        updatePath()
    }

    /**
     * Detaches the views and remove from the parent
     */
    fun detach() {
        setHangIn(null)
        anchorView = null
    }

    companion object {

        fun TooltipView.hangIn(parent: ViewGroup) {
            setHangIn(parent)
        }
    }

    init {
        // TextView-based views skip onDraw unless this is cleared, and the bubble would then not
        // be painted.
        setWillNotDraw(false)

        val a = 10 * density
        val b = 5 * density
        val c = 15 * density

        // Horizontal 10 dp, top 5 dp, bottom 15 dp; the extra bottom space keeps text clear of the
        // 10 dp cone area.
        setPadding(a.roundToInt(), b.roundToInt(), a.roundToInt(), c.roundToInt())
        setTextColor(resolveThemeColor(context, R.attr.imgly_text_on_image_color))
    }

    /**
     * Calculates a simple path for the bubble in form of a rectangle with a cone at the bottom.
     * This creates a bubble which points down to the given `thumbOffsetX`
     */
    @Synchronized
    public fun updatePath() {
        // Clear old path

        val c = 10 * density
        // With a zero offset the cone tip is centred; a thumb offset of -30 moves it 30 px left.
        val centerOffsetX = width / 2f + thumbOffsetX
        bubblePath.reset()
        bubblePath.apply {
            // Go clockwise starting with top/left
            moveTo(0f, 0f)
            lineTo(width.toFloat(), 0f)
            // The bottom 10 dp are left free for the cone, which is why the bottom padding is
            // larger than the top.
            lineTo(width.toFloat(), height.toFloat() - c)
            val coneSize = 20 * density / 2f
            // Cone base corners are clamped to the bubble width so the outline never leaves the
            // view bounds, even when the tip sits near an edge.
            lineTo((centerOffsetX + coneSize).clamp(0f, width.toFloat()), height.toFloat() - c)

            // cone tip on center + offset
            lineTo(centerOffsetX, height.toFloat())
            lineTo((centerOffsetX - coneSize).clamp(0f, width.toFloat()), height.toFloat() - c)

            lineTo(0f, height.toFloat() - c)
            lineTo(0f, 0f)

            // End
            close()
        }
    }

    /**
     * Updates the offsets and position to make sure the tooltip is alway inside the screen.
     */
    @UiThread
    fun updatePosition(currentPositionX: Float, toolTipOffsetY: Float) {
        anchorView?.getLocationOnScreen(anchorLocation)
        getLocationOnScreen(viewLocation)

        // Make sure the tooltip position is always inside the screen.
        val screenPos = (0f - anchorLocation[0]) + width / 2f
        // Largest x (relative to the anchor) at which the bubble still ends at the screen's right
        // edge; e.g. screen 1080, width 200, anchor at 40 gives 1080 - 100 - 40 = 940.
        val maxScreen = (getScreenMaxPos()[0] - width / 2f) - anchorLocation[0]
        val x = currentPositionX.clamp(screenPos, maxScreen)

        // Whatever the clamp removed moves the cone tip instead, so the tip still points at
        // currentPositionX while the body stays on screen.
        setOffsetThumbX(currentPositionX - x)

        // Calculate offsets to position anchor
        val offsetX = x + (viewLocation.let { pos ->
            this.x - pos[0] + anchorLocation[0]
        })

        val offsetY = toolTipOffsetY + (viewLocation.let { pos ->
            this.y - pos[1] + anchorLocation[1]
        })

        // Set calculated translation
        translationX = offsetX - width / 2f
        // Shifting up by the full height puts the cone tip, the bottom edge, at offsetY.
        translationY = offsetY - height
    }
}
