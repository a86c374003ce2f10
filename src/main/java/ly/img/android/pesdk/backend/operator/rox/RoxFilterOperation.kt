/*
 * Applies the selected filter asset to the layer's source texture. A LUT source goes through a 3D
 * LUT program and a LUT image texture, a duotone asset through the duotone program, and a hatch
 * asset through the sketch program. Each of these draws into one owned frame buffer, which is
 * returned. Any other asset, including null, returns the source unchanged. lastFilter caches the
 * prepared asset, so LUT data is uploaded only when the asset changes; glSetup clears it so the
 * next pass prepares the asset again.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.opengl.GLES20

import app.opengl.texture.GlFrameBufferTexture
import app.opengl.texture.GlImageTexture
import app.opengl.texture.GlTexture

import app.asset.filter.DuoToneAsset
import app.asset.filter.FilterAsset
import app.asset.filter.HatchAsset
import app.asset.filter.LutSource

import backend.opengl.pool.LayerSource
import backend.opengl.pool.RenderRequestState
import backend.opengl.programs.GlProgram3DLut
import backend.opengl.programs.GlProgramDuoTone
import backend.opengl.programs.SketchProgram

import ly.img.android.pesdk.backend.model.state.FilterSettings

class RoxFilterOperation : RoxGlOperation() {
  private val estimatedMemoryFactor = 1f


  private val lutProgram by SetupInit { GlProgram3DLut() }
  private val hatchProgram by SetupInit { SketchProgram() }
  private val duoToneProgram by SetupInit { GlProgramDuoTone() }

  /**
   * Created at 1x1 and resized to the source texture on every filtered pass.
   */
  private val frameBufferTexture by SetupInit {
    GlFrameBufferTexture(1, 1).apply {
      allocateStorage(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
    }
  }

  /**
   * Nearest filtering with edge clamping; its content comes from setLutData, called only when a
   * new LUT asset is seen.
   */
  private val lutTexture by SetupInit {
    GlImageTexture().apply {
      allocateStorage(GLES20.GL_NEAREST, GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
    }
  }

  private val filterSettings by lazy { stateHandler.getState<FilterSettings>() }

  /**
   * Asset whose resources were last prepared; null means none, so the next pass compares and
   * prepares again.
   */
  private var lastFilter: FilterAsset? = null

  override fun doOperation(requested: LayerSource): GlTexture? {
    val requestState = RenderRequestState.obtain(requested)
    val requestSourceAsTexture = requestSourceAsTexture(requestState)
    requestState.recycle()

    val filterAsset = filterSettings.filter
    // Uses equals, so an equal asset skips the LUT upload.
    if (lastFilter != filterAsset) {
      lastFilter = filterAsset
      when (filterAsset) {
        is LutSource -> lutTexture.setLutData(filterAsset.getLutData())
        is HatchAsset, is DuoToneAsset -> {
        }
        else -> {
          // Unsupported or null asset: clearing the cache skips the drawing block below and makes
          // every pass re-check.
          lastFilter = null
        }
      }
    }

    // Runs only for a supported asset, and returns from doOperation from inside the block.
    lastFilter?.let { filterAsset ->

      val frameBuffer = frameBufferTexture
      frameBuffer.setSizeFrom(requestSourceAsTexture)
      try {
        frameBuffer.activate(0, true)
        when (filterAsset) {
          is LutSource -> {
            lutProgram.setExternalTextureInput(requestSourceAsTexture.isExternalTexture)
            lutProgram.apply {
              useProgram()
              bindInputLutTexture(lutTexture)
              // The tile counts and texture resolution tell the program how the LUT image is laid
              // out.
              bindHorizontalTileCount(filterAsset.horizontalTileCount)
              bindVerticalTileCount(filterAsset.verticalTileCount)
              // Intensity serves as the mix coefficient for both the LUT and duotone programs.
              bindMixCoefficient(filterSettings.intensity)
              bindLutTextureResolution(filterAsset.getTextureResolution())
              bindImage(requestSourceAsTexture)
              unbind()
            }
          }
          is DuoToneAsset -> {
            duoToneProgram.setExternalTextureInput(requestSourceAsTexture.isExternalTexture)
            duoToneProgram.apply {
              useProgram()
              setColorA(filterAsset.colorA)
              setColorB(filterAsset.colorB)
              bindMixCoefficient(filterSettings.intensity)
              bindImage(requestSourceAsTexture)
              unbind()
            }
          }
          is HatchAsset -> {
            hatchProgram.setExternalTextureInput(requestSourceAsTexture.isExternalTexture)
            hatchProgram.apply {
              useProgram()
              // Example: a 1200x900 request gives a delta of 900 / 60 = 15.
              val delta = Math.min(requested.width, requested.height) / 60f
              bindDelta(delta);
              bindWidth(requested.width);
              bindHeight(requested.height);
              bindImage(requestSourceAsTexture)
              unbind()
            }
          }

        }
      } catch (e: Exception) {
        // The exception is only printed, and the frame buffer is still deactivated and returned.
        e.printStackTrace()
      } finally {
        frameBuffer.deactivate()
      }

      return frameBufferTexture
    }

    // No supported filter: the source passes through.
    return requestSourceAsTexture
  }

  override val estimatedMemoryConsumptionFactor: Float
    get() = estimatedMemoryFactor


  override fun glSetup(): Boolean {
    // Forces the next doOperation to prepare the current asset again, including calling
    // setLutData.
    lastFilter = null
    return true
  }

  override fun flagAsDirty() {
    super.flagAsDirty()
  }
}
