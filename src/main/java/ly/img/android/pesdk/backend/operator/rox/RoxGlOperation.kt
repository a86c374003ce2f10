/*
 * Base class that adapts RoxOperation's doOperation(requested, result) to a subclass method
 * returning a texture, which becomes the result layer. An incomplete flag decides whether that
 * layer is visible. The flag is cleared at the start of each pass and set by flagAsIncomplete or
 * when a requested source bitmap is not loaded.
 */
package ly.img.android.pesdk.backend.operator.rox

import app.opengl.texture.GlTexture

import backend.opengl.pool.BitmapLayer
import backend.opengl.pool.LayerController
import backend.opengl.pool.LayerSource
import backend.opengl.pool.LayerStateHolder

abstract class RoxGlOperation : RoxOperation() {
  private var isIncomplete = false

  abstract fun doOperation(requested: LayerSource): GlTexture?

  override fun doOperation(requested: LayerSource, result: LayerController) {
    // Cleared first so an earlier incomplete pass does not hide this result.
    isIncomplete = false
      // A null texture creates no layer, but visibility is still assigned.
      doOperation(requested)?.also {
        result.createLayer(it)
      }
    result.isVisible = !isIncomplete
  }

  fun flagAsIncomplete() {
    isIncomplete = true
  }

  open fun glSetup(): Boolean {
    return true
  }

  fun isIncomplete(): Boolean {
    return isIncomplete
  }

  override fun requestSourceAnswer(requestI: LayerStateHolder): BitmapLayer {
    val requestSourceAnswer = super.requestSourceAnswer(requestI)
    // An unloaded source marks the pass incomplete, which hides its layer.
    if (!requestSourceAnswer.isLoaded) {
      isIncomplete = true
    }
    return requestSourceAnswer
  }

  override fun requestSourceAsTextureOrNull(requestI: LayerStateHolder): GlTexture? {
    return super.requestSourceAsTextureOrNull(requestI)
  }

  override fun setup() {
    // The boolean returned by glSetup is ignored.
    glSetup()
  }

  override fun toString(): String {
    return "RoxGlOperation{" +
        "id=" + javaClass.getName() +
        '}'
  }
}
