/*
 * Render step that applies the colour adjustments from ColorAdjustmentSettings to its source
 * texture. doOperation fetches the source texture; if the settings are disabled it returns the
 * source unchanged. Otherwise it draws the source through the adjust program into a frame buffer
 * texture. The program receives the blacks, whites, temperature, gamma, shadow and highlight
 * values as uniforms, plus a colour matrix from buildColorMatrix for exposure, saturation,
 * contrast and brightness. The frame buffer and the colour matrix are reused from one draw to the
 * next.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.ColorMatrix
import android.opengl.GLES20
import color.ColorMatrixFactory
import backend.opengl.programs.GlProgramAdjust
import backend.opengl.pool.LayerSource
import backend.opengl.pool.RenderRequestState
import app.opengl.texture.GlFrameBufferTexture
import app.opengl.texture.GlTexture
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings

internal class RoxAdjustOperation : RoxGlOperation() {
    private val memoryFactor = 1f
    private val adjustProgramProperty = SetupInit { GlProgramAdjust() }
    private val frameBufferTextureProperty = SetupInit {
        // Starts at 1×1 and is resized to each source by setSizeFrom in doOperation. Filtering is
        // linear and edges are clamped.
        GlFrameBufferTexture(1, 1).apply {
            allocateStorage(
                GLES20.GL_LINEAR, GLES20.GL_LINEAR,
                GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE
            )
        }
    }

    private val adjustProgram by adjustProgramProperty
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
        // The request state is only needed to fetch the source and is recycled right after.
        val engineRequestState = RenderRequestState.obtain(requested)
        val source = requestSourceAsTexture(engineRequestState)
        engineRequestState.recycle()
        if (settings.isEnabled()) {
            frameBufferTexture.apply {
                setSizeFrom(source)
                try {
                    // Activate the FrameBuffer Texture and bind the post processor texture
                    activate(0, true)
                    adjustProgram.apply {
                        useProgram()

                        // Each uniform location is looked up on the first draw and then cached; -1
                        // marks one that has not been looked up yet.
                        if (uImage == -1) {
                            uImage = getUniform("u_image")
                        }
                        source.bindToSampler(uImage, GLES20.GL_TEXTURE0)

                        val blacks = settings.blacks
                        if (uBlacks == -1) {
                            uBlacks = getUniform("u_blacks")
                        }
                        GLES20.glUniform1f(uBlacks, blacks)

                        val whites = settings.whites
                        if (uWhites == -1) {
                            uWhites = getUniform("u_whites")
                        }
                        GLES20.glUniform1f(uWhites, whites)

                        val temperature = settings.temperature
                        if (uTemperature == -1) {
                            uTemperature = getUniform("u_temperature")
                        }
                        GLES20.glUniform1f(uTemperature, temperature)

                        val gamma = settings.gamma
                        if (uGamma == -1) {
                            uGamma = getUniform("u_gamma")
                        }
                        GLES20.glUniform1f(uGamma, gamma)

                        val shadow = settings.shadow
                        if (uShadows == -1) {
                            uShadows = getUniform("u_shadows")
                        }
                        GLES20.glUniform1f(uShadows, shadow)

                        val highlight = settings.highlight
                        if (uHighlights == -1) {
                            uHighlights = getUniform("u_highlights")
                        }
                        GLES20.glUniform1f(uHighlights, highlight)

                        // build our color matrix
                        buildColorMatrix(settings, colorMatrix)

                        setColorMatrix(colorMatrix)

                        draw()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                } finally {
                    // Runs in finally so the frame buffer is deactivated even when drawing fails.
                    deactivate()
                }
            }
            return frameBufferTexture
        } else {
            return source
        }
    }

    /**
     * A single matrix reused for every draw instead of allocating a new one each frame.
     */
    private val colorMatrix = ColorMatrix()

    companion object {
        // Resets the matrix, then post-concatenates exposure, saturation, contrast and brightness.
        // With Android's postConcat, each later matrix applies after the earlier ones, so
        // brightness acts on already exposed, saturated and contrasted colour.
        fun buildColorMatrix(settings: ColorAdjustmentSettings, colorMatrix: ColorMatrix) {
            colorMatrix.reset()

            val exposure2 = settings.exposure
            val contrast2 = settings.contrast
            val saturation2 = settings.saturation
            val brightness2 = settings.brightness

            // Exposure works in powers of two: 1 doubles red, green and blue, -1 halves them, and
            // 0 leaves the identity. Alpha keeps a factor of 1.
            val exposureValue = Math.pow(2.0, exposure2.toDouble()).toFloat()
            colorMatrix.postConcat(
                ColorMatrix(
                    floatArrayOf(
                        /* Red   */exposureValue, 0f, 0f, 0f, 0f,
                        /* Green */0f, exposureValue, 0f, 0f, 0f,
                        /* Blue  */0f, 0f, exposureValue, 0f, 0f,
                        /* Alpha */0f, 0f, 0f, 1f, 0f
                    )
                )
            )

            val saturationValue = ColorMatrix().apply {
                // A setting of 0 gives setSaturation(1), which keeps the colour; -1 gives
                // setSaturation(0), which is greyscale.
                setSaturation(1f + saturation2)
            }
            colorMatrix.postConcat(saturationValue)

            val contrastValue = ColorMatrixFactory.contrastMatrix(contrast2)
            colorMatrix.postConcat(contrastValue)

            val brightnessValue = ColorMatrixFactory.brightnessMatrix(brightness2)
            colorMatrix.postConcat(brightnessValue)
        }
    }
}
