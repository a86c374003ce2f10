package ly.img.android.pesdk.ui.model

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.os.Build
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import backend.opengl.geometry.GlRect
import com.simplemobiletools.gallery.prp.R
import java.util.regex.Pattern

/**
 * Text view that previews its typeface by drawing its text as a path.
 *
 * @see android.widget.TextView.draw
 */
open class FontStyleTextView(context: Context, attr: AttributeSet?) : AppCompatTextView(context, attr, 0) {

  /**
   * Replaces normal TextView rendering entirely; only the path preview is drawn.
   */
  @SuppressLint("MissingSuperCall")
  override final fun draw(canvas: Canvas) = drawPath(canvas)

  /**
   * Only delegates to the super implementation; final because it is called from the constructor.
   */
  override final fun setLayerType(layerType: Int, paint: Paint?) =
    super.setLayerType(layerType, paint)

  val drawBounds = GlRect.obtain()
  val defaultText = resources.getText(R.string.pesdk_text_button_fontPreview).toString()
  /**
   * Removes every character that is not a letter, number, punctuation or separator, such as emoji
   * or symbols.
   */
  val textRegex = "[^\\p{L}\\p{N}\\p{P}\\p{Z}]"
  val drawPaint = TextPaint().apply {
    style = Paint.Style.FILL
  }
  val drawPath = Path()

  var cachedText: CharSequence? = null
  var cachedResult: String = ""

  /**
   * Software layers are used below API 28, presumably where hardware path drawing at this scale
   * differs.
   */
  init {
    includeFontPadding = false
    when {
      Build.VERSION.SDK_INT < 28 -> setLayerType(LAYER_TYPE_SOFTWARE, null)
      else -> setLayerType(LAYER_TYPE_HARDWARE, null)
    }
  }

  /**
   * Draws the filtered text, or the default text if nothing is left, as a path centered in the view.
   * The path is built at ten times the text size and scaled down when drawn.
   */
  private fun drawPath(canvas: Canvas) {
    val drawPaint = drawPaint
    drawPaint.color = textColors.getColorForState(drawableState, textColors.defaultColor)
    drawPaint.typeface = typeface
    // Paths are built at ten times the size and scaled back by 0.1 at draw time.
    drawPaint.textSize = textSize * 10

    val text = text
    // The regex result is cached by text so filtering reruns only when the text changes.
    val replacedRegex = when (text) {
      cachedText -> cachedResult
      else -> Pattern.compile(textRegex).matcher(text).replaceAll("").also { result ->
        cachedText = text
        cachedResult = result
      }
    }.takeUnless { it.isNullOrBlank() } ?: defaultText

    val drawPath = drawPath
    val bounds = drawBounds
    drawPaint.getTextPath(replacedRegex, 0, replacedRegex.length, 0f, 0f, drawPath)
    drawPath.computeBounds(bounds, false)

    // Scaling about the view centre before translating keeps the ten-times path centred: the
    // translation uses the unscaled bounds against width and height.
    canvas.scale(0.1f, 0.1f, width / 2f, height / 2f)
    canvas.translate((width - bounds.width()) / 2f - bounds.left, (height - bounds.height()) / 2f - bounds.top)
    canvas.drawPath(drawPath, drawPaint)
  }
}
