/*
 * Builds a chain of up to eight halved copies of a source texture and exposes them to a shader as
 * an array of samplers. setMipMaps must run first: it fills the eight preallocated frame-buffer
 * textures, sets textureCount and writes each level's size into unitBuffer. bindTextureUnits then
 * binds the filled levels to units 0 onward and uploads eight sampler indices. StepInfo is a
 * pooled record of a region, resolution, pixel and relative offsets and a sample factor, compared
 * by value. onRelease frees the textures and the transform buffer.
 */
package app.opengl.texture

import android.opengl.GLES20
import app.opengl.canvas.ConfigPreset
import app.opengl.canvas.GlProgram
import gl.GlReleasable
import app.opengl.programs.GlBuffer
import backend.opengl.geometry.GlRect
import backend.opengl.geometry.LayerProperties
import backend.opengl.geometry.ObjectPool
import kotlin.math.max

class MultiTextureBinder : GlReleasable() {

    /**
     * Instances are taken from POOL and handed back through recycle, so reset must clear a used
     * instance before it is reused.
     */
    class StepInfo : LayerProperties {

        val region = GlRect.of(0f, 0f, 0f, 0f)

        var xRes: Int = 0
        var yRes: Int = 0

        var offsetTop: Int = 0
        var offsetLeft: Int = 0
        var offsetRight: Int = 0
        var offsetBottom: Int = 0

        var relativeOffsetTop: Float = 0f
        var relativeOffsetLeft: Float = 0f
        var relativeOffsetRight: Float = 0f
        var relativeOffsetBottom: Float = 0f

        var sourceSample: Float = 1f

        override var parent: LayerProperties? = null

        override fun recycle() {
            POOL.release(this)
        }

        /**
         * reset leaves xRes, yRes and parent unchanged, so a reused instance keeps those values
         * until they are assigned again.
         */
        override fun reset() {
            region.clear()
            offsetTop = 0
            offsetLeft = 0
            offsetRight = 0
            offsetBottom = 0
            relativeOffsetTop = 0f
            relativeOffsetLeft = 0f
            relativeOffsetRight = 0f
            relativeOffsetBottom = 0f
            sourceSample = 1f
        }

        /**
         * Equality covers every field except parent, and hashCode combines the same fields, so
         * equal instances hash equally.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StepInfo) return false

            if (region != other.region) return false
            if (xRes != other.xRes) return false
            if (yRes != other.yRes) return false
            if (offsetTop != other.offsetTop) return false
            if (offsetLeft != other.offsetLeft) return false
            if (offsetRight != other.offsetRight) return false
            if (offsetBottom != other.offsetBottom) return false
            if (relativeOffsetTop != other.relativeOffsetTop) return false
            if (relativeOffsetLeft != other.relativeOffsetLeft) return false
            if (relativeOffsetRight != other.relativeOffsetRight) return false
            if (relativeOffsetBottom != other.relativeOffsetBottom) return false
            if (sourceSample != other.sourceSample) return false

            return true
        }

        override fun hashCode(): Int {
            var result = region.hashCode()
            result = 31 * result + xRes
            result = 31 * result + yRes
            result = 31 * result + offsetTop
            result = 31 * result + offsetLeft
            result = 31 * result + offsetRight
            result = 31 * result + offsetBottom
            result = 31 * result + relativeOffsetTop.hashCode()
            result = 31 * result + relativeOffsetLeft.hashCode()
            result = 31 * result + relativeOffsetRight.hashCode()
            result = 31 * result + relativeOffsetBottom.hashCode()
            result = 31 * result + sourceSample.hashCode()
            return result
        }

        override fun toString(): String {
            return "StepInfo(region=$region, xRes=$xRes, yRes=$yRes, offsetTop=$offsetTop, offsetLeft=$offsetLeft, offsetRight=$offsetRight, offsetBottom=$offsetBottom, relativeOffsetTop=$relativeOffsetTop, relativeOffsetLeft=$relativeOffsetLeft, relativeOffsetRight=$relativeOffsetRight, relativeOffsetBottom=$relativeOffsetBottom, sourceSample=$sourceSample)"
        }

        class StepInfoPool : ObjectPool<StepInfo>(16, { StepInfo() })

        companion object {
            // All StepInfo instances share this single pool, so recycle returns them to one place.
            val POOL = StepInfoPool()
        }
    }

    private var viewWidth = 0
    private var viewHeight = 0
    private var maskFlags = 0

    val transform = GlBuffer()
    /**
     * Eight 1×1 textures are created up front with linear filtering and edge clamping. Eight caps
     * the number of levels and matches the eight uniform entries uploaded by bindTextureUnits.
     */
    private val textures = ArrayList<GlFrameBufferTexture>(8).apply {
        repeat(8) {
            add(
                GlFrameBufferTexture(1, 1).apply {
                    allocateStorage(
                        GLES20.GL_LINEAR,
                        GLES20.GL_LINEAR,
                        GLES20.GL_CLAMP_TO_EDGE,
                        GLES20.GL_CLAMP_TO_EDGE)
                })
        }
    }

