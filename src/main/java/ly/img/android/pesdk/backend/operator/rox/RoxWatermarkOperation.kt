/*
 * Draws a watermark image over each rendered frame, as a separate layer on top of the source
 * texture. doOperation fetches the source texture and, when WatermarkSettings holds an image, asks
 * WatermarkRenderer to produce a bitmap sized to the current crop whenever that size changes
 * enough. Until a bitmap has been produced, the frame is flagged incomplete. Once it exists, the
 * watermark is placed by alignment and inset, then drawn over a framebuffer copy of the source.
 * The isRendering, lastWidth, lastHeight, bitmapLoaded and sourceSize fields are shared between
 * doOperation, the renderer and glSetup, which resets them all.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.RectF
import android.opengl.GLES20
import backend.opengl.geometry.GlRect
import app.listener.GLThread
import geometry.AnchorRect
import layout.Anchor
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.WatermarkSettings
import ly.img.android.pesdk.utils.ThreadUtils
import model.ImageSize
import app.opengl.programs.GlProgramShapeDraw
import app.opengl.canvas.GlLayerRect
import backend.opengl.pool.LayerSource
import backend.opengl.pool.RenderRequestState
import app.opengl.texture.GlFrameBufferTexture
import app.opengl.texture.GlImageTexture
import app.opengl.texture.GlTexture
import kotlin.math.roundToInt as roundToPixels
import kotlin.math.abs
import kotlin.math.min

/**
 * Operation to render a watermark in an extra layer on top of everything.
 */
class RoxWatermarkOperation : RoxGlOperation() {

