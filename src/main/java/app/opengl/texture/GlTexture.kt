package app.opengl.texture

import android.opengl.GLES11Ext
import android.opengl.GLES20
import gl.GlReleasable

/**
 * A GL texture of the given target; the texture object is made on first use.
 */
abstract class GlTexture(@JvmField val target: Int) : GlReleasable() {

    /**
     * -1 means no GL texture exists; ensureCreated makes one, and onRelease sets it back to -1.
     */
    var textureId = -1
        private set

    var minFilter = GLES20.GL_LINEAR
    var magFilter = GLES20.GL_LINEAR
    var wrapU = GLES20.GL_CLAMP_TO_EDGE
    var wrapV = GLES20.GL_CLAMP_TO_EDGE

    abstract fun getWidth(): Int

    abstract fun getHeight(): Int

    open fun isExternal(): Boolean = target == GLES11Ext.GL_TEXTURE_EXTERNAL_OES

    val isExternalTexture: Boolean
        get() = isExternal()

    fun ensureCreated() {
        if (textureId == -1) {
            val ids = IntArray(1)
            GLES20.glGenTextures(1, ids, 0)
            textureId = ids[0]
            // This runs once per texture id, right after the id is generated.
            createFrameBuffer(target)
        }
    }

    /** Makes what else the texture needs once its id exists. */
    protected open fun createFrameBuffer(forTarget: Int) {}

    /** Called when drawing into this texture has ended. */
    protected open fun onDeactivated() {}

    /**
     * The parameters are stored so that later uploads reuse them. The texture is then bound on the
     * active unit and gets them.
     */
    open fun allocateStorage(minFilter: Int, magFilter: Int, wrapU: Int, wrapV: Int) {
        this.minFilter = minFilter
        this.magFilter = magFilter
        this.wrapU = wrapU
        this.wrapV = wrapV
        ensureCreated()
        GLES20.glBindTexture(target, textureId)
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, minFilter)
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, magFilter)
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, wrapU)
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, wrapV)
    }

    /** Sets the filters and wrap modes; a texture that already exists gets them at once. */
    fun setTextureParameters(minFilter: Int, magFilter: Int, wrapU: Int, wrapV: Int) {
        // Before the texture exists the values are only stored; the next allocateStorage applies
        // them.
        if (textureId == -1) {
            this.minFilter = minFilter
            this.magFilter = magFilter
            this.wrapU = wrapU
            this.wrapV = wrapV
        } else {
            allocateStorage(minFilter, magFilter, wrapU, wrapV)
        }
    }

    fun setParameters(minFilter: Int, magFilter: Int, wrapU: Int, wrapV: Int) =
        setTextureParameters(minFilter, magFilter, wrapU, wrapV)

    open fun bindToSampler(samplerId: Int, textureUnit: Int) {
        ensureCreated()
        GLES20.glActiveTexture(textureUnit)
        GLES20.glBindTexture(target, textureId)
        // The sampler takes the unit index, not the enum: GL_TEXTURE3 gives 3.
        GLES20.glUniform1i(samplerId, textureUnit - GLES20.GL_TEXTURE0)
    }

    override fun onRelease() {
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
            textureId = -1
        }
    }

    companion object {
        /**
         * 0 means not queried. The query needs a current GL context, and a result of 0 is not
         * kept, so it is asked again.
         */
        private var maxSize = 0

        /** The largest texture side GL allows; GL ES 2 devices all allow at least 2048. */
        @JvmStatic
        fun maxTextureSize(): Int {
            if (maxSize <= 0) {
                val value = IntArray(1)
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, value, 0)
                maxSize = value[0]
            }
            return if (maxSize > 0) maxSize else 2048
        }
    }
}
