/*
 * Turns a chunk's points, stored relative to a RectContext, into a smooth pixel-space path and
 * stamps brush points along it. updatePath converts each new point to absolute coordinates,
 * appends one cubic segment per point and hands the path to pathMeasure. drawAlongPath calls
 * updatePath first, walks the measure at a fixed spacing and converts each position back to
 * relative coordinates. It then maps the positions through the matrix and draws them as GL_POINTS
 * with the BrushTexture program. path, pathIndex and pathMeasure persist between calls, and
 * drawAlongPath detaches the measure when it finishes.
 */
package app.brush

import android.graphics.Color
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.opengl.GLES20
import app.opengl.texture.GlFrameBufferTexture
import app.opengl.texture.OpenGlException
import backend.opengl.geometry.PooledMatrix
import backend.opengl.programs.StrokeProgram
import gl.GlReleasable
import gl.VertexBuffer
import ly.img.android.pesdk.utils.FloatPointList
import ly.img.android.pesdk.utils.RectContext
import paint.PaintChunk
import kotlin.math.max

/**
 * Builds a smoothed path through a chunk's points and stamps brush points along it with GL. Every
 * drawing method throws until setChunk has run.
 */
class StrokeRenderer {

    constructor(chunk: PaintChunk, relativeContext: RectContext) {
        setChunk(chunk, relativeContext)
    }

    /**
     * Leaves everything null; setChunk must run before any drawing.
     */
    constructor()

    var relativeContext: RectContext? = null
    var chunk: PaintChunk? = null
    var brushTexture: BrushTexture? = null
    /**
     * The index of the next point to append to path; 0 means the path has not been started.
     */
    var pathIndex = 0
    /**
     * drawAlongPath draws nothing while vertexBuffer is null, and bindBrushColor throws while
     * glProgram is null.
     */
    var vertexBuffer: VertexBuffer? = null
    var glProgram: StrokeProgram? = null

    var currentPoint = floatArrayOf(0f, 0f)
    val tangent = floatArrayOf(0f, 0f)
    val path: Path = Path()
    val pathMeasure = PathMeasure()
    val vertices = FloatPointList()

    fun setChunk(chunk: PaintChunk, relativeContext: RectContext) {
        // Computed before the field is overwritten, so it compares against the previous context.
        val contextChanged = relativeContext != this.relativeContext
        this.relativeContext = relativeContext
        // For the same chunk and context, path, pathIndex and brushTexture are kept so updatePath
        // only appends; a new context rebuilds them.
        if (chunk != this.chunk || contextChanged) {
            this.chunk = chunk
            path.reset()
            // A new chunk or context gets a fresh BrushTexture, so its GL setup runs again.
            brushTexture = BrushTexture(chunk.brush, relativeContext)
            pathIndex = 0
        }
    }

