/*
 * Draws a small sample brush stroke so that a brush's size, hardness and color can be previewed.
 * On each size change the view computes a padded drawing rectangle. rebuildPreview then records a
 * zigzag stroke through the painting model and wraps it in a StrokeRenderer. It also installs a
 * hardware layer whose paint recolors everything to the brush color, and onDraw only asks that
 * renderer to draw.
 */
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.brush.StrokeRenderer
import paint.Brush
import paint.Painting
import ly.img.android.pesdk.utils.RectContext
import backend.opengl.geometry.RectPool
import kotlin.math.ceil

// defStyleAttr is accepted but the view is always created with the default style
open class BrushToolPreviewView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0
) : RecyclerView(context, attrs, 0) {

  /**
   * Stroke model reused across rebuilds; its chunks are cleared before each new stroke is
   * recorded.
   */
  private val curve = Painting()
  private var chunk: StrokeRenderer? = null
  var size: Double = 0.05f.toDouble()
  var color: Int = Color.WHITE
  var hardness: Float = 1f
  var relativeContext: RectContext? = null
    private set

  init {
    setWillNotDraw(false)
  }

  /**
   * Needs relativeContext, which onSizeChanged sets just before calling this method.
   */
  fun rebuildPreview() {
    val config = Brush(size, hardness.toDouble(), color)

    curve.paintChunks.clear()
    val data = curve.beginStroke(config)
    curve.moveTo(0f, 0f)
    curve.moveTo(0.25f, 1f)
    curve.moveTo(0.50f, 0f)
    curve.moveTo(1f, 1f)
    curve.endStroke()

    chunk = StrokeRenderer(
        data,
        relativeContext!!
    )

    // Takes the color from the renderer's own brush, and falls back to white when the chunk or its
    // brush is null.
    val paint = chunk!!.chunk?.brush?.let {
      return@let it.color
    } ?: Color.WHITE

    // Tints the whole layer with the brush color while keeping the drawn alpha
    val cmPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      val r = Color.red(paint)
      val g = Color.green(paint)
      val b = Color.blue(paint)

      // The matrix zeroes the source RGB and adds the brush's channel values, so with a pure red
      // brush every pixel becomes 255,0,0 while its alpha passes through unchanged.
      colorFilter = ColorMatrixColorFilter(
          floatArrayOf(
              0f, 0f, 0f, 0f, r.toFloat(),
              0f, 0f, 0f, 0f, g.toFloat(),
              0f, 0f, 0f, 0f, b.toFloat(),
              0f, 0f, 0f, 1f, 0f
          )
      )

      alpha = Color.alpha(paint)
    }

    setLayerType(LAYER_TYPE_HARDWARE, cmPaint)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    chunk?.draw(canvas)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    // For example, size 0.05 at density 2 gives ceil(20.05) = 21 pixels of inset on each side.
    val padding = ceil(size + 10 * resources.displayMetrics.density).toInt()
    val rect = RectPool.obtain()
    rect.set(padding, padding, w - padding, h - padding)
    relativeContext = RectContext(rect)

    rebuildPreview()
  }
}
