/*
 * Maps event names to call actions for a video composition panel, grouped by where they run:
 * synchronously, on the main thread, or on a worker thread, plus one init call. The tables live in
 * the companion, so every registry instance hands out the same TreeMaps, ordered by event name.
 * The nested tasks and animatePanelVisibility all act on a VideoCompositionToolPanel. One task
 * passes the current HistoryState to onMenuChanged, and the other refreshes the time labels. The
 * function swaps the panel's running animator.
 */
package ly.img.android.pesdk.ui.panels

import java.util.TreeMap
import model.CallContext
import model.CallRegistry
import app.listener.FilterInitCall
import app.listener.StateChangeHandler
import ly.img.android.pesdk.backend.decoder.sound.BackdropCall
import ly.img.android.pesdk.backend.decoder.sound.BlendModeCall
import ly.img.android.pesdk.backend.decoder.sound.EventDispatcher
import ly.img.android.pesdk.backend.decoder.sound.PanelEventCall
import ly.img.android.pesdk.backend.decoder.sound.SoundEventCall
import ly.img.android.pesdk.backend.decoder.sound.g_2
import ly.img.android.pesdk.backend.decoder.sound.f_2
import ly.img.android.pesdk.backend.layer.LayerRefreshAction
import ly.img.android.pesdk.backend.layer.LayerUpdateAction
import ly.img.android.pesdk.backend.layer.MainThreadCallHandler
import ly.img.android.pesdk.backend.layer.MenuStateListener
import ly.img.android.pesdk.backend.layer.ReverseLayerCall
import ly.img.android.pesdk.backend.layer.SynchronyCallHandler
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.utils.ThreadUtils

class ToolPanelCallRegistry : CallRegistry {

    /**
     * Reads HistoryState from the call context when the task runs, not when it is built, so the
     * panel gets the state at execution time.
     */
    class MenuChangedTask(
        val panel: VideoCompositionToolPanel,
        val callContext: CallContext
    ) : ThreadUtils.ThreadTask() {
        override fun run() {
            panel.onMenuChanged(callContext.getState(HistoryState::class.java))
        }
    }

    class PanelRefreshTask(
        val panel: VideoCompositionToolPanel
    ) : ThreadUtils.ThreadTask() {
        override fun run() {
            panel.updateTimeLabels()
        }

    }

    /**
     * Each getter returns a companion-held object, so changes made to one of these maps are seen
     * by every registry instance.
     */
    override fun getInitCall(): CallRegistry.CallAction = Companion.initCall

    override fun getMainThreadCalls(): Map<String, CallRegistry.CallAction> = Companion.mainThreadCalls

    override fun getSynchronyCalls(): Map<String, CallRegistry.CallAction> = Companion.synchronyCalls

    override fun getWorkerThreadCalls(): Map<String, CallRegistry.CallAction> = Companion.workerThreadCalls

    companion object {

        @JvmField
        val defaultHandler = VideoCompositionSaveCallback()

        /**
         * An event name may appear in several tables with different actions. For example,
         * TrimSettings.END_TIME has one action here and another in mainThreadCalls.
         */
        @JvmField
        val synchronyCalls = TreeMap<String, CallRegistry.CallAction>().apply {
            put("TrimSettings.END_TIME", f_2(11))
            put("TrimSettings.START_TIME", g_2(12))
            put("VideoCompositionSettings.VIDEO_LIST_CHANGED", MenuStateListener(11))
            put("VideoCompositionSettings.VIDEO_START_TIME", SynchronyCallHandler(10))
        }

        @JvmField
        val mainThreadCalls = TreeMap<String, CallRegistry.CallAction>().apply {
            put("HistoryState.HISTORY_CREATED", LayerUpdateAction(10))
            put("HistoryState.REDO", LayerRefreshAction(10))
            put("HistoryState.UNDO", MainThreadCallHandler(9))
            put("TrimSettings.END_TIME", FilterInitCall(10))
            put("TrimSettings.MUTE_STATE", StateChangeHandler(11))
            put("TrimSettings.START_TIME", ReverseLayerCall(10))
            put("UiStateMenu.TOOL_STACK_CHANGED", SoundEventCall(10))
            put("VideoState.PRESENTATION_TIME", PanelEventCall(9))
            put("VideoState.VIDEO_START", BackdropCall(10))
            put("VideoState.VIDEO_STOP", BlendModeCall(11))
        }

        /**
         * Left empty, so this registry sends no event to a worker thread.
         */
        @JvmField
        val workerThreadCalls = TreeMap<String, CallRegistry.CallAction>()

        /**
         * Does nothing when visible is true, and also when the panel has no view. The target must
         * be a VideoCompositionToolPanel, or the cast throws. Any running animator is cancelled
         * before it is replaced, so the old animation stops before the new one starts. The show
         * animator is chosen while the panel is still the menu's current panel; otherwise the exit
         * animator is used.
         */
        @JvmStatic
        fun animatePanelVisibility(callContext: CallContext, target: Any, visible: Boolean) {
            val panel = target as VideoCompositionToolPanel
            if (visible) return
            val uiStateMenu = callContext.getState(UiStateMenu::class.java)
            val view = panel.toolView
            if (view != null) {
                panel.runningAnimator?.cancel()
                panel.runningAnimator = if (uiStateMenu.currentPanel == panel) {
                    panel.createShowAnimator(view)
                } else {
                    panel.createExitAnimator(view)
                }
                panel.runningAnimator?.start()
            }
        }

        @JvmField
        val initCall = EventDispatcher(10)
    }
}