    /**
     * startOffset is the path distance where stamping resumes, and the return value is the offset
     * for the next call. limitInOut[0] is a stamp budget that is decremented per stamp. It is left
     * at -1 when path remains undrawn.
     */
    @Synchronized
    fun drawAlongPath(matrix: PooledMatrix, startOffset: Float, limitInOut: IntArray): Float {
        // Update the path
        updatePath()
        var startOffset = startOffset
        val relativeContext = relativeContext ?: throw RuntimeException("call setChunk(...) before use")
        val brushTexture = brushTexture ?: throw RuntimeException("call setChunk(...) before use")
        val chunk = chunk ?: throw RuntimeException("call setChunk(...) before use")
        brushTexture.setupForGlIfNeeded2()

        // Spacing is in pixels and never below one; for example, stepSize 0.5 at scale 4 gives
        // max(0.5, 0.25) * 4 = 2.
        val totalLength = pathMeasure.length

        // Distance between two stamped points along the path
        val spacing = max(chunk.brush.stepSize, 1.0 / relativeContext.scale) *
                relativeContext.scale

        val tangent = tangent
        val vertices = vertices
        // The vertex list is refilled from scratch on every call.
        vertices.size = 0

        val points = chunk.points

        // A dot is stamped ten times at the first raw point. That point is already in relative
        // coordinates, like the converted positions below. The budget is ignored here, and
        // startOffset moves one spacing past the dot so a later call does not repeat it.
        if (chunk.allowDots && totalLength < spacing && startOffset < spacing && points.size > 0) {
            // A stroke shorter than one step is drawn as a dot: the first point is repeated
            val firstPoint = FloatArray(2)
            points.getPoint(0, firstPoint)
            currentPoint = firstPoint
            repeat(10) {
                vertices.ensureCapacity(vertices.size + 2)
                vertices.values[vertices.size++] = currentPoint[0]
                vertices.values[vertices.size++] = currentPoint[1]
            }
            startOffset += spacing.toFloat()
        } else {
            while (startOffset < totalLength) {
                // The budget is decremented even when the check fails, so an exhausted budget ends
                // at -1.
                if (limitInOut[0]-- <= 0) break
                pathMeasure.getPosTan(startOffset, currentPoint, tangent)
                // Converts the pixel position back to a fraction of the context rectangle: (x -
                // left) / width.
                currentPoint[0] = ((currentPoint[0] - relativeContext.left) / relativeContext.width).toFloat()

                currentPoint[1] = ((currentPoint[1] - relativeContext.top) / relativeContext.height).toFloat()
                vertices.ensureCapacity(vertices.size + 2)
                vertices.values[vertices.size++] = currentPoint[0]
                vertices.values[vertices.size++] = currentPoint[1]
                startOffset += spacing.toFloat()
            }
        }
        if (startOffset < totalLength) {
            limitInOut[0] = -1
        }

        val points2 = vertices.values
        // Maps the vertices in place, one point per x,y pair.
        matrix.mapPoints(points2, 0, points2, 0, vertices.size shr 1)
        if (vertices.size > 0) {
            val vb = vertexBuffer
            if (vb != null) {
                vb.setVertices(vertices)
                vb.bindToProgram(brushTexture.bindProgram())
                GLES20.glDrawArrays(GLES20.GL_POINTS, 0, vb.vertexCount / 2)

                // After the draw, the attribute is released with the vertex buffer bound, then the
                // buffer is unbound; this step is skipped when there is no buffer id.
                val vertexBufferId = vb.bufferId
                if (vertexBufferId != -1) {
                    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId)
                    GlReleasable.releaseAttribute(vb.handle)
                    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
                    OpenGlException.checkGlError()
                }
            }
        }
        // Detaches the path, so the next call depends on its own updatePath to measure again.
        pathMeasure.setPath(null, false)
        return startOffset
    }

    /**
     * Binds the stroke program with the given texture and sets the brush color,
     * premultiplied by its alpha.
     */
    fun bindBrushColor(texture: GlFrameBufferTexture): StrokeProgram {
        // Throws until glProgram has been set.
        val glProgram = glProgram ?: throw RuntimeException("call setupForGl()")
        glProgram.useProgram()
        if (glProgram.imageLocation == -1) {
            glProgram.imageLocation = glProgram.getUniformLocation("u_image")
        }
        texture.bindToSampler(glProgram.imageLocation, GLES20.GL_TEXTURE0)

        // setBrushColor to shader
        val chunk = chunk ?: throw RuntimeException("call setChunk(...) before use")
        val brush = chunk.brush

        // For example, color 0x80FF0000 gives alpha 128/255 ≈ 0.502, red ≈ 0.502 after
        // premultiplying, and green and blue 0.
        val alpha = Color.alpha(brush.color) / 255f

        val srcRed = Color.red(brush.color) * alpha / 255f
        val srcGreen = Color.green(brush.color) * alpha / 255f
        val srcBlue = Color.blue(brush.color) * alpha / 255f
        val srcAlpha = Color.alpha(brush.color) / 255f

        if (glProgram.uniformColorLocation == -1) {
            glProgram.uniformColorLocation = glProgram.getUniformLocation("u_color")
        }
        GLES20.glUniform4f(glProgram.uniformColorLocation, srcRed, srcGreen, srcBlue, srcAlpha)
        return glProgram
    }

    /** Draws the stroke onto [canvas]: its path in the context's pixels, as wide as the brush, in its colour. */
    fun draw(canvas: Canvas) {
        // Unlike the GL methods, this returns silently when no chunk or context is set.
        val brush = chunk?.brush ?: return
        val context = relativeContext ?: return
        updatePath()
        canvas.drawPath(path, Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            // The stroke width is the brush diameter in pixels.
            strokeWidth = (brush.size * 2 * context.scale).toFloat()
            color = brush.color
        })
    }

    /**
     * Appends segments only for points added since the last call. A segment already appended is
     * not revised when a later point arrives, even though its last one was built without a next
     * neighbour. points.size counts floats, so the last point index is size/2 - 1.
     */
    @Synchronized
    fun updatePath() {
        val relativeContext =
                relativeContext ?: throw RuntimeException("call setChunk(...) before use")
        val chunk = chunk ?: throw RuntimeException("call setChunk(...) before use")

        var i0 = pathIndex

        val points = chunk.points

        val lastIndex = (points.size shr 1) - 1

        // The first point only starts the path. A chunk with a single point gives a zero-length
        // path, which drawAlongPath can treat as a dot.
        if (i0 == 0) {
            points.getPoint(0, prev2Point)
            relativeContext.toAbsolute(prev2Point)

            path.moveTo(prev2Point[0], prev2Point[1])
            i0 = 1
            pathIndex = 1
        }

        while (i0 <= lastIndex) {
            points.getPoint(i0, point)
            relativeContext.toAbsolute(point)

            points.getPoint(i0 - 1, prevPoint)
            relativeContext.toAbsolute(prevPoint)

            val hasNext = i0 < lastIndex
            if (hasNext) {
                points.getPoint(i0 + 1, nextPoint)
                relativeContext.toAbsolute(nextPoint)
            }

            val hasPrev = i0 >= 2
            if (hasPrev) {
                points.getPoint(i0 - 2, prev2Point)
                relativeContext.toAbsolute(prev2Point)
            }
            // The first segment has no point before prev, so prev stands in for it.
            val prev2 = if (hasPrev) prev2Point else prevPoint

            val cp1dx: Float
            val cp1dy: Float

            if (!hasNext) {
                cp1dx = (point[0] - prevPoint[0]) / 3f
                cp1dy = (point[1] - prevPoint[1]) / 3f
            } else {
                cp1dx = (nextPoint[0] - prevPoint[0]) / 3f
                cp1dy = (nextPoint[1] - prevPoint[1]) / 3f
            }

            val cp2dx = (point[0] - prev2[0]) / 3f
            val cp2dy = (point[1] - prev2[1]) / 3f

            // The segment runs from prev to point. The first control point is prev + (point -
            // prev2)/3, and the second is point - (next - prev)/3, or point - (point - prev)/3 at
            // the end. For example, prev (0,0), point (3,0), next (6,3) gives controls (1,0) and
            // (1,-1).
            path.cubicTo(prevPoint[0] + cp2dx, prevPoint[1] + cp2dy, point[0] - cp1dx,
                    point[1] - cp1dy, point[0], point[1])

            i0 += 1
            // pathIndex is stored each step, so a later call resumes after the last appended
            // point.
            pathIndex = i0
        }
        pathMeasure.setPath(path, false)
    }

    // Reused point buffers
    val prev2Point = floatArrayOf(0f, 0f)
    val prevPoint = floatArrayOf(0f, 0f)
    val point = floatArrayOf(0f, 0f)
    val nextPoint = floatArrayOf(0f, 0f)
}
