/*
 * Draws the selected overlay asset over the image with OpenGL, blending it into the frame-buffer
 * texture that holds the image. draw() takes the transformed crop rect and scales the overlay so
 * it covers that rect. It then uploads the overlay bitmap into a texture, limits drawing to the
 * image with a scissor, sets the program's uniforms and draws a quad. The bitmapUploaded flag is
 * shared between glSetup(), draw() and uploadOverlayBitmap(). It decides whether flipped sources
 * upload again.
 */
package ly.img.android.pesdk.backend.layer

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Rect
import android.opengl.GLES20
import app.asset.model.OverlayAsset
import app.opengl.canvas.GlScissor as GlClearScissor
import app.opengl.canvas.GlLayerRect
import backend.opengl.geometry.GlRect
import backend.opengl.geometry.GlRectPool
import ly.img.android.pesdk.backend.layer.base.RenderableLayerBase
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ResourceBitmaps
import ly.img.android.pesdk.utils.TouchEvent
import app.opengl.programs.GlProgramLayerDraw
import backend.opengl.pool.LayerSource
import app.opengl.texture.GlFrameBufferTexture
import app.opengl.texture.GlImageTexture

/**
 * Layer that draws the overlay image of the [OverlaySettings] on top of the image.
 */
@SuppressLint("ViewConstructor")
class OverlayLayer(
  stateHandler: StateHandler,
  val settings: OverlaySettings
) : RenderableLayerBase(stateHandler) {

  private val transformSettings by lazy { this.stateHandler.getStateModel(TransformSettings::class.java) }
  private val scissor by SetupInit(::GlClearScissor)
  private val layerRect by SetupInit(::GlLayerRect)
  private val overlayTexture by SetupInit {
    GlImageTexture().apply {
      // Linear filtering smooths the scaled overlay, and clamp-to-edge repeats the border texels
      // instead of wrapping around when sampling goes past the edges.
      setParameters(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
    }
  }
  private val programLayerDraw by SetupInit(::GlProgramLayerDraw)
  /**
   * Cleared in glSetup() and set after each upload. On the flipped path it limits uploads to the
   * first draw after setup.
   */
  var bitmapUploaded = false

  init {
    // The layer renders only through GL and never onto the UI canvas.
    willDrawUi = false
  }

  override fun onMotionEvent(event: TouchEvent) {
  }

  /**
   * Clicks are never consumed, so they pass on to other layers.
   */
  override fun doRespondOnClick(event: TouchEvent): Boolean {
    return false
  }

  override fun glSetup(): Boolean {
    super.glSetup()
    // After GL setup the texture content must be uploaded again, so the flag is reset.
    bitmapUploaded = false

    return true
  }

  override fun isPrepared(): Boolean {
    // Only an asset other than EMPTY counts as ready to draw.
    return OverlayAsset.EMPTY != settings.overlayAsset
  }

  override fun isRelativeToCrop(): Boolean {
    return false
  }

  override fun draw(layerSource: LayerSource, texture: GlFrameBufferTexture) {
    val transformRect = GlRectPool.obtain()
    val overlayAsset = settings.overlayAsset

    if (OverlayAsset.EMPTY != overlayAsset) {
      val imageRect = transformSettings.obtainTransformedCropRect(layerSource.cropRect)

      transformRect.transform.set(imageRect)
      transformRect.applyTo(imageRect)

      // Scale the overlay so that it covers the whole image rect.
      val dimension = overlayAsset.overlaySource.size
      // Example: overlay 1000x500 (ratio 2.0) on an 800x800 rect (ratio 1.0). 2.0 is not below
      // 1.0, so scale = 500/800 = 0.625 and the target is 1600x800, matching height and covering
      // the width.
      val widthAspectRatio = dimension.width / dimension.height.toDouble()
      val heightAspectRatio = imageRect.width() / imageRect.height().toDouble()

      val scale: Float
      if (widthAspectRatio < heightAspectRatio) {
        scale = dimension.width / imageRect.width()
      } else {
        scale = dimension.height / imageRect.height()
      }

      // The target rect is anchored at the image's top-left, so any excess extends past the right
      // or bottom edge.
      var targetRect = GlRect.create(0.0f, 0.0f, 0.0f, 0.0f)
      targetRect.setTop(imageRect.top)
      targetRect.setLeft(imageRect.left)
      targetRect.setRight(dimension.width / scale + imageRect.left)
      targetRect.setBottom(dimension.height / scale + imageRect.top)

      transformRect.transform.set(targetRect)
      transformRect.applyTo(targetRect)

      val translation = layerSource.transform

      // Unflipped sources upload on every draw and then use the layer transform as the draw rect.
      // Flipped sources upload only once per setup.
      if (!layerSource.isFlipped) {
        uploadOverlayBitmap(layerSource, targetRect)
        targetRect = translation
      } else if (!bitmapUploaded) uploadOverlayBitmap(layerSource, targetRect)

      // Pixels outside the image rect stay untouched.
      scissor.set(imageRect, translation)
      scissor.enable()

      val singleRect = layerRect

      singleRect.calculate(targetRect, null, translation)
      singleRect.update(targetRect, null, translation)
      layerRect.useProgram(programLayerDraw)

      // -1 marks a uniform location not looked up yet. Each location is fetched once and then
      // cached on the program.
      if (programLayerDraw.imageLocation == -1) {
        programLayerDraw.imageLocation = programLayerDraw.uniformLocation("u_image")
      }
      // The overlay goes on texture unit 1 and the background image on unit 0, so the shader can
      // blend the two.
      overlayTexture.bindToSampler(programLayerDraw.imageLocation, GLES20.GL_TEXTURE1)

      val intensity = settings.overlayIntensity
      if (programLayerDraw.alphaLocation == -1) {
        programLayerDraw.alphaLocation = programLayerDraw.uniformLocation("u_alpha")
      }
      GLES20.glUniform1f(programLayerDraw.alphaLocation, intensity)

      programLayerDraw.setBlendMode(settings.blendMode.ordinal)

      if (programLayerDraw.backgroundImageLocation == -1) {
        programLayerDraw.backgroundImageLocation = programLayerDraw.uniformLocation("u_backgroundImage")
      }
      texture.bindToSampler(programLayerDraw.backgroundImageLocation, GLES20.GL_TEXTURE0)
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

      layerRect.unuse()
      scissor.disable()
      scissor.disable()
    }
    // Returned to the pool on both paths, including when no overlay is set.
    transformRect.recycle()
  }

  internal fun uploadOverlayBitmap(layerSource: LayerSource, rect: GlRect) {
    val overlayAsset = settings.overlayAsset
    if (overlayAsset != OverlayAsset.EMPTY) {
      val source = overlayAsset.overlaySource
      // Flipped sources ask for a bitmap with height and width swapped, falling back to the
      // broken-image bitmap. Unflipped sources fall back to the placeholder.
      val bitmap = if (layerSource.isFlipped) {
        source.getBitmap(layerSource.height, layerSource.width, false)
            ?: ResourceBitmaps.getBrokenImage()
      } else {
        source.getBitmap(rect, layerSource.transform)
            ?: ResourceBitmaps.placeholderBitmap
      }
      overlayTexture.setBitmap(bitmap)
      bitmapUploaded = true
    }
  }

  /**
   * Empty: this layer neither uses an image rect nor draws UI.
   */
  override fun setImageRect(rect: Rect) {}

  override fun onDrawUI(canvas: Canvas) {}
}
