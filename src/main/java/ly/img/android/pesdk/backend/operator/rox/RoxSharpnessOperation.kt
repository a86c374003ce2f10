/*
 * Applies sharpening from ColorAdjustmentSettings to the source layer. When sharpness is exactly
 * zero it returns the source texture untouched. Otherwise it renders the source through the
 * sharpness program into a framebuffer texture sized to match the source, and returns that
 * texture. Uniform locations are looked up once and cached in the program's fields.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.opengl.GLES20
import backend.opengl.programs.SharpenProgram as GlProgramSharpness
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import backend.opengl.pool.LayerSource
import backend.opengl.pool.RenderRequestState
import app.opengl.texture.GlFrameBufferTexture
import app.opengl.texture.GlTexture

class RoxSharpnessOperation : RoxGlOperation() {
    override val estimatedMemoryConsumptionFactor: Float = 1.toFloat()

    private val sharpnessProgram: GlProgramSharpness by SetupInit { GlProgramSharpness() }
    /**
     * Created at 1x1 with linear filtering and edge clamping; setSizeFrom resizes it to the source
     * on every pass.
     */
    private val frameBufferTexture: GlFrameBufferTexture
      by SetupInit {
          val texture = GlFrameBufferTexture(1, 1)
          texture.setTextureParameters(
              GLES20.GL_LINEAR,
              GLES20.GL_LINEAR,
              GLES20.GL_CLAMP_TO_EDGE,
              GLES20.GL_CLAMP_TO_EDGE
          )
          texture
      }


    private val colorAdjustmentSettings: ColorAdjustmentSettings by lazy {
      stateHandler.getState(
          ColorAdjustmentSettings::class.java
          )
    }

    override fun doOperation(requested: LayerSource): GlTexture {
        val renderRequest = RenderRequestState.obtain(requested)
        val source = requestSourceAsTexture(renderRequest)
        renderRequest.recycle()

        // Only an exact zero skips the GL work; any other value, even a tiny one, runs the shader.
        if (colorAdjustmentSettings.sharpness == 0f) {
            return source
        }
        with (frameBufferTexture) {
          setSizeFrom(source)
          try {
              activate(0, true)

              with (sharpnessProgram) {
                  useProgram()

                  // A value of -1 means not yet looked up; once found, each location is reused on
                  // later passes.
                  if (positionLocation == -1) {
                      positionLocation = getUniformLocation("u_image")
                  }
                  source.bindToSampler(positionLocation, GLES20.GL_TEXTURE0)

                  // x takes the reciprocal of the width and y that of the height; for 200x100 this
                  // sends (0.005, 0.01) as u_pixelDimension.
                  val x = 1f / requested.width
                  val y = 1f / requested.height

                  if (imageLocation == -1) {
                      imageLocation = getUniformLocation("u_pixelDimension")
                  }
                  GLES20.glUniform2f(imageLocation, x, y)

                  // The sharpness setting is sent to the shader unchanged.
                  val value = colorAdjustmentSettings.sharpness

                  if (texCoordLocation == -1) {
                      texCoordLocation = getUniformLocation("u_sharpness")
                  }
                  GLES20.glUniform1f(texCoordLocation, value)

                  blit()
              }
          } catch (e: Exception) {
            // An exception is only printed; the framebuffer is still deactivated and returned,
            // holding whatever was drawn before the failure.
            e.printStackTrace()
          } finally {
            deactivate()
          }

          return frameBufferTexture
      }
    }

    override fun flagAsDirty() {
        super.flagAsDirty()
    }
}
