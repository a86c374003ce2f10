/*
 * Runs an export one chunk per render pass while the editor save state reports saving, and
 * otherwise passes the source layer through, clipped to the view size. On the first saving pass,
 * initSaver picks a saver and stores it in the save state's exportOptions. Each later pass asks
 * that saver for a chunk, shows any preview texture, and requests another pass until the saver
 * reports finished. Finishing then notifies the listener and queues the done task. It also
 * publishes pending gallery entries, dispatches EXPORT_DONE, balances the supervisor count and
 * clears the saver. Counters in the companion object are shared by all instances and decide
 * low-priority mode.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.content.ContentValues
import android.os.Build
import androidx.annotation.Keep
import license.SdkContext as ApplicationHolder
import backend.opengl.geometry.GlRect
import app.opengl.canvas.GlLayerRect
import app.opengl.canvas.VertexUtils
import app.opengl.canvas.GlRenderBuffer as Viewport
import backend.opengl.geometry.GlRect as RecyclableRect
import backend.opengl.geometry.RecyclerScope
import java.util.concurrent.atomic.AtomicInteger
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.saver.RoxSaverJPEG
import ly.img.android.pesdk.utils.SupervisorIdleAction
import ly.img.android.pesdk.utils.ThreadUtils
import output.OutputType
import app.opengl.programs.GlProgramShapeDraw
import backend.opengl.pool.LayerSource
import backend.opengl.pool.RenderRequestState
import export.ExportOptions as AbstractRoxSaver
import ly.img.android.pesdk.backend.operator.rox.saver.RoxSaverDefault
import tasks.ExportDoneTask
import app.opengl.texture.GlTexture

/**
 * The class [RoxSaveOperation] will be called to do a save Operation.
 *
 * This Operation will use different savers to export the given image or video.
 */
@Keep
open class RoxSaveOperation : RoxGlOperation() {
  private val loadState: LoadState by lazy { stateHandler.getState(LoadState::class.java) }
  private val showState: EditorShowState by lazy { stateHandler.getState(EditorShowState::class.java) }
  private val saveState: EditorSaveState by lazy { stateHandler.getState(EditorSaveState::class.java) }
  private val saveSettings: SaveSettings by lazy { stateHandler.getState(SaveSettings::class.java) }
  private val editorSaveState: EditorSaveState by lazy { stateHandler.getState(EditorSaveState::class.java) }

  override val estimatedMemoryConsumptionFactor: Float = 0.toFloat()
  /**
   * Set on the first saving pass and cleared on finish, so the supervisor count is raised once and
   * released once per export.
   */
  private var isStarted = false

  /**
   * Leaves an existing saver in place, so one saver lasts across all passes of an export; with a
   * null output format the when falls to the throwing branch.
   */
  private fun initSaver() {
    if (saveState.exportOptions == null) {

      // Source type 4 is exported with the video saver, if it can be created.
      saveState.exportOptions = if (loadState.sourceState == 4) {
        try {
          // Any exception from the lookup or constructor, such as a missing class, falls back to
          // RoxSaverDefault.
          val saver = Class.forName("ly.img.android.pesdk.backend.operator.rox.saver.RoxSaverVideo").getConstructor(RoxSaveOperation::class.java)
          saver.newInstance(this) as AbstractRoxSaver
        } catch (e1: Exception) {
          RoxSaverDefault(this)
        }
      } else when (editorSaveState.outputFormat?.ordinal) {
        2 -> RoxSaverDefault(this)
        1 -> RoxSaverJPEG(this)
        else -> throw RuntimeException("Can not save unknown format")
      }
    }
  }

