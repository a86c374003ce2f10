/*
 * Render step that applies the clarity value from ColorAdjustmentSettings. When clarity is exactly
 * zero, the source texture is returned untouched. Otherwise the source is drawn through the
 * clarity program into a frame buffer texture. The program receives the per-pixel step size, the
 * clarity amount, and a colour matrix whose saturation drop and contrast rise scale with clarity.
 * The frame buffer and the matrix are reused from one draw to the next.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.ColorMatrix
import android.opengl.GLES20
import color.ColorMatrixFactory
import backend.opengl.programs.GlProgramClarity
import backend.opengl.pool.LayerSource
import backend.opengl.pool.RenderRequestState
import app.opengl.texture.GlFrameBufferTexture
import app.opengl.texture.GlTexture
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings

class RoxClarityOperation : RoxGlOperation() {
    private val memoryFactor = 1f
    private val clarityProgramProperty = SetupInit { GlProgramClarity() }
    private val frameBufferTextureProperty = SetupInit {
        // Starts at 1×1 and is resized to each source by setSizeFrom. Filtering is linear and
        // edges are clamped.
        GlFrameBufferTexture(1, 1).apply {
            allocateStorage(
                GLES20.GL_LINEAR, GLES20.GL_LINEAR,
                GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE
            )
        }
    }
    private val clarityProgram by clarityProgramProperty
    private val frameBufferTexture by frameBufferTextureProperty

    override fun flagAsDirty() {
        super.flagAsDirty()
    }

    override val estimatedMemoryConsumptionFactor: Float
        get() = memoryFactor

    /**
     * Looked up lazily, so stateHandler is first read on the first render.
     */
    private val settings by lazy {
        stateHandler.getState(ColorAdjustmentSettings::class.java)
    }

    override fun doOperation(requested: LayerSource): GlTexture {
        val engineRequestState = RenderRequestState.obtain(requested)
        val source = requestSourceAsTexture(engineRequestState)
        engineRequestState.recycle()
        // Only an exact 0 skips the draw; any other value, however small, renders a pass.
        if (settings.clarity == 0f) return source

        frameBufferTexture.apply {
            setSizeFrom(source)
            try {
                // Activate the FrameBuffer Texture and bind the post processor texture
                activate(0, true)

                val clarity = settings.clarity
                val highpassSource = source;
                clarityProgram.apply {
                    useProgram()

                    // Uniform locations are cached after the first lookup; -1 means not looked up
                    // yet.
                    if (uImage == -1) {
                        uImage = getUniform("u_image")
                    }
                    highpassSource.bindToSampler(uImage, GLES20.GL_TEXTURE0)

                    // The step values are the reciprocals of the requested size. For example, a
                    // width of 1000 gives a first component of 0.001.
                    val widthStep = 1f / requested.width
                    val heightStep = 1f / requested.height
                    if (uPixelDimension == -1) {
                        uPixelDimension = getUniform("u_pixelDimension")
                    }
                    GLES20.glUniform2f(uPixelDimension, widthStep, heightStep)

                    if (uClarity == -1) {
                        uClarity = getUniform("u_clarity")
                    }
                    GLES20.glUniform1f(uClarity, clarity)

                    // build our color matrix
                    colorMatrix.reset()

                    val saturation = ColorMatrix().apply {
                        // Saturation falls as clarity rises: clarity 1 gives 0.7 and clarity -1
                        // gives 1.3.
                        setSaturation(1f + clarity * -0.3f)
                    }
                    colorMatrix.postConcat(saturation)

                    // Contrast is a tenth of clarity, so clarity 1 passes 0.1 to contrastMatrix.
                    val contrastValue = ColorMatrixFactory.contrastMatrix(0.1f * clarity)
                    colorMatrix.postConcat(contrastValue)

                    setColorMatrix(colorMatrix)

                    draw()
                }
            } catch (ex: Exception) {
                // Drawing errors are only printed, and the frame buffer texture is still returned.
                ex.printStackTrace()
            } finally {
                deactivate()
            }
        }
        return frameBufferTexture
    }

    /**
     * A single matrix reset and refilled on every draw.
     */
    private val colorMatrix = ColorMatrix()
}
