/*
 * Draws a small preview of a crop aspect ratio as a filled rectangle with a thin outline, with
 * proportions taken from aspect. Colors are read at construction as color state lists from the
 * view's styled attributes. drawableStateChanged turns them into plain ints, once from init and
 * again whenever the view's drawable state changes. onDraw paints the fill and then the outline
 * from those ints, sharing one lazily created Paint. Setting aspect triggers a redraw.
 */
package ly.img.android.pesdk.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.res.ResourcesCompat
import res.Styleables
import backend.opengl.geometry.GlRect
import kotlin.math.floor

class CropAspectView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    /**
     * Resolved colors used by onDraw; each stays 0 until a state list for it exists.
     */
    private var strokeColor: Int = 0
    private var fillColor: Int = 0
    private val density: Float = resources.displayMetrics.density

    internal var strokeColorStateList: ColorStateList? = null
    internal var fillColorStateList: ColorStateList? = null

    /**
     * Width-to-height ratio passed to GlRect.create for both rectangles; the setter invalidates so
     * the new proportion is drawn.
     */
    var aspect: Float = 0f
        set(aspect) {
            field = aspect
            invalidate()
        }

    init {
        setWillNotDraw(false)
        val mAttrs = context.theme.obtainStyledAttributes(attrs, Styleables.CropAspectView, 0, 0)
        val typedValue = TypedValue()

        // index 1 holds the stroke color, index 0 the fill color
        if (mAttrs.getValue(1, typedValue)) {
            strokeColorStateList = ResourcesCompat.getColorStateList(getResources(), typedValue.resourceId, context.theme)
        }
        if (mAttrs.getValue(0, typedValue)) {
            fillColorStateList = ResourcesCompat.getColorStateList(getResources(), typedValue.resourceId, context.theme)
        }
        mAttrs.recycle()
        // Resolves the state lists loaded just above into strokeColor and fillColor before the
        // first draw.
        drawableStateChanged()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        val states = getDrawableState()
        if (strokeColorStateList != null) {
            // The current color is the fallback, so a state with no match in the list keeps the
            // last resolved color.
            strokeColor = strokeColorStateList!!.getColorForState(states, strokeColor)
        }
        if (fillColorStateList != null) {
            fillColor = fillColorStateList!!.getColorForState(states, fillColor)
        }
    }

    val paint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.color = fillColor
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 0f
        // Outline width of half a density unit, so 1px at density 2.
        val stroke: Float = (density * 0.5f)
        // The fill area is the padded content size minus one stroke width, shifted by half a
        // stroke, so it sits inside the outline drawn below. For example, at density 2 a view
        // 100px wide with 10px padding on each side gets a fill width of 79 and an offset of
        // floor(10 + 0.5) = 10.
        val fillRect = GlRect.create(aspect.toDouble(), 1.0, getWidth().toDouble() - getPaddingLeft() - getPaddingRight() - stroke, getHeight().toDouble() - getPaddingTop() - getPaddingBottom() - stroke)
        fillRect.offset(
                floor(getPaddingLeft() + stroke.toDouble() / 2.0).toFloat(),
                floor(getPaddingTop() + stroke.toDouble() / 2.0).toFloat()
        )
        canvas?.drawRect(fillRect, paint)
        fillRect.recycle()

        paint.color = strokeColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke

        // The outline uses the full padded content area, offset only by the padding.
        val strokeRect = GlRect.create(aspect.toDouble(), 1.0, getWidth().toDouble() - getPaddingLeft() - getPaddingRight(), getHeight().toDouble() - getPaddingTop() - getPaddingBottom())
        strokeRect.offset(getPaddingLeft().toFloat(), getPaddingTop().toFloat())
        canvas?.drawRect(strokeRect, paint)
        strokeRect.recycle()
    }
}
