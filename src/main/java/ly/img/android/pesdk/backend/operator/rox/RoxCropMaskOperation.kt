/*
 * Renders the layer's source texture through a crop-mask shader into a frame buffer this operation
 * owns, or returns the source texture unchanged when masking does not apply. Masking applies only
 * when the crop mask is enabled, either export-with-mask is set or the request is flipped, and the
 * transform layer is not active. The mask geometry comes from the transformed crop rect: its
 * centre is the start position, and half its shorter side minus 0.5 is the size. Masked calls
 * return the same frame buffer object every time.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.Color
import android.opengl.GLES20

import app.opengl.programs.GlProgramCropMask
import app.opengl.texture.GlFrameBufferTexture
import app.opengl.texture.GlTexture

import backend.opengl.geometry.GlRect
import backend.opengl.pool.LayerSource
import backend.opengl.pool.RenderRequestState

import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings

class RoxCropMaskOperation : RoxGlOperation() {
  /**
   * Constant factor that estimatedMemoryConsumptionFactor reports.
   */
  private val estimatedMemoryFactor = 1f


  private val cropMaskProgram by SetupInit { GlProgramCropMask() }


  private val transformSettings by lazy { stateHandler.getState<TransformSettings>() }
  private val editorShowState by lazy { stateHandler.getState<EditorShowState>() }


  // The frame buffer texture is used to transfer the given texture into a canvas with the given
  // dimensions.
  private val frameBufferTexture by SetupInit {
    // Starts at 1x1; doOperation resizes it to the source texture through setSizeFrom before each
    // draw.
    GlFrameBufferTexture(1, 1).apply {
      allocateStorage(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
    }
  }


  override fun doOperation(requested: LayerSource): GlTexture? {
    // The pooled request state is needed only to fetch the source texture, so it is recycled at
    // once.
    val requestState = RenderRequestState.obtain(requested)
    val requestSourceAsTexture = requestSourceAsTexture(requestState)
    requestState.recycle()

    // Both conditions are needed: an enabled mask alone draws nothing unless the mask is exported
    // or the request is flipped.
    val cropMaskEnabled = transformSettings.let { aspect ->
      aspect.isCropMaskEnabled && (aspect.shouldExportWithCropMask || requested.isFlipped) && !transformSettings.isActiveLayer()
    }

    if (cropMaskEnabled) {
      val cropRect = transformSettings.obtainTransformedCropRect(requested.cropRect)
      val matrix = editorShowState.transformation


      // Pooled rect that carries the editor's show transformation into bindTransform; it is
      // recycled only after both frame buffers are deactivated.
      val transformedEmptyRect = GlRect.obtain().apply {
        setMatrix(matrix)
      }

      val cx = cropRect.centerX()
      val cy = cropRect.centerY()

      // Example: a 400x300 crop rect gives 300 / 2 - 0.5 = 149.5.
      val size = Math.min(cropRect.width(), cropRect.height()) / 2f - 0.5f;
      val gradientSize = 1f;

      // Resize the frame buffer to the source texture before recording into it
      val outerFrameBuffer = frameBufferTexture
      // Sizing happens before activation, so the drawing covers the whole source.
      outerFrameBuffer.setSizeFrom(requestSourceAsTexture)
      try {
        outerFrameBuffer.activate(0, true)
        // The external-texture flag is set from the source before useProgram.
        cropMaskProgram.setExternalTextureInput(requestSourceAsTexture.isExternal())
        val innerFrameBuffer = frameBufferTexture
        try {
          innerFrameBuffer.activate(0, true)
          cropMaskProgram.apply {
            useProgram()
            bindTransform(requested.transform, transformedEmptyRect, frameBufferTexture.getWidth(), frameBufferTexture.getHeight())
            val color = transformSettings.cropMaskColor
            // The ARGB colour int is split into 0..1 channels, e.g. 0x80FF0000 gives (1, 0, 0,
            // about 0.502).
            bindBgColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f)
            bindTexSize(frameBufferTexture.getWidth().toFloat(), frameBufferTexture.getHeight().toFloat())

            // Size, gradient and start position all go through the program's own scaled and
            // startPosition conversions.
            bindSize(cropMaskProgram.scaled(size))
            bindGradientSize(cropMaskProgram.scaled(gradientSize))
            bindStartPosition(cropMaskProgram.startPosition(cx, cy))

            bindImage(requestSourceAsTexture)
            unbind()
          }
        } catch (e: Exception) {
          // The exception is only printed, and the method still returns the frame buffer.
          e.printStackTrace()
        } finally {
          innerFrameBuffer.deactivate()
        }
      } catch (e: Exception) {
        e.printStackTrace()
      } finally {
        outerFrameBuffer.deactivate()
      }

      // The rect is recycled only after drawing has finished.
      transformedEmptyRect.recycle()

      return frameBufferTexture
    }

    // Unmasked path: the source texture passes through untouched.
    return requestSourceAsTexture
  }

  override val estimatedMemoryConsumptionFactor: Float
    get() = estimatedMemoryFactor


  override fun flagAsDirty() {
    super.flagAsDirty()

  }
}