    private val quad = ConfigPreset(GlProgram.DEFAULT, true)
    /**
     * The 32 ints hold 8 levels of 4 ints each. setMipMaps writes only slots 2 and 3 of each group
     * (width and height); slots 0 and 1 are never written in this class and stay 0.
     */
    @JvmField val unitBuffer = IntArray(32)

    protected var textureCount = 0
    /**
     * This is clamped to at least 1 so bindTextureUnits always binds texture 0 and has a last unit
     * to copy, even before setMipMaps has run.
     */
    @get:JvmName("clampedTextureCount") val clampedTextureCount: Int
        get() = max(textureCount, 1)

    private val textureUnits = IntArray(8)
    private var layerIndex = 0
    private var scaleX = 1F
    private var scaleY = 1F

    /**
     * The first clampedTextureCount textures are bound to GL_TEXTURE0 plus their index; the last
     * of them is left as the active unit.
     */
    fun bindTextureUnits(programHandle: Int, uTex: Int) {
        for (index in 0 until clampedTextureCount) {
            val sampler = textures[index]
            val unit = GLES20.GL_TEXTURE0 + index
            GLES20.glActiveTexture(unit)
            GLES20.glBindTexture(sampler.target, sampler.textureId)
            OpenGlException.checkGlError()
            // Sampler uniforms take unit numbers 0..7, not the GL_TEXTUREi enum values, so the
            // base is subtracted.
            textureUnits[index] = unit - GLES20.GL_TEXTURE0
        }
        // unused sampler slots repeat the last bound unit
        for (i in clampedTextureCount until 8) {
            // Example: with three levels, slots 3 through 7 all receive unit 2.
            textureUnits[i] = textureUnits[clampedTextureCount - 1]
        }
        // This writes eight consecutive int uniforms starting at location uTex.
        GLES20.glUniform1iv(uTex, 8, textureUnits, 0)
    }

    /**
     * Takes [source] as the mip levels that a program's `virtualMipMap2D` image reads: level i is the source at
     * 1/2^i of its size (at least one pixel), as many levels as halve it down to one pixel, at most eight; the
     * levels' rectangles (0, 0, width, height) go into [unitBuffer].
     */
    fun setMipMaps(source: GlTexture) {
        var width = source.getWidth()
        var height = source.getHeight()
        var previous = source
        // textureCount restarts at 0, so levels left over from a previous, longer chain are no
        // longer bound.
        textureCount = 0
        while (textureCount < textures.size) {
            val level = textures[textureCount]
            // Level 0 is drawn from the source and each later level from the level before it, at
            // the current halved size.
            level.drawWithImageRenderer(previous, width, height)
            unitBuffer[textureCount * 4 + 2] = width
            unitBuffer[textureCount * 4 + 3] = height
            textureCount++
            if (width == 1 && height == 1) break
            // Example: 300×200 gives 150×100, 75×50, 37×25, 18×12, 9×6, 4×3 and 2×1, which stops
            // at eight levels before reaching 1×1. 5×3 gives 2×1 then 1×1 and breaks after three
            // levels.
            width = max(width / 2, 1)
            height = max(height / 2, 1)
            previous = level
        }
    }

    /**
     * Only the eight level textures and the transform buffer are released here.
     */
    override fun onRelease() {
        textures.forEach { it.releaseGlContext() }
        transform.releaseGlContext()
    }
}
