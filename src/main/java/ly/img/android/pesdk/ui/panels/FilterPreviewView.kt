package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.opengl.GLES20
import android.util.AttributeSet
import filters.DuoToneSource
import app.asset.filter.FilterAsset
import app.asset.filter.LutSource
import glview.GlRenderView
import backend.opengl.geometry.GlRect
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.opengl.textures.GlImageTexture
import ly.img.android.pesdk.backend.opengl.programs.GlProgram3DLut
import ly.img.android.pesdk.backend.opengl.programs.GlProgramDuoTone
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Preview of one filter drawn over the shared loaded source texture; draws nothing but the black
 * clear while no source texture is available.
 */
class FilterPreviewView(context: Context, attrs: AttributeSet) : GlRenderView(context, attrs, 0) {

  private val shape: GlRect by GlRenderView.PropertyDelegate { GlRect() }
  private val lutProgram: GlProgram3DLut by GlRenderView.PropertyDelegate { GlProgram3DLut() }
  private val duoToneProgram: GlProgramDuoTone by GlRenderView.PropertyDelegate { GlProgramDuoTone() }
  private val shapeDrawProgram: GlProgramShapeDraw by GlRenderView.PropertyDelegate { GlProgramShapeDraw() }
  private val lutTexture: GlImageTexture by GlRenderView.PropertyDelegate { GlImageTexture() }

  private val filterChanged = AtomicBoolean(false)
  private var filter: FilterAsset? = null

  /**
   * Only marks the filter as changed and reports success, so the next frame re-uploads the LUT
   * bitmap; it does not schedule a frame by itself.
   */
  override fun requestRedraw(): Boolean {
    filterChanged.set(true)
    return true
  }

  override fun drawFrame() {
    GLES20.glClearColor(0f, 0f, 0f, 1f)
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

    val roxTexture = RoxLoadOperation.j.a()

    val filter = filter
    if (roxTexture != null) {
      when (filter) {
        is LutSource -> {
          // compareAndSet clears the flag in the same step as reading it, so each change uploads
          // the LUT bitmap once, even when setFilter runs between frames.
          if (filterChanged.compareAndSet(true, false)) {
            lutTexture.s(filter.getBitmap())
          }
          lutProgram.r(false)
          shape.i(lutProgram)
          // Uniform locations start at -1 and are looked up once, then cached on the program for
          // later frames.
          if (lutProgram.w == -1) {
            lutProgram.w = lutProgram.n("u_lutTexture")
          }
          // The LUT goes to texture unit 1 because unit 0 holds the source image bound below.
          lutTexture.g(lutProgram.w, GLES20.GL_TEXTURE1)

          if (lutProgram.s == -1) {
            lutProgram.s = lutProgram.n("u_hTileCount")
          }
          GLES20.glUniform1f(lutProgram.s, filter.hTileCount)

          if (lutProgram.v == -1) {
            lutProgram.v = lutProgram.n("u_vTileCount")
          }
          GLES20.glUniform1f(lutProgram.v, filter.vTileCount)

          if (lutProgram.t == -1) {
            lutProgram.t = lutProgram.n("u_intensity")
          }
          // Full intensity, so the preview shows the filter at its strongest.
          GLES20.glUniform1f(lutProgram.t, 1f)

          if (lutProgram.u == -1) {
            lutProgram.u = lutProgram.n("u_texRes")
          }
          GLES20.glUniform1f(lutProgram.u, filter.texResolution())

          if (lutProgram.r == -1) {
            lutProgram.r = lutProgram.n("u_image")
          }
          roxTexture.g(lutProgram.r, GLES20.GL_TEXTURE0)

          shape.m()
          shape.g()
        }
        is DuoToneSource -> {
          duoToneProgram.r(false)
          shape.i(duoToneProgram)
          if (duoToneProgram.s == -1) {
            duoToneProgram.s = duoToneProgram.n("u_intensity")
          }
          // Intensity is 0 here, unlike the LUT branch which uses 1.
          GLES20.glUniform1f(duoToneProgram.s, 0f)
          if (duoToneProgram.r == -1) {
            duoToneProgram.r = duoToneProgram.n("u_image")
          }
          roxTexture.g(duoToneProgram.r, GLES20.GL_TEXTURE0)
          duoToneProgram.u(filter.dark)
          duoToneProgram.t(filter.light)

          shape.m()
          shape.g()
        }
        else -> {
          shapeDrawProgram.r(false)
          shape.i(shapeDrawProgram)
          shapeDrawProgram.t(roxTexture)
          shape.m()
          shape.g()
        }
      }
    }

    // Keeps frames coming while the view still wants redraws, posted to the UI thread instead of
    // calling back from inside the draw.
    if (needsRedraw) {
      post { requestRedraw() }
    }
  }

  /**
   * Sets the flag as well so the next LUT frame uploads this filter's bitmap.
   */
  fun setFilter(filter: FilterAsset) {
    this.filter = filter
    this.filterChanged.set(true)
  }
}