  private val shapeDrawProgram by SetupInit { GlProgramShapeDraw() }
  private val watermarkTexture by SetupInit {
    GlImageTexture().apply {
      setParameters(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
    }
  }
  private val watermarkRect by SetupInit { GlLayerRect() }
  /**
   * Starts at 1x1; doOperation copies each source texture into it before drawing the watermark on
   * top.
   */
  private val frameBufferTexture by SetupInit { GlFrameBufferTexture(1, 1).apply { setParameters(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE) } }

  private val watermarkSettings by lazy { stateHandler[WatermarkSettings::class.java] }
  private val transformSettings by lazy { stateHandler[TransformSettings::class.java] }

  /**
   * Set by the renderer once a bitmap was produced; while false, doOperation marks the result
   * incomplete instead of drawing.
   */
  @JvmField var bitmapLoaded = false
  private var isRendering = false
  /**
   * -1 means no render has happened yet, which forces the first one.
   */
  private var lastWidth = -1f
  private var lastHeight = -1f
  @JvmField var sourceSize: ImageSize? = null

  // Flag for forced redraw
  @JvmField var needsRedraw = false

  private val renderer = WatermarkRenderer()

  override val estimatedMemoryConsumptionFactor = 1.5f

  override fun doOperation(requested: LayerSource): GlTexture {
    val renderRequestState = RenderRequestState.obtain(requested)
    var texture = requestSourceAsTexture(renderRequestState)
    renderRequestState.recycle()

    val watermarkImage = watermarkSettings.image
    if (watermarkImage != null) {
      val targetRect = transformSettings.obtainTransformedCropRect(requested.cropRect)

      val targetWidth = targetRect.width()
      val targetHeight = targetRect.height()

      // isRendering stops a second render from starting while one is still running.
      if (!isRendering) {
        // Re-renders on request, on first use, or when either side changes by at least
        // minSizeChange. For example, with lastWidth 1000, a width of 1100 differs by 100 and is
        // skipped, while 1200 differs by 200 and triggers a render.
        val shouldRerender = needsRedraw || lastWidth == -1f || lastHeight == -1f || abs(targetRect.width() - lastWidth) >= minSizeChange || abs(targetRect.height() - lastHeight) >= minSizeChange
        if (shouldRerender) {
          isRendering = true
          needsRedraw = false
          lastWidth = targetWidth
          lastHeight = targetHeight

          // Render the watermark in the right size for the current state
          if (requested.isFlipped) {
            renderer.runAsync()
          } else {
            renderer.run()
          }
        }
      }

      if (!bitmapLoaded) {
        flagAsIncomplete()
      } else {
        val imageDrawRect = requested.transform
        val minSide = min(targetRect.width(), targetRect.height())
        // Inset and size are fractions of the crop's shorter side, so with minSide 1000 an inset
        // of 0.05 gives 50.
        val insetScaled = watermarkSettings.insetValue * minSide
        val sizeScaled = watermarkSettings.sizeValue.toDouble() * minSide

        val watermarkRect = AnchorRect.of(
          sourceSize?.width?.toDouble() ?: watermarkTexture.getWidth().toDouble(),
          sourceSize?.height?.toDouble() ?: watermarkTexture.getHeight().toDouble(),
          sizeScaled,
          sizeScaled
        )

        val x: Float
        val y: Float
        val anchor: Anchor?

        when(watermarkSettings.alignment) {
          // A null anchor is passed for centering, while the corner cases anchor the matching
          // corner at the inset point.
          WatermarkSettings.Alignment.CENTER -> {
            x = targetRect.centerX()
            y = targetRect.centerY()
            anchor = null
          }
          WatermarkSettings.Alignment.TOP_LEFT -> {
            x = targetRect.left + insetScaled
            y = targetRect.top + insetScaled
            anchor = Anchor.TOP_LEFT
          }
          WatermarkSettings.Alignment.TOP_RIGHT -> {
            x = targetRect.right - insetScaled
            y = targetRect.top + insetScaled
            anchor = Anchor.TOP_RIGHT
          }
          WatermarkSettings.Alignment.BOTTOM_LEFT -> {
            x = targetRect.left + insetScaled
            y = targetRect.bottom - insetScaled
            anchor = Anchor.BOTTOM_LEFT
          }
          WatermarkSettings.Alignment.BOTTOM_RIGHT -> {
            x = targetRect.right - insetScaled
            y = targetRect.bottom - insetScaled
            anchor = Anchor.BOTTOM_RIGHT
          }
        }

        watermarkRect.moveTo(x, y, anchor)
        watermarkRect.setAnchor(anchor)

        // When the watermark falls outside the drawn area, nothing is drawn and the source texture
        // is returned unchanged.
        if (RectF.intersects(imageDrawRect, watermarkRect)) {
          this.watermarkRect.setRect(watermarkRect, null, imageDrawRect)
          // The source must be copied in first so the watermark is blended over it rather than
          // over stale content.
          frameBufferTexture.drawTextureAtOwnSize(texture)
          val frameBuffer = frameBufferTexture
          try {
            frameBuffer.activate(0, false)
            this.watermarkRect.enable(shapeDrawProgram)
            shapeDrawProgram.setTexture(watermarkTexture)
            this.watermarkRect.draw()
            this.watermarkRect.disable()
          } catch (e: Exception) {
            e.printStackTrace()
          } finally {
            // Runs even when drawing throws, so the framebuffer is never left active.
            frameBuffer.deactivate()
          }
          texture = frameBufferTexture
        }
      }
    }
    return texture
  }

  /**
   * After a reset, lastWidth is -1, so the next doOperation re-renders the bitmap.
   */
  override fun glSetup(): Boolean {
    // Reset state
    bitmapLoaded = false
    isRendering = false
    lastWidth = -1f
    lastHeight = -1f
    sourceSize = null
    return true
  }

  inner class WatermarkRenderer : ThreadUtils.NamedRunnable("WatermarkRenderer" + System.identityHashCode(this@RoxWatermarkOperation)) {
    override fun run() {
      val source = watermarkSettings.image
      if (source == null) {
        isRendering = false
        return
      }
      // The image size is read once and cached; only glSetup clears it.
      val size = sourceSize ?: source.size.also { sourceSize = it }
      val aspectRatio = size.getAspectRatio()

      // Bitmap size uses the crop size recorded in doOperation. With 2000x1000, sizeValue 0.2 and
      // aspect 2, max is 200, giving a 200x100 bitmap.
      val max = min(lastWidth, lastHeight) * watermarkSettings.sizeValue

      val width: Float
      val height: Float

      if (aspectRatio > 1f) {
        width = max
        height = max / aspectRatio
      } else {
        height = max
        width = max * aspectRatio
      }

      val bitmap = source.getBitmap(
        width.roundToPixels(),
        height.roundToPixels(),
        true
      )

      if (bitmap != null) {
        // Upload directly when already on the GL thread, otherwise defer the upload
        if (Thread.currentThread() is GLThread) {
          watermarkTexture.setBitmap(bitmap)
        } else {
          ThreadUtils.getGLThread().post(Runnable { watermarkTexture.setBitmap(bitmap) })
        }
        bitmapLoaded = true
        flagAsDirty()
      }
      // Cleared even when no bitmap was returned; bitmapLoaded then stays false and a later size
      // change retries.
      isRendering = false
    }
  }

  companion object {
    /**
     * Compared against float crop sizes, so it is in the same units as the crop rect.
     */
    private const val minSizeChange = 128L
  }
}
