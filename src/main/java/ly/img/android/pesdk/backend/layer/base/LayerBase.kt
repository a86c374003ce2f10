package ly.img.android.pesdk.backend.layer.base

import android.graphics.Canvas
import androidx.annotation.Keep
import app.calls.UiOverlayLayer
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner
import license.SdkContext

/**
 * Basic Layer that can be attached to the UI and registers itself at the [StateHandler].
 */
abstract class LayerBase @Keep constructor(override var stateHandler: StateHandler) : UiOverlayLayer, LayerEventListener,
  StateHandlerOwner {

  /**
   * True while the layer is activated.
   */
  @JvmField
  protected var isEnabled = false
  /**
   * When this is false the Layer is not attached and should do nothing.
   */
  @JvmField
  protected var isAttached = false

  /**
   * @see UiOverlayLayer
   * @return true for all Layer with UI to draw
   */
  private var drawsUi = false
  override fun getWillDrawUi() = drawsUi
  fun setWillDrawUi(willDrawUi: Boolean) { drawsUi = willDrawUi }

  /**
   * The Editor show state
   */
  val showState: EditorShowState by lazy {
    stateHandler.getState<EditorShowState>()
  }

  /**
   * Read once at construction, so a density change afterwards is not picked up.
   */
  @JvmField
  protected var uiDensity: Float = SdkContext.getAppResource().displayMetrics.density

  override fun bindStateHandler(loader: StateHandler) {
    super.bindStateHandler(loader)
  }

  override fun onSizeChanged(width: Int, height: Int) {
  }

  override fun onActivated() {
    isEnabled = true
  }

  /**
   * Attaching twice is a no-op that returns false, so onAttachedToUI runs and the layer is
   * registered only once per attach.
   */
  override fun onAttached(): Boolean {
    if (isAttached) {
      return false
    }
    isAttached = true
    // The subclass hook runs before the layer is registered at the state handler.
    onAttachedToUI(stateHandler)
    stateHandler.register(this)
    return true
  }

  @Keep
  open fun onAttachedToUI(stateHandler: StateHandler) {
  }

  override fun onDeactivated() {
    isEnabled = false
  }

  /**
   * Mirrors onAttached in reverse: unregister first, then the subclass hook, and a second detach
   * returns false.
   */
  override fun onDetached(): Boolean {
    if (!isAttached) {
      return false
    }

    isAttached = false
    stateHandler.unregister(this)
    onDetachedFromUI(stateHandler)
    return true
  }

  @Keep
  open fun onDetachedFromUI(stateHandler: StateHandler) {
  }

  override fun onDrawUI(canvas: Canvas) {
  }

  /**
   * Flags the UI overlay as invalid, so it gets redrawn.
   */
  fun postInvalidateUi() {
    // Sets the UI overlay invalid flag on the shared show state, so the redraw happens through the
    // flag rather than directly.
    return showState.dispatchEvent("EditorShowState.UI_OVERLAY_INVALID", false)
  }
}