  override fun doOperation(requested: LayerSource): GlTexture? {
    // contextLost is set by onRelease, so the first pass after a release lets the saver rebuild
    // its GL resources before it does more work.
    if (contextLost) {
      contextLost = false
      saveState.exportOptions?.onGlContextCreated()
    }

    if (editorSaveState.saving) {
      if (!isStarted) {
        isStarted = true
        // Headless renders skip the count; the same check on release keeps increments and releases
        // paired.
        if (!isHeadlessRendered) {
          ThreadUtils.glSupervisorInstance.activeCount.getAndIncrement()
        }
        initSaver()
      }
      val saver = saveState.exportOptions
        ?: throw RuntimeException("Export Saver lost")


      // Low priority needs all three conditions; for example, a hidden editor with
      // instancedForceLowPriority 1 and backgroundTaskCount 0 still runs at normal priority.
      saver.setLowPriority(!showState.isVisible && instancedForceLowPriority.get() > 0 && backgroundTaskCount.get() > 0)


      val previewTexture = saver.doAChunkOfWork()
      if (previewTexture != null) {
        showTextureInPreview(previewTexture)
      }

      if (saver.isFinished) {

        saveSettings.exportDoneListener?.onExportDone()

        val state = editorSaveState
        // The done task is posted to the main thread, so it may run after the lines below have
        // already cleared saving and dispatched EXPORT_DONE.
        if (state.stateHandler != null) {
          val loadSettings: LoadSettings = state.getState(LoadSettings::class.java)
          val sourceUri = loadSettings.source
          val outputUri = state.outputUri
          val handler: StateHandler = state.stateHandler!!
          ThreadUtils.runOnMainThread(ExportDoneTask(state, handler, sourceUri, outputUri))
        }
        // With saving false, the next pass takes the preview branch instead of the saver.
        state.saving = false
        val outputUri = state.outputUri
        val settings = state.getState(SaveSettings::class.java)
        // Only app external directory outputs on API 29 and above get their pending flag cleared;
        // any failure of the update is ignored.
        if (settings.outputTypeValue == OutputType.APP_EXTERNAL_DIRECTORY && outputUri != null
            && Build.VERSION.SDK_INT >= 29) {
          // Publish the gallery entry by clearing its pending flag.
          val values = ContentValues()
          values.put("is_pending", 0)
          try {
            ApplicationHolder.getContext().contentResolver.update(outputUri, values, null, null)
          } catch (e1: Throwable) {
          }
        }
        state.dispatchEvent("EditorSaveState.EXPORT_DONE", false)

        if (isStarted) {
          isStarted = false
          if (!isHeadlessRendered) {
            ThreadUtils.glSupervisorInstance.release(SupervisorIdleAction)
          }
        }
        // Clearing the saver makes the next export build a new one through initSaver.
        saveState.exportOptions = null
      } else {
        // Schedules another render pass, so the following chunk runs on the next call.
        flagAsDirty()
      }


      // Returns no texture while saving, so nothing is passed on as the layer output.
      return null
    } else {
      // Requests the source clipped to a rect at the origin with the view's width and height; the
      // request is recycled once the texture exists.
      val renderRequest = RenderRequestState.obtain(requested)
      renderRequest.solidRendering = false
      renderRequest.setClipping(
          RecyclableRect.obtain(
              0,
              0,
              showState.viewRect.width(),
              showState.viewRect.height()
          )
      )

      val texture = requestSourceAsTexture(renderRequest)
      renderRequest.recycle()
      return texture
    }

  }

  override fun glSetup(): Boolean {
    return true
  }

  override fun onRelease() {
    super.onRelease()
    contextLost = true
  }

  override fun onRebound() {
    super.onRebound()
  }

  /**
   * Draws only when a ground view is present; with a null drawRect it first recomputes
   * screenShape's vertices, and otherwise it draws with the vertices already set.
   */
  fun showTextureInPreview(texture: GlTexture, drawRect: RecyclableRect? = null) {

    if (showState.groundView.get()
        != null
    ) {
      if (drawRect == null) {
        // Both rects are added and marked in the scope, so scope.recycle returns them after the
        // vertices are written.
        val scope = RecyclerScope.obtain()
        val stageRect = showState.obtainStageRect()
        scope.items.add(stageRect)
        scope.mark(stageRect)
        val shape = screenShape
        val fitRect = RecyclableRect.obtainFitted(
            stageRect.width(),
            stageRect.height(),
            (showState.viewRect.width()).toFloat(),
            (showState.viewRect.height()).toFloat()
        )
        scope.items.add(fitRect)
        scope.mark(fitRect)
        // Flip vertically for GL coordinates.
        fitRect.set(fitRect.left, fitRect.bottom, fitRect.right, fitRect.top)
        // Throws IllegalStateException when no viewport is current; its size is used to convert
        // the vertices to GL coordinates.
        val width = (Viewport.current?.rect ?: throw IllegalStateException("No current Viewport")).width()
        val height = (Viewport.current?.rect ?: throw IllegalStateException("No current Viewport")).height()
        val vertices = shape.vertices
        fitRect.toVertices(vertices, false)
        VertexUtils.toGlCoordinates(vertices, width, height)
        shape.isDirty = true
        scope.recycle()
      }

      val screenShape = screenShape
      val drawToScreenProgram = drawToScreenProgram
      screenShape.enable(drawToScreenProgram)
      drawToScreenProgram.setUniformImage(texture)
      screenShape.draw()
      screenShape.disable()
    }
  }

  /**
   * These counters are process-wide; every acquire must be matched by a release, or low-priority
   * mode stays enabled or disabled wrongly.
   */
  companion object {
    @JvmField
    val instancedForceLowPriority = AtomicInteger(0)
    private val backgroundTaskCount = AtomicInteger(0)

    @JvmStatic
    fun acquireBackgroundEncoding() {
      backgroundTaskCount.incrementAndGet()
    }

    @JvmStatic
    fun releaseBackgroundEncoding() {
      backgroundTaskCount.decrementAndGet()
    }

    @JvmStatic
    fun backgroundEncodingIsRunning(): Boolean {
      return backgroundTaskCount.get() > 0
    }

    @JvmStatic
    fun acquireLowPriorityBackgroundEncoding() {
      instancedForceLowPriority.incrementAndGet()
    }

    @JvmStatic
    fun releaseLowPriorityBackgroundEncoding() {
      instancedForceLowPriority.decrementAndGet()
    }
  }



  private var contextLost = false

  private val screenShape: GlLayerRect by SetupInit(::GlLayerRect)
  private val drawToScreenProgram: GlProgramShapeDraw by SetupInit(::GlProgramShapeDraw)

}
