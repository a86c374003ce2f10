/*
 * Builds and drives two linked chains of rendering operations, one for preview and one for export,
 * over one shared set of operation instances keyed by class. chainOperations must run for a mode
 * before render for that mode. Dirty notifications from any operation are passed on to the
 * listener, and release tears down GL state and state-handler registration.
 */
package ly.img.android.pesdk.backend.operator.rox

import gl.GlReleasable
import app.listener.GLThread
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils

class EditorContext(private val stateHandler: StateHandler, val headlessRendered: Boolean) : GlReleasable(),
  RoxOperation.OperationCallback {
  /**
   * Holds one instance per class, shared by both chains and created lazily in chainOperations.
   */
  val operations = LinkedHashMap<Class<out RoxOperation>, RoxOperation>()
  private var chainHead: RoxOperation? = null
  private var exportChainHead: RoxOperation? = null
  var listener: ChangeListener? = null

  override fun onOperationDirty(operation: RoxOperation) {
    listener?.onChanged()
  }

  /*
  * Chain all operations together
  */
  fun chainOperations(operationClasses: Array<Class<out RoxOperation>>, isExport: Boolean) {
    // Only the head of the requested mode is reset; the other chain keeps its links.
    if (isExport) {
      exportChainHead = null
    } else {
      chainHead = null
    }

    for (op in operationClasses) {
      var operation = operations[op]
      if (operation == null) {
        operation = op.newInstance()
        operation.bindStateHandler(stateHandler)
        operation.setCallback(this)
        operation.isHeadlessRendered = headlessRendered
        stateHandler.register(operation)
        operations[op] = operation
      }

      if (isExport) {
        // Appends by walking to the current tail, so the order of operationClasses becomes the
        // render order; setting the next link also sets the back link the operation later pulls
        // its source through.
        exportChainHead?.lastAtExport()?.nextExportOperation = operation
        if (exportChainHead == null) {
          exportChainHead = operation
        }
      } else {
        chainHead?.last()?.nextOperation = operation
        if (chainHead == null) {
          chainHead = operation
        }
      }
    }
  }

  override fun onRebound() {
    super.onRebound()
    // Registers again every operation that onRelease unregistered.
    for ((_, op) in operations) {
      stateHandler.register(op)
    }
  }

  override fun onRelease() {
    if (Thread.currentThread() is GLThread) {
      for ((_, op) in operations) {
        op.releaseGlContext()
      }
    } else {
      // GL contexts can only be released on the GL thread
      ThreadUtils.getGLThread()?.post {
        for ((_, op) in operations) {
          op.releaseGlContext()
        }
      }
    }
    // This loop runs at once on the calling thread, so off the GL thread it runs before the posted
    // GL release.
    for ((_, op) in operations) {
      op.onOperatorReleased()
      stateHandler.unregister(op)
    }
  }

  fun render(isPreview: Boolean) {
    (if (isPreview) chainHead else exportChainHead).let {
      // Null here means chainOperations was never called for this mode.
      if (it == null) {
        throw RuntimeException("Operator can't render, because it has no Operations")
      } else {
        it.render(isPreview)
      }
    }
  }

  interface ChangeListener {
    fun onChanged()
  }
}
