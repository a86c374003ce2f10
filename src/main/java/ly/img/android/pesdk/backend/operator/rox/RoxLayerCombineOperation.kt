/*
 * Composites the source image and every layer into one of two frame-buffer textures and returns
 * that texture. doOperation maps the requested region into image space through the inverse of the
 * image transformation and clips it to the crop. It fetches the source as a texture and draws an
 * optional tiled backdrop plus the image. Then it enables premultiplied-alpha blending and passes
 * each listed layer, and the watermark if present, to drawLayer. bufferIndex is shared between
 * both methods and across calls: drawLayer may swap buffers, and the returned texture is whichever
 * buffer is current when drawing ends.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.opengl.GLES20

import com.simplemobiletools.gallery.prp.R

import backend.opengl.geometry.RecyclerScope
import backend.opengl.geometry.PooledMatrix

import app.opengl.canvas.GlScissor as GlClearScissor
import backend.opengl.geometry.GlRect
import app.opengl.canvas.ConfigPreset
import app.opengl.canvas.GlLayerRect
import app.opengl.programs.GlProgramShapeDraw
import app.opengl.texture.GlFrameBufferTexture
import app.opengl.texture.GlImageTexture
import app.opengl.texture.GlTexture
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.layer.WatermarkGlLayer
import ly.img.android.pesdk.backend.layer.base.GlLayer
import ly.img.android.pesdk.backend.layer.base.LayerDirtyTask
import ly.img.android.pesdk.backend.layer.base.LayerEventListener
import ly.img.android.pesdk.backend.layer.base.RenderableLayerBase
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings

import backend.opengl.pool.LayerSource
import backend.opengl.pool.RenderRequestState


class RoxLayerCombineOperation : RoxGlOperation() {

  init {
    canCache = false
  }

  private val showState: EditorShowState by lazy {
    stateHandler.getState<EditorShowState>()
  }
  private val layerListSettings: LayerListSettings by lazy {
    stateHandler.getState<LayerListSettings>()
  }
  private val transformSettings: TransformSettings by lazy {
    stateHandler.getState<TransformSettings>()
  }

  private val hasWatermark: Boolean by SetupInit {
    layerListSettings.layerSettingsList.hasWatermarkLayer()
  }

  /**
   * Index into bufferTexture of the current target; it is never reset, so a call starts on the
   * buffer the previous call ended on.
   */
  private var bufferIndex: Int = 0
  private val watermarkLayer: WatermarkGlLayer by SetupInit {
    WatermarkGlLayer(stateHandler)
  }

  /**
   * Created at 1x1 and resized to the requested size in doOperation; nearest filtering with edge
   * clamping suits the one-to-one copies done in drawLayer.
   */
  private val bufferTexture: List<GlFrameBufferTexture> by SetupInit {
    List(2) {
      GlFrameBufferTexture(1, 1).apply {
        setParameters(GLES20.GL_NEAREST, GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
      }
    }
  }

  private val shapeDrawProgram: GlProgramShapeDraw by SetupInit {
    GlProgramShapeDraw()
  }

  override fun flagAsDirty() {
    super.flagAsDirty()
  }

  override val estimatedMemoryConsumptionFactor = 1f

  private val glScissor: GlClearScissor by SetupInit {
    GlClearScissor()
  }

  private val imageShape: GlLayerRect by SetupInit {
    GlLayerRect()
  }

  /**
   * A quad covering all of clip space whose texture coordinates run to 6; with the REPEAT wrap set
   * on transparentIdentityTexture, the backdrop tiles six times along each axis.
   */
  private val stageShape: ConfigPreset by SetupInit {
    ConfigPreset(floatArrayOf(
        -1f, 1f,
        -1f, -1f,
        1f, 1f,
        1f, -1f
    ),floatArrayOf(
        0f, 0f,
        0f, 6f,
        6f, 0f,
        6f, 6f
    ),true)
  }

  private val transparentIdentityTexture: GlImageTexture by SetupInit {
    GlImageTexture().apply {
      setParameters(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_REPEAT, GLES20.GL_REPEAT)
      setBitmap(ImageSource.create(R.drawable.imgly_transparent_identity).bitmap!!)
    }
  }

  override fun doOperation(requested: LayerSource): GlTexture {
    // All three flags depend on requested.isFlipped; when it is false, clipping uses
    // showState.clipRect and no scissor is applied.
    val isAbleToInpaint = requested.isFlipped
    val canceledInpainting = isAbleToInpaint && !showState.isSet(16)
    val forceRedrawWhenRelative = isAbleToInpaint && showState.isSet(32)
    val canceledTextureForInpaint = isAbleToInpaint && showState.isLayerBackgroundTransparent


    val poolPart = RecyclerScope.obtain()
    // The transformation itself is kept for the layer state and for imageShape, while matrix holds
    // its inverse for mapping rects into image space; the transformation is not from poolPart, so
    // it is recycled separately at the end.
    val invertedImageMatrix = transformSettings.obtainTransformation()
    val matrix = PooledMatrix.obtainIn(poolPart)
    invertedImageMatrix.invert(matrix)

    val inpaintingRect: GlRect
    val cropRect: GlRect
    // With canceledInpainting, the crop becomes the full image rect mapped through the inverse,
    // and inpaintingRect is kept to scissor the drawing later.
    if (canceledInpainting) {
      inpaintingRect = GlRect.obtainIn(poolPart)
      inpaintingRect.setFrom(transformSettings.getImageRect())
      cropRect = GlRect.obtainIn(poolPart, inpaintingRect)
      matrix.mapRect(cropRect)
    } else {
      inpaintingRect = showState.clipRect
      cropRect = showState.clipRect
    }

    // The requested area in image space is cut down to its overlap with the crop, so only that
    // part of the source is requested at requested.scale.
    val cropRectTransformed = GlRect.obtainIn(poolPart, requested.transform)
    matrix.mapRect(cropRectTransformed)
    cropRectTransformed.intersect(cropRect)
    cropRectTransformed.normalize()
    val renderRequest = RenderRequestState.obtain(requested)
    renderRequest.setClipping(cropRectTransformed, requested.scale)

    val requestTexture = requestSourceAsTexture(renderRequest)
    // The request state is only needed to fetch the texture, so it is returned to its pool right
    // away.
    renderRequest.recycle()

    // The buffer is activated (and cleared) before the scissor reads its viewport and before the
    // backdrop draw, so the backdrop lands in it.
    bufferTexture[bufferIndex].apply {
      setSize(requested.width, requested.height)
      activate(0, true)
    }

    if (canceledInpainting) {
      glScissor.set(inpaintingRect, requested.transform)
    }

    // Drawn before the image quad and under the same scissor as the image, so the tiled backdrop
    // covers exactly the area the image is drawn into.
    if (canceledTextureForInpaint) {
      if (canceledInpainting) {
        glScissor.enable()
      }
      stageShape.enable(shapeDrawProgram)
      shapeDrawProgram.setTexture(transparentIdentityTexture)
      stageShape.draw()
      stageShape.disable()
      if (canceledInpainting) {
        glScissor.disable()
      }
    }

    if (canceledInpainting) {
      glScissor.enable()
    }
    imageShape.setRect(cropRectTransformed, invertedImageMatrix, requested.transform)
    imageShape.enable(shapeDrawProgram)
    shapeDrawProgram.setTexture(requestTexture)
    imageShape.draw()
    imageShape.disable()

    if (canceledInpainting) {
      glScissor.disable()
    }
    poolPart.recycle()

    // Premultiplied "over" blending for the layers; it is set again after every drawLayer because
    // a layer may leave a different blend function behind.
    GLES20.glEnable(GLES20.GL_BLEND)
    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)

    var isAllLayerDrawn = false

    // endRead sits in the finally block so the read lock is released even when drawing throws.
    layerListSettings.beginRead()
    try {
      try {
        val layerSettingsList = layerListSettings.layerSettingsList

        val state = RenderRequestState.obtain(requested)
        state.cropRect.set(invertedImageMatrix)

        for (i in 0 until layerSettingsList.size) {
          drawLayer(layerSettingsList[i].layer, state, forceRedrawWhenRelative)
          GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        }

        if (hasWatermark) {
          drawLayer(watermarkLayer, state, forceRedrawWhenRelative)
          GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        }

        state.recycle()
        // Set only after all layers and the watermark are drawn; any exception leaves it false,
        // and flagAsIncomplete is then called below.
        isAllLayerDrawn = true
      } catch (ignore: Exception) {
      }
    } finally {
      layerListSettings.endRead()
    }
    invertedImageMatrix.recycle()
    if (!isAllLayerDrawn) {
      flagAsIncomplete()
    }

    // May differ from the buffer activated at the start, because drawLayer switches buffers for
    // prepared layers.
    return bufferTexture[bufferIndex].apply {
      deactivate()
    }
  }

  private fun drawLayer(layer: LayerEventListener, renderRequest: RenderRequestState, forceRedrawWhenRelative: Boolean) {
    // A layer is skipped entirely only when it is relative to the crop and forceRedrawWhenRelative
    // is true.
    if (!layer.isRelativeToCrop || !forceRedrawWhenRelative) {
      if (layer is GlLayer) {

        layer.glDrawLayer(renderRequest)

      } else if (layer is RenderableLayerBase) {
        var lastFrameBuffer: GlFrameBufferTexture? = null

        if (layer.isPrepared) {
          // Switch to the other frame buffer and carry over the content drawn so far.
          lastFrameBuffer = bufferTexture[bufferIndex]
          // With two buffers the index alternates: 0 becomes 1, and 1 becomes 0.
          bufferIndex = (bufferIndex + 1) % bufferTexture.size
          val nextFrameBuffer = bufferTexture[bufferIndex]
          lastFrameBuffer.deactivate()
          nextFrameBuffer.drawTextureAtOwnSize(lastFrameBuffer)
          nextFrameBuffer.activate(0, false)
        }

        // A redraw re-runs every setup block initializer and forces glSetup below.
        if (layer.needsRedraw) {
          layer.needsRedraw = false
          layer.needsReload = true
          layer.reboundListener = LayerDirtyTask(layer)
          layer.setupBlocks.forEach { it.value = it.initializer() }
        }

        if (layer.needsReload) {
          // needsReload stays true while glSetup returns false, so setup is retried on the next
          // call and the layer is not drawn until it succeeds.
          layer.needsReload = !layer.glSetup()
        }

        // Only a prepared layer (one that got the content drawn so far) is ready to be drawn.
        if (!layer.needsReload && lastFrameBuffer != null) {
          // Flag 16 first copies the earlier content into the layer's buffer.
          if (layer.showState.isSet(16)) {
            layer.shaderProgram!!.enable(layer.glBuffer!!)
            layer.glBuffer!!.setUniformImage(lastFrameBuffer)
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            layer.shaderProgram!!.disable()
          }

          layer.draw(renderRequest, lastFrameBuffer)
        }
      }
    }
  }
}
