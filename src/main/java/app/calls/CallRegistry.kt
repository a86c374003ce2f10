/*
 * Keeps event-name-to-action tables in the companion, so every instance returns the same shared
 * maps and init action. The companion init fills nine synchronous and four main-thread entries
 * once, when the companion is first initialized, and the worker-thread table gets none. Each table
 * is a TreeMap, so its entries stay sorted by event name. The nested ThreadTask classes each hold
 * a GroundView and run one view operation: invalidating it, resetting its zoom, or copying the
 * editor's image-to-screen transformation and requesting a render.
 */
package app.calls

import app.listener.FilterInitCall
import app.listener.IntCallEntry
import app.listener.StateChangeHandler
import ly.img.android.pesdk.backend.decoder.sound.c_2
import ly.img.android.pesdk.backend.decoder.sound.ResetZoomCall
import ly.img.android.pesdk.backend.decoder.sound.e_2
import ly.img.android.pesdk.backend.decoder.sound.f_2
import ly.img.android.pesdk.backend.layer.StateChangeListener
import ly.img.android.pesdk.backend.layer.MenuStateListener
import ly.img.android.pesdk.backend.layer.SynchronyCallHandler
import ly.img.android.pesdk.backend.layer.LayerUpdateAction
import ly.img.android.pesdk.backend.layer.LayerRefreshAction
import ly.img.android.pesdk.backend.layer.MainThreadCallHandler
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.utils.ThreadUtils
import model.CallContext
import java.util.TreeMap

/**
 * Callbacks of the [GroundView], keyed by state event name.
 */
class CallRegistry : model.CallRegistry {
  /**
   * Returns the companion's map itself, not a copy, so all instances share one set of entries.
   */
  override fun getSynchronyCalls(): Map<String, model.CallRegistry.CallAction> = Companion.synchronyCalls

  override fun getMainThreadCalls(): Map<String, model.CallRegistry.CallAction> = Companion.mainThreadCalls

  /**
   * The companion init adds nothing to this table.
   */
  override fun getWorkerThreadCalls(): Map<String, model.CallRegistry.CallAction> = Companion.workerThreadCalls

  override fun getInitCall(): model.CallRegistry.CallAction = Companion.initCall

  class InvalidateRunnable(private val view: GroundView) : ThreadUtils.ThreadTask() {
    override fun run() {
      view.invalidate()
    }
  }

  /**
   * Reads EditorShowState from the context on each run, so it uses the transformation current at
   * that moment.
   */
  class ShowStateRunnable(private val view: GroundView, private val context: CallContext) : ThreadUtils.ThreadTask() {
    override fun run() {
      val transformation = context.getState(EditorShowState::class.java).obtainImageToScreenUITransformation()
      // The transformation is handed to set before it is recycled below, while the obtained object
      // is still valid.
      view.uiSafeTransformation.set(transformation)
      transformation.recycle()
      // Runs after the copy so the frame drawn next takes the new transformation.
      view.requestRender(false)
    }
  }

  /**
   * Has the same body as InvalidateRunnable; only the type differs.
   */
  class DelayedInvalidateRunnable(private val view: GroundView) : ThreadUtils.ThreadTask() {
    override fun run() {
      view.invalidate()
    }
  }

  class UpdateRunnable(private val view: GroundView) : ThreadUtils.ThreadTask() {
    override fun run() {
      view.resetZoom()
    }
  }

  companion object {
    /**
     * Actions that are invoked synchronously.
     */
    val synchronyCalls: TreeMap<String, model.CallRegistry.CallAction> = TreeMap()
    val mainThreadCalls: TreeMap<String, model.CallRegistry.CallAction> = TreeMap()
    val workerThreadCalls: TreeMap<String, model.CallRegistry.CallAction> = TreeMap()
    /**
     * The action which is called when the editor initializes.
     */
    val initCall: model.CallRegistry.CallAction = ly.img.android.pesdk.backend.decoder.sound.g_2(6)

    /**
     * Runs once, when the companion is initialized. Each map holds one action per name, so
     * assigning a key that is already present would replace the earlier action.
     */
    init {
      synchronyCalls["EditorShowState.PAUSE"] =
          c_2(6)
      synchronyCalls["EditorShowState.PREVIEW_DIRTY"] =
          MenuStateListener(5)
      synchronyCalls["EditorShowState.RESUME"] =
          SynchronyCallHandler(5)
      synchronyCalls["EditorShowState.TRANSFORMATION"] =
          LayerUpdateAction(5)
      synchronyCalls["LayerListSettings.BACKGROUND_COLOR"] =
          LayerRefreshAction(5)
      synchronyCalls["LayerListSettings.LAYER_LIST"] =
          MainThreadCallHandler(6)
      synchronyCalls["LayerListSettings.PREVIEW_DIRTY"] =
          FilterInitCall(7)
      synchronyCalls["LoadState.SOURCE_INFO"] =
          StateChangeHandler(7)
      synchronyCalls["TransformSettings.CROP_RECT_TRANSLATE"] =
          IntCallEntry(8)

      mainThreadCalls["EditorShowState.PREVIEW_IS_READY"] =
          StateChangeListener(6)
      mainThreadCalls["EditorShowState.STAGE_OVERLAP"] =
          ResetZoomCall(6)
      // The same key is also in synchronyCalls. The tables are separate, so both actions stay
      // registered under it.
      mainThreadCalls["EditorShowState.TRANSFORMATION"] =
          e_2(6)
      mainThreadCalls["EditorShowState.UI_OVERLAY_INVALID"] =
          f_2(7)
    }
  }
}
