/*
 * Draws a circular mask preview as a filled circle with a thin outline, centered in the view. It
 * reads the same styleable attributes as CropAspectView. drawableStateChanged resolves the stroke
 * and fill state lists into colors, first from init and then on each state change. onDraw paints
 * both circles with one shared Paint.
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
import kotlin.math.max

class CropMaskView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    private var strokeColor: Int = 0
    private var fillColor: Int = 0
    private val density: Float = resources.displayMetrics.density

    internal var strokeColorStateList: ColorStateList? = null
    internal var fillColorStateList: ColorStateList? = null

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
        drawableStateChanged()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        val states = getDrawableState()
        if (strokeColorStateList != null) {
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
        val stroke: Float = (density * 0.5f)
        val cx = width / 2f
        val cy = height / 2f
        // The radius is the horizontal center minus the largest of the left, top and bottom
        // paddings, scaled by 0.65. For example, a view 100px wide with 10px padding gives cx 50
        // and a radius of 0.65 * 40 = 26.
        val paddings = max(getPaddingLeft(), max(getPaddingTop(), getPaddingBottom()))
        val ray = 0.65f * (cx - paddings)

        // The fill circle is one stroke width smaller than the outline radius, so it stays within
        // the outline drawn next.
        canvas?.drawCircle(cx, cy, ray - stroke, paint)

        paint.color = strokeColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke

        canvas?.drawCircle(cx, cy, ray, paint)
    }
}
