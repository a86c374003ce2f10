/*
 * Anti-aliased text paint whose foreground brush, shadow and decoration properties push their
 * values into the paint as they are assigned. Each setter returns early on null or an unchanged
 * value, so null never clears a setting. Brush styling goes through paintDelegate, which wraps
 * this paint.
 */
package text.paint

import android.graphics.Paint
import android.text.TextPaint
import brush.Brush
import brush.GradientBrush
import brush.NoBrush
import colors.AppLog
import geometry.Offset
import geometry.Size
import graphics.ColorBrush
import graphics.PaintDelegate
import graphics.Shadow
import graphics.ShaderBrush
import graphics.TileMode
import graphics.WorldTransformListener
import textstyle.TextDecoration

class StyledTextPaint(density: Float) : TextPaint(Paint.ANTI_ALIAS_FLAG) {

    var foreground: Brush? = null
        set(value) {
            if (value == null || field == value) return
            field = value

            val isNotNoBrush = field != NoBrush
            val paintDelegate = paintDelegate

            // NoBrush sets style 0; a GradientBrush sets style 1 with its stroke width, miter,
            // join and cap and clears the path effect; other brushes are only stored.
            if (!isNotNoBrush) paintDelegate.setStyle(0)
            else when (value) {
                is GradientBrush -> {
                    paintDelegate.setStyle(1)

                    paintDelegate.setStrokeWidth(value.width)
                    paintDelegate.setStrokeMiter(value.miter)

                    paintDelegate.setStrokeJoin(value.join)
                    paintDelegate.setStrokeCap(value.cap)
                    paintDelegate.setPathEffect(null)
                }
            }
        }

    var shadow: Shadow? = Shadow.NONE
        set(value) {
            if (value == null || field == value) return

            field = value

            if (value == Shadow.NONE) clearShadowLayer()
            else setShadowLayer(
                // a zero radius would remove the shadow layer
                if (value.blurRadius == 0f) Float.MIN_VALUE else value.blurRadius,
                Offset.getX(value.offset),
                Offset.getY(value.offset),
                AppLog.toArgb(value.color)
            )
        }

    var textDecoration: TextDecoration? = TextDecoration.NONE
        set(value) {
            if (value == null || field == value) return

            field = value

            // Each flag follows whether the decoration contains that line, so a combined
            // decoration sets both.
            isUnderlineText = value.contains(TextDecoration.UNDERLINE)
            isStrikeThruText = value.contains(TextDecoration.STRIKETHROUGH)
        }

    val paintDelegate = PaintDelegate(this)

    init {
        this.density = density
    }

    fun applyBrush(brush: WorldTransformListener?, color: Long, alpha: Float) {
        val paintDelegate = paintDelegate

        // Applies only shader brushes with a specified tile mode, or color brushes with a color
        // other than Size.UNSPECIFIED; any other non-null brush changes nothing.
        if (brush is ShaderBrush && brush.tileMode != TileMode.UNSPECIFIED ||
            brush is ColorBrush && color != Size.UNSPECIFIED
        ) {
            // NaN keeps the delegate's current alpha; other values are clamped, so 1.5 becomes 1.
            val updatedAlpha = if (alpha.isNaN()) paintDelegate.alpha else alpha.coerceIn(0f, 1f)

            brush?.applyTo(
                updatedAlpha,
                color,
                paintDelegate
            )
        } else if (brush == null) {
            paintDelegate.setShader(null)
        }
    }
}
