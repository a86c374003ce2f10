/*
 * Builds the stamp a brush draws with, sized from the brush size times the context scale. A lazily
 * drawn radial-gradient bitmap serves Canvas drawing, and a paint carries a per-stamp alpha
 * computed once in init. On the GL side, setupForGlIfNeeded2 renders the stamp into a framebuffer
 * texture with CircleProgram and creates the BrushProgram. bindProgram throws until that setup has
 * run; it then binds the texture and sets the step alpha and brush size uniforms.
 */
package app.brush

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.opengl.GLES20
import app.opengl.texture.GlFrameBufferTexture
import backend.opengl.programs.BrushProgram
import backend.opengl.programs.CircleProgram
import ly.img.android.pesdk.utils.RectContext
import paint.Brush
import kotlin.math.ceil
import kotlin.math.roundToInt

class BrushTexture (val brush: Brush, val relativeContext: RectContext) {
    val pixelSize: Double = brush.size * relativeContext.scale
    val pixelRadius: Double = pixelSize
    /**
     * The bitmap side is twice the radius, and the radius is capped at 2048. For example, size 10
     * at scale 2 gives radius 20 and a 40x40 bitmap. The gradient is opaque white out to the
     * hardness fraction of the radius, then fades to 0xFFFFFF, which is white with zero alpha, at
     * the edge.
     */
    val gradientBitmap: kotlin.Lazy<Bitmap> = lazy {
        val circleBitmap = Bitmap.createBitmap(
        ((brush.size * relativeContext.scale)).toFloat().coerceAtMost(2048f).let { (it * 2.0).roundToInt() }, ((brush.size * relativeContext.scale)).toFloat().coerceAtMost(2048f).let { (it * 2.0).roundToInt() }, Bitmap.Config.ARGB_8888
    )
        val circleBitmapCanvas = Canvas(circleBitmap)
        val p = Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            val bitmapSize = ((brush.size * relativeContext.scale)).toFloat().coerceAtMost(2048f)
            // The centre and the radius both equal the radius, so the circle touches every edge of
            // the bitmap.
            shader = RadialGradient(
                bitmapSize, bitmapSize, bitmapSize,
                intArrayOf(0xFFFFFFFF.toInt(), 0xFFFFFF),
                floatArrayOf(brush.hardness.toFloat(), 1f),
                Shader.TileMode.CLAMP
            )
        }
        circleBitmapCanvas.drawCircle(
        ((brush.size * relativeContext.scale)).toFloat().coerceAtMost(2048f),
        ((brush.size * relativeContext.scale)).toFloat().coerceAtMost(2048f),
        ((brush.size * relativeContext.scale)).toFloat().coerceAtMost(2048f), p)
        circleBitmap
    }
    /**
     * Assigned only by setupForGlIfNeeded2.
     */
    lateinit var texture: GlFrameBufferTexture
    var shader: BrushProgram? = null
    var needsTexture = true
    val paint: Paint
    val alpha: Int

    init {
        val bOrig = brush.size
        val b = bOrig / (
        Math.max(brush.stepSize, 1.0 / relativeContext.scale)
        * 2
        )
        // b is the brush size over twice the step, where the step is never below 1/scale; softer
        // brushes and denser steps get a lower per-stamp alpha. For example, size 10, stepSize 1,
        // scale 1 gives b = 5; hardness 0.5 gives ceil(255 / 3.5) = 73, and hardness 1 gives 255.
        alpha = ceil(255 / (1 + (1.0 - brush.hardness) * b)).toInt()
        paint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            alpha = this@BrushTexture.alpha
        }
    }

    /**
     * Runs the GL setup once per instance, on the GL thread. The flag is cleared first, so a
     * failed render is not retried.
     */
    fun setupForGlIfNeeded2() {
        if (needsTexture) {
            needsTexture = false

            val tex = GlFrameBufferTexture(1, 1)
            tex.allocateStorage(
                    GLES20.GL_LINEAR, GLES20.GL_LINEAR,
            GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE
            )
            // The texture side is the radius, not the diameter, and is capped at 4096. This
            // differs from gradientBitmap.
            val size = Math.min(((brush.size * relativeContext.scale)).toFloat(), 4096f)
            val circleProgram = CircleProgram()
            tex.setSize(size.roundToInt(), size.roundToInt())

            // Errors while rendering the circle are printed and swallowed. The texture and program
            // are still assigned afterwards, so bindProgram works with whatever was drawn.
            try {
                tex.activate(0, true)
                circleProgram.apply {
                    useProgram()
                    val f = brush.hardness.toFloat()
                    // Uniform locations are cached on the program after the first lookup.
                    if (hardnessLocation == -1) {
                        hardnessLocation = getUniformLocation("u_hardness")
                    }
                    GLES20.glUniform1f(hardnessLocation, f)
                    if (colorLocation == -1) {
                        colorLocation = getUniformLocation("u_color")
                    }
                    GLES20.glUniform4f(colorLocation, 1f, 1f, 1f, 1f)

                    blit()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                tex.deactivate()
            }

            texture = tex
            shader = BrushProgram()
        }
    }
    /**
     * Throws unless setupForGlIfNeeded2 has run, since shader stays null until then.
     */
    fun bindProgram(): BrushProgram {
        val prog = shader ?: throw RuntimeException("Call setupForGlIfNeeded()")

        prog.useProgram()
        // Uniform locations are looked up once and cached on the program
        if (prog.imageLocation == -1) {
            prog.imageLocation = prog.getUniformLocation("u_image")
        }
        texture.bindToSampler(prog.imageLocation, GLES20.GL_TEXTURE0)
        // This is the init alpha scaled to 0..1; for example, 73 gives about 0.286.
        val stepAlpha = alpha / 255f
        if (prog.stepAlphaLocation == -1) {
            prog.stepAlphaLocation = prog.getUniformLocation("u_stepAlpha")
        }
        GLES20.glUniform1f(prog.stepAlphaLocation, stepAlpha)
        // This is the diameter in pixels; size 10 at scale 2 gives 40.
        val brushSize = (brush.size * 2 * relativeContext.scale).toFloat()
        if (prog.brushSizeLocation == -1) {
            prog.brushSizeLocation = prog.getUniformLocation("u_brushSize")
        }
        GLES20.glUniform1f(prog.brushSizeLocation, brushSize)
        return prog
    }
}
