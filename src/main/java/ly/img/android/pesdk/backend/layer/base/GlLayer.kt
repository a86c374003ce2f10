package ly.img.android.pesdk.backend.layer.base

import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import gl.GlReleasable
import backend.opengl.pool.LayerSource

/**
 * The basic gl layer
 */
abstract class GlLayer(stateHandler: StateHandler) : RenderLayerBase(stateHandler) {
  /**
   * True when the layer flagged itself as incomplete during the current draw, see [flagAsIncomplete].
   * In that case [glDrawLayer] returns false.
   */
  var isIncomplete: Boolean = false
    private set
  /**
   * True when the [setupBlocks] have to be initialized again, e.g. after the gl context was released.
   */
  private var needBlocksInit = true
  /**
   * As long this is true, [glSetup] will be called before the layer is drawn.
   *
   * This flag got set when the layer has to setup OpenGL resources e.g. Textures
   */
  var needSetup = true

  /**
   * Detects the release or rebound of the gl context.
   */
  private var glContextDestroyDetectionDummy: GlReleasable? = null

  override fun onActivated() {
    super.onActivated()
    // Both activation and deactivation request a redraw, so the preview shows the change in state
    // at once.
    render()
  }

  override fun onDeactivated() {
    super.onDeactivated()
    render()
  }

  /**
   * Drops the gl context detection.
   */
  fun finalize() {
    glContextDestroyDetectionDummy = null
  }

  /**
   * Flags the current draw as incomplete, so [glDrawLayer] returns false.
   */
  fun flagAsIncomplete() {
    isIncomplete = true
  }

  /**
   * Return if the gl setup of this Layer is done
   *
   * @return true when the setup is done
   */
  fun isSetupDone(): Boolean {
    return !needSetup
  }

  /**
   * Here you can draw the layer
   *
   * @param sourceToDraw the requested source to draw
   */
  abstract fun onDrawLayer(sourceToDraw: LayerSource)

  /**
   * Initializes the setup blocks and the gl setup when needed and draws the layer.
   *
   * @param requested the requested source to draw
   * @return true if the layer was drawn and is not incomplete
   */
  fun glDrawLayer(requested: LayerSource): Boolean {
    // Reset on each call, so an incomplete flag from an earlier frame never carries over.
    isIncomplete = false

    if (needBlocksInit) {
      needBlocksInit = false
      // Detects a loss of the gl context, so the blocks and the setup are done again.

      needSetup = true
      // Keeping this object referenced lets its onRelease and onRebound callbacks reset the layer
      // when the gl context goes away or is rebound.
      glContextDestroyDetectionDummy = object : GlReleasable() {
        public override fun onRebound() {
          super.onRebound()
          needBlocksInit = true
          needSetup = true
          this@GlLayer.onRebound()
        }

        override fun onRelease() {
          needBlocksInit = true
          needSetup = true
        }
      }

      // The blocks have to be initialized before the gl setup.
      for (value in this.setupBlocks) {
        // Each block gets a fresh value from its initializer, so values created for an old gl
        // context are replaced.
        value.value = value.initializer()
      }
    }

    if (needSetup) {
      // A failed glSetup keeps needSetup true, so setup is tried again on the next draw and this
      // draw returns false.
      needSetup = !glSetup()
      if (!needSetup) {
        // Runs once for each successful setup, including a setup after a context loss.
        afterGlSetupDone()
      }
    }
    if (!needSetup) {
      // When shouldDrawLayer is false nothing is drawn, but the call still returns true unless the
      // layer was flagged incomplete.
      if (shouldDrawLayer()) {
        onDrawLayer(requested)
      }
    } else {
      return false
    }

    return !isIncomplete
  }

  /**
   * Called each time [glSetup] succeeded.
   */
  open fun afterGlSetupDone() {

  }

  open fun onRebound() {

  }

  /**
   * Can be used to disable the actual draw the layer. This method is accessed every frame so it may should cache the value.
   */
  open fun shouldDrawLayer(): Boolean {
    return true
  }
}
