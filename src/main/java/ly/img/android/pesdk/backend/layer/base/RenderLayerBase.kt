package ly.img.android.pesdk.backend.layer.base

import android.content.res.Resources
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import backend.opengl.geometry.PooledMatrix
import license.SdkContext
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.TouchEvent
import kotlin.reflect.KProperty

/**
 * Basic class of visual Layer. It have access to the editors [EditorShowState]
 */
abstract class RenderLayerBase(stateHandler: StateHandler) : LayerBase(stateHandler) {
  /**
   * A Transformation matrix from the image coordinates to the screens UI coordinates.
   * It can be acquired with [EditorShowState.obtainImageToScreenUITransformation].
   */
  var imageToScreenUITransformation: PooledMatrix = showState.obtainImageToScreenUITransformation()

  val isHeadlessRenderer: Boolean by lazy {
    // Evaluated once; a layer without a ground view at first access stays headless for its whole
    // life.
    showState.groundView.get() == null
  }

  @Volatile
  private var renderIdle: Boolean = true
  @Volatile
  private var hasBusyRedrawRequest: Boolean = false
  /**
   * Posted after each accepted render request. It reopens the gate and replays one render if
   * requests came in while busy.
   */
  private val postIdle = object : ThreadUtils.ThreadTask() {
    public override fun run() {
      renderIdle = true
      if (hasBusyRedrawRequest) {
        hasBusyRedrawRequest = false
        render()
      }
    }
  }

  fun getResources(): Resources = SdkContext.getAppResource()

  /**
   * Updates [imageToScreenUITransformation] from the given show state.
   *
   * @param showState the current editorShowState
   */
  open fun onWorldTransformationChanged(showState: EditorShowState) {
    // The obtained matrix is copied into the field and then recycled, so the field never holds a
    // pooled instance that was given back.
    val matrix = showState.obtainImageToScreenUITransformation()
    imageToScreenUITransformation.set(matrix)
    matrix.recycle()
  }

  /**
   * All [SetupInit] blocks of this layer.
   *
   * They are initialized again before [glSetup] whenever the gl context needs new blocks.
   */
  val setupBlocks = mutableListOf<SetupInit<out Any>>()

  /**
   * An instance of this class can be used as delegate.
   *
   * Its value is set to the result of the initializer whenever the setup blocks get initialized.
   */
  inner class SetupInit<T : Any>(val initializer: () -> T) {
    // Registers this block at the layer.
    init {
      // Creating a SetupInit registers it at once, so it must be created while the layer is being
      // built for it to be initialized before glSetup.
      setupBlocks.add(this)
    }

    // Holds [Unset] until the block got initialized.
    var value: Any? = Unset

    // Implement the getter from the value.
    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>) = value as T

    @Suppress("UNCHECKED_CAST")
    override fun toString() = (value as T).toString()
  }

  object Unset

  /**
   * The Gl setup will be called while the gl context is available.
   * It has to return true to be completed; otherwise it will be called again on the next draw.
   */
  abstract fun glSetup(): Boolean

  override fun isSelectable(): Boolean {
    return true
  }

  override fun onMotionEvent(event: TouchEvent) {
  }

  override fun doRespondOnClick(event: TouchEvent): Boolean {
    return false
  }

  /**
   * Request a UI and preview redraw
   */
  open fun render() {
    // Calls made while a render is pending are merged into a single redraw through
    // hasBusyRedrawRequest instead of being queued one by one.
    if (renderIdle) {
      renderIdle = false
      if (willDrawUi) {
        postInvalidateUi()
      }
      showState.dispatchEvent("EditorShowState.PREVIEW_DIRTY", false)
      ThreadUtils.post(postIdle)
    } else {
      hasBusyRedrawRequest = true
    }
  }
}
