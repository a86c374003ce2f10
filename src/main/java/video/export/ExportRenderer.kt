package video.export

import app.opengl.texture.GlTexture

/** What the video saver drives: frames drawn into the encoder, or a fast trim that copies the source's samples. */
interface ExportRenderer {
    /** True for the fast trim, which copies samples instead of drawing frames. */
    fun hasAudio(): Boolean

    /**
     * Draws texture as one frame stamped with timeNs.
     */
    fun renderFrame(texture: GlTexture, timeNs: Long)

    /** Copies the next sample; the time it reached, or below zero at the end. */
    fun trimFast(): Long

    fun enable()

    fun disable()

    fun release()
}
