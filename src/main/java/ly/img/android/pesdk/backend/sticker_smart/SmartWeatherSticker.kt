/*
 * Builds and paints a weather sticker made of a drawable icon and a temperature string, with the
 * icon either above the text or to its left, optionally on a rounded background box. calculateSize
 * derives the sticker dimensions from the layout mode, the padding, the icon size and the measured
 * text width. draw then paints the box, then the icon at the padding offset, then the text placed
 * from its measured bounds. The text comes from the weather provider value in the
 * SmartStickerConfig state and is generated and measured only once, so later provider changes do
 * not reach this instance.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import backend.opengl.geometry.GlRect
import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.SmartStickerConfig
import model.ImageSize
import kotlin.math.roundToInt
import base.BaseSticker
import bindingutils.ViewBindings

/**
 * Weather smart-sticker class. Renders glyph(represented by #getText string) + weather icon
 */
open class SmartWeatherSticker(context: Context, textColor: Int, @DrawableRes val icon: Int, boxColor: Int = Color.TRANSPARENT, val iconAlignment: IconAlignment) :
  BaseSticker(context) {

  /**
   * Alignment for [SmartWeatherSticker]
   * [Top] - icon will be on the top of the sticker & text on the bottom
   * [Left] - icon on the left with text after it
   */
  enum class IconAlignment {
    Top, Left
  }

  /**
   * The icon's size feeds both calculateSize and draw, and its bitmap is what draw paints.
   */
  val imageSource = ImageSource.create(icon)
    .also { source -> source.setContext(context) }

  /**
   * Lazy, so the config is looked up from stateHandler only when generateText first runs.
   */
  private val config by lazy {
    stateHandler[SmartStickerConfig::class.java]
  }

  val drawableFont = getDrawableFont(BaseSticker.FontFamily.OpenSans)

  /**
   * Padding is added on every side only when a visible box is drawn; with a transparent box the
   * icon and text touch the sticker edges.
   */
  val padding = if (boxColor == Color.TRANSPARENT) 0f else 150f

  /**
   * Stays null for a transparent box, which makes draw skip the background entirely.
   */
  val boxPaint = if (boxColor != Color.TRANSPARENT) Paint().apply {
    isAntiAlias = true
    color = boxColor
  } else null

  val textPaint = TextPaint().apply {
    typeface = drawableFont.typeface
    isAntiAlias = true
    isFilterBitmap = true
    textAlign = Paint.Align.LEFT
    textSize = fontSize

    color = textColor
  }

  /**
   * Evaluated once on first access; the string is kept even if the provider value changes later.
   */
  val text by lazy {
    generateText()
  }

  /**
   * Measured with the same font and fontSize as textPaint, so these bounds match the drawn text
   * and drive both the Left width and the text placement.
   */
  val textBounds by lazy {
    drawableFont.measureText(text, fontSize)
  }

  override fun calculateSize(): ImageSize {
    // Padding is doubled to cover both sides before converting; with a box, the Top width becomes
    // toPixelSize(1024 + 300).
    fun prepared(value: Float) = ViewBindings.toPixelSize(value + padding * 2)
    return when(iconAlignment) {
      // The Top layout uses a fixed size that does not depend on the text length.
      IconAlignment.Top -> ImageSize(
        prepared(1024f),
        prepared(1047f),
        0
      )
      // The width is icon width + 45 gap + text width; for example, a 512-wide icon and 600-wide
      // text give 1157, or 1457 with a box, before conversion.
      IconAlignment.Left -> ImageSize(
        prepared(imageSource.size.let { it.width + 45f + textBounds.width() }),
        prepared(imageSource.size.height.toFloat()),
        0
      )
    }
  }

  override fun draw(canvas: Canvas) {
    boxPaint?.also {
      // The box covers the whole sticker, padding included.
      val background = GlRect.obtain(0, 0, size.width, size.height)
      canvas.drawRoundRect(background, CORNER_RADIUS, CORNER_RADIUS, it)
      background.recycle()
    }

    val imageSize = imageSource.size
    // Without a bitmap, only the box is painted; the text is skipped too.
    val bitmap = imageSource.bitmap ?: return
    val bitmapPadding = padding

    when(iconAlignment) {
      IconAlignment.Top -> {
        val iconRect = GlRect.obtain(
          /* left = */bitmapPadding,
          /* top = */bitmapPadding,
          /* right = */imageSize.width + bitmapPadding,
          /* bottom = */imageSize.height + bitmapPadding)
        canvas.drawBitmap(
          bitmap, null, iconRect,
          Paint().apply {
            isAntiAlias = true
          })
        iconRect.recycle()

        // Shifts the text so the centre of its bounds lands on the horizontal middle of the
        // sticker.
        val xAlignment = (size.width / 2f - textBounds.centerX())

        canvas.drawText(
          text,
          xAlignment,
          size.height - textBounds.left - bitmapPadding,
          textPaint)
      }
      IconAlignment.Left -> {
        val iconRect = GlRect.obtain(
          /* left = */bitmapPadding,
          /* top = */bitmapPadding,
          /* right = */imageSize.width + bitmapPadding,
          /* bottom = */imageSize.height + bitmapPadding)
        canvas.drawBitmap(
          bitmap, null, iconRect,
          Paint().apply {
            isAntiAlias = true
          })
        iconRect.recycle()
        // The x position is chosen so the text's right edge ends exactly at the right padding.
        canvas.drawText(
          text,
          size.width - textBounds.right - bitmapPadding,
          112f + 3 - textBounds.top + bitmapPadding,
          textPaint)
      }
    }
  }

  /**
   * Returns "Error" when no provider value is present; else the temperature, rounded, and its unit.
   */
  open fun generateText(): String = config.weatherProvider.value?.run {
    "${temp().roundToInt()}${when(temperatureUnit()) {
      MeasureUnit.Fahrenheit -> "°F"
      MeasureUnit.Celsius -> "°C"
      MeasureUnit.Kelvin -> "°K"
    }}"
  } ?: "Error"

  companion object {

    /**
     * Corner radius of the background box
     */
    @Deprecated("", ReplaceWith("SmartWeatherSticker.CORNER_RADIUS", "ly.img.android.pesdk.backend.sticker_smart.SmartWeatherSticker.Companion.fontSize"))
    const val CORNER_RADIUS = 210f
    @Deprecated("")
    @Keep
    const val PROVIDER_NAME = "WeatherProvider"
    /**
     * Default font size for temperature text inside sticker
     */
    @Deprecated("", ReplaceWith("SmartWeatherSticker.fontSize", "ly.img.android.pesdk.backend.sticker_smart.SmartWeatherSticker.Companion.fontSize"))
    const val fontSize = 320f
    /**
     * The Elvis fallback only applies when no context is passed.
     */
    @Deprecated("", ReplaceWith("SmartWeatherSticker.defaultText", "ly.img.android.pesdk.backend.sticker_smart.SmartWeatherSticker.Companion.defaultText"))
    @JvmField
    var defaultText: (context: Context?) -> String = { it?.getString(R.string.imgly_smart_sticker_temperature_default_text) ?: "Wait..." }
  }
}
