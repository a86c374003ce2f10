package textrender

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import backend.opengl.geometry.GlRect

/**
 * Lays a text out, at a text size of 1000 layout units, in lines no wider than [width] (in paint units): explicit line breaks are kept,
 * words wrap at spaces and a word wider than the box is broken between characters. The layout is
 * worked out on the caller's thread and published with [applyLayout] as [currentItem], which the
 * render thread draws.
 */
class TextLayout {
    var paint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 1000f }
    var text: String = ""
    /** The box width; 0 or less lays each paragraph out on one line. */
    var width: Int = 0
    /** How far the box starts left of x = 0 (the layout starts at the origin). */
    val offsetX: Float = 0f
    var fontMetricsCache: Paint.FontMetrics? = null

    private var lines: List<String> = emptyList()
    val lineCount: Int get() = lines.size

    @Volatile
    var currentItem: Item = Item(TextPaint(paint), emptyList(), 0, 0f, Paint.Align.LEFT)
        private set

    /** Lays the text out again; [sync] is whether the caller waits for it (the layout runs on the calling thread either way). */
    fun update(sync: Boolean) = calculateLayout()

    /** Breaks the text into lines for the current width. */
    @Synchronized
    fun calculateLayout() {
        val result = ArrayList<String>()
        // Each '\n' starts a new line. An empty text or empty paragraph still gives one empty
        // line, so lineCount is at least 1.
        for (paragraph in text.split('\n')) {
            if (width <= 0) {
                result.add(paragraph)
                continue
            }
            var line = ""
            for (word in paragraph.split(' ')) {
                val candidate = if (line.isEmpty()) word else "$line $word"
                if (paint.measureText(candidate) <= width) {
                    line = candidate
                    continue
                }
                // The word doesn't fit after the current line, so that line is closed and the word
                // starts the next one.
                if (line.isNotEmpty()) result.add(line)
                line = word
                // A word wider than the box is broken where it stops fitting.
                while (line.length > 1 && paint.measureText(line) > width) {
                    val fit = paint.breakText(line, true, width.toFloat(), null).coerceAtLeast(1)
                    result.add(line.substring(0, fit))
                    line = line.substring(fit)
                }
            }
            // The last line of every paragraph is kept, even when empty.
            result.add(line)
        }
        // The new lines reach the render thread only through applyLayout.
        lines = result
    }

    /** Width of the widest paragraph on one line, rounded up. */
    fun measureTextWidth(): Int = text.split('\n').maxOf { Math.ceil(paint.measureText(it).toDouble()).toInt() }

    /** Publishes the current lines, width and paint as [currentItem]. */
    @Synchronized
    fun applyLayout() {
        val metrics = paint.fontMetrics
        // The paint is copied so later changes to [paint] don't alter the published item. Line
        // height is bottom minus top of the font metrics.
        currentItem = Item(TextPaint(paint), lines, width, metrics.bottom - metrics.top, paint.textAlign)
    }

    /** A laid out text, drawn in a box from (0, 0) to (width, lines × line height), each line placed at [align]. */
    class Item(val paint: TextPaint, val lines: List<String>, val width: Int, val lineHeight: Float, val align: Paint.Align) {
        val bounds: GlRect = GlRect()

        /** Brings [bounds] up to date with the lines. */
        fun update() {
            // For example, 3 lines at a line height of 1200 give bounds 0, 0, width, 3600.
            bounds.set(0f, 0f, width.toFloat(), lineHeight * lines.size)
        }

        /** A pooled copy of [bounds]; recycle it. */
        fun obtainBounds(): GlRect = GlRect.obtain().apply { update(); set(bounds) }

        /** Draws each line at the x of its alignment; [clip] limits drawing to the bounds. */
        fun draw(canvas: Canvas, clip: Boolean) {
            canvas.save()
            if (clip) canvas.clipRect(0f, 0f, width.toFloat(), lineHeight * lines.size)
            // Sets the alignment on the item's own paint copy, not on the layout's paint.
            paint.textAlign = align
            val x = when (align) {
                Paint.Align.CENTER -> width / 2f
                Paint.Align.RIGHT -> width.toFloat()
                else -> 0f
            }
            val top = paint.fontMetrics.top
            // top is negative, so the first baseline sits -top below y = 0 and each further line
            // lineHeight lower.
            lines.forEachIndexed { i, line -> canvas.drawText(line, x, i * lineHeight - top, paint) }
            canvas.restore()
        }
    }
}
