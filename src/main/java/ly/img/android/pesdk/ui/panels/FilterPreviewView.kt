/*
 * Renders a preview of the currently loaded source texture with the assigned filter applied. The
 * filter setter and requestRedraw raise an atomic flag, and onDrawGl consumes it so LUT data is
 * uploaded again only after a change. The shader program is chosen by filter type: a LUT program,
 * a duotone program, or a plain textured rectangle for anything else. When no source texture is
 * present, the frame is only cleared to black. While needsRedraw stays set, each frame posts
 * another redraw request.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.opengl.GLES20
import android.util.AttributeSet
import app.asset.filter.DuoToneAsset
import app.asset.filter.FilterAsset
import app.asset.filter.LutSource
import glview.GlRenderView
import app.opengl.canvas.GlLayerRect
import app.opengl.programs.GlProgramShapeDraw
import app.opengl.texture.GlImageTexture
import backend.opengl.programs.GlProgram3DLut
import backend.opengl.programs.GlProgramDuoTone
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation
import java.util.concurrent.atomic.AtomicBoolean

class FilterPreviewView(context: Context, attrs: AttributeSet) : GlRenderView(context, attrs, 0) {

  private val shape: GlLayerRect by GlRenderView.GlObjectDelegate { GlLayerRect() }
  private val lutProgram: GlProgram3DLut by GlRenderView.GlObjectDelegate { GlProgram3DLut() }
  private val duoToneProgram: GlProgramDuoTone by GlRenderView.GlObjectDelegate { GlProgramDuoTone() }
  private val shapeDrawProgram: GlProgramShapeDraw by GlRenderView.GlObjectDelegate { GlProgramShapeDraw() }
  private val lutTexture: GlImageTexture by GlRenderView.GlObjectDelegate { GlImageTexture() }

  /**
   * Written by the filter setter and requestRedraw and consumed in onDrawGl, which may run on
   * another thread, so it is atomic rather than a plain Boolean.
   */
  private val filterChanged = AtomicBoolean(false)
  var filter: FilterAsset? = null
    set(filter) {
      field = filter
      filterChanged.set(true)
    }

  /**
   * Marks the filter as changed, so the next frame re-uploads the LUT bitmap, and schedules that
   * frame.
   */
  override fun requestRedraw(): Boolean {
    filterChanged.set(true)
    return super.requestRedraw()
  }

  override fun onDrawGl() {
    GLES20.glClearColor(0f, 0f, 0f, 1f)
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

    // Null until a source image has been loaded; in that case nothing is drawn after the black
    // clear.
    val roxTexture = RoxLoadOperation.sourceTextureHolder.get()

    val filter = filter
    if (roxTexture != null) {
      when (filter) {
        is LutSource -> {
          // Reading and clearing in one step means a change that arrives after this check leaves
          // the flag true, so the next frame uploads again.
          if (filterChanged.compareAndSet(true, false)) {
            lutTexture.setLutData(filter.getLutData())
          }
          lutProgram.setExternalTextureInput(false)
          lutProgram.useProgram()
          lutProgram.bindInputLutTexture(lutTexture)
          lutProgram.bindHorizontalTileCount(filter.horizontalTileCount)
          lutProgram.bindVerticalTileCount(filter.verticalTileCount)
          // The preview always applies the LUT at full strength; no intensity value is read in
          // this view.
          lutProgram.bindMixCoefficient(1f)
          lutProgram.bindLutTextureResolution(filter.getTextureResolution())
          lutProgram.bindImage(roxTexture)
          lutProgram.unbind()
        }
        is DuoToneAsset -> {
          duoToneProgram.setExternalTextureInput(false)
          duoToneProgram.useProgram()
          // Full intensity, like the LUT branch.
          duoToneProgram.bindMixCoefficient(1f)
          duoToneProgram.bindImage(roxTexture)
          duoToneProgram.setColorA(filter.colorA)
          duoToneProgram.setColorB(filter.colorB)
          duoToneProgram.unbind()
        }
        else -> {
          shapeDrawProgram.setExternalTextureInput(false)
          shape.enable(shapeDrawProgram)
          shapeDrawProgram.setTexture(roxTexture)
          shape.draw()
          shape.disable()
        }
      }
    }

    // View.post runs requestRedraw on the view's main thread, and because requestRedraw also
    // raises filterChanged, a LutSource filter uploads its LUT again on that next frame.
    if (needsRedraw) {
      post { requestRedraw() }
    }
  }
}
