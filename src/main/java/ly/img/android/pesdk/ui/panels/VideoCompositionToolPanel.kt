/*
 * Shows the video composition tool: a horizontal list of quick options whose enabled states follow
 * playback and undo/redo history, plus labels for the current playback time and the trimmed
 * duration. The panel cannot be cancelled. canDetach refuses to let it close while the composition
 * has no parts and the loaded source is empty, and a refused detach is reported to UiStateMenu.
 * Its history level and settings decide which undo and redo steps the option states reflect.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.annotation.Keep

import com.simplemobiletools.gallery.prp.R

import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigComposition
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.ActivatableOptionItem
import ly.img.android.pesdk.ui.panels.item.PanelItem
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.TrimSlider
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.utils.AnimatorEndListener
import license.Feature
import kotlin.math.floor

open class VideoCompositionToolPanel @Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler) {

    var quickOptions: DataSourceArrayList<PanelItem>? = null
    var itemAdapter: ItemAdapter? = null
    var durationView: TextView? = null
    var currentTimeView: TextView? = null
    val videoCompositionSettings: VideoCompositionSettings = stateHandler.getStateModel(VideoCompositionSettings::class)
    val trimSettings: TrimSettings = stateHandler.getStateModel(TrimSettings::class)
    val videoState: VideoState = stateHandler.getStateModel(VideoState::class)
    val loadState: LoadState = stateHandler.getStateModel(LoadState::class)
    val uiConfigComposition: UiConfigComposition = stateHandler.getStateModel(UiConfigComposition::class)

    var runningAnimator: Animator? = null

    /**
     * Mode 0 follows whether the video can play, and modes 1 and 2 follow undo and redo at this
     * panel's history level; any other mode is disabled. Each activatable item is marked changed
     * so the adapter redraws it. Nothing happens until onAttached has set quickOptions.
     */
    fun onMenuChanged(state: HistoryState) {
        val quickOptions2 = quickOptions ?: return
        quickOptions2.forEach {
            if (it is ActivatableOptionItem) {
                it.enabled = when (it.mode) {
                    0 -> videoState.canPlay()
                    1 -> state.hasUndo(getHistoryLevel())
                    2 -> state.hasRedo(getHistoryLevel())
                    else -> false
                }
                itemAdapter?.markItemChanged(it)
            }
        }
    }


    final override fun getLayoutResource() = R.layout.imgly_panel_tool_video_composition

    /**
     * onMenuChanged checks undo and redo at this level, and history here covers TrimSettings and
     * VideoCompositionSettings.
     */
    final override fun getHistoryLevel(): Int = 1

    final override fun getHistorySettings() = arrayOf<Class<out ImglySettings>>(
            TrimSettings::class.java,
            VideoCompositionSettings::class.java)

    final override fun feature() = Feature.COMPOSITION

    final override fun isCancelable(): Boolean = false

    /**
     * Reads the part list under its read lock, released in finally even when reading throws.
     * Detaching is allowed if parts exist or the source type is not EMPTY; no parts plus an empty
     * source refuses it.
     */
    final override fun canDetach(): Boolean {
        videoCompositionSettings.acquirePartListReadLock()
        return try {
            videoCompositionSettings.parts
            videoCompositionSettings.parts.isNotEmpty() ||
                    loadState.videoSource?.sourceType != VideoSource.SOURCE_TYPE.EMPTY
        } finally {
            videoCompositionSettings.releasePartListReadLock()
        }
    }

    /**
     * The duration is 0 when the current tool is the composition tool, so the panel appears at
     * once; otherwise it fades and slides in over 300 ms.
     */
    final override fun createShowAnimator(panel: View): Animator {
        val isSplitListShown = stateHandler.getStateModel(UiStateMenu::class).currentToolId == "imgly_tool_composition"
        return AnimatorSet().apply {
            playTogether(
                    ObjectAnimator.ofFloat(panel, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(panel, "translationY", panel.height.toFloat(), 0f)
            )
            addListener(AnimatorEndListener(panel))
            setDuration(if (isSplitListShown) 0L else 300L)
        }
    }

    /**
     * The exit runs for 600 ms, twice the length of the animated show.
     */
    final override fun createExitAnimator(panel: View): Animator {
        return AnimatorSet().apply {
            playTogether(
                    ObjectAnimator.ofFloat(panel, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(panel, "translationY", 0f, panel.height.toFloat())
            )
            addListener(AnimatorEndListener(panel))
            setDuration(600L)
        }
    }


    /**
     * Grabs the time labels before attaching so updateTimeLabels can fill them, and sets a theme
     * attribute on the trim slider when one exists.
     */
    final override fun preAttach(context: Context, rootView: View) {
        super.preAttach(context, rootView)
        durationView = rootView.findViewById(R.id.duration)
        currentTimeView = rootView.findViewById(R.id.currentTime)
        rootView.findViewById<TrimSlider>(R.id.trimSlider)?.let {
            it.themeReader.setAttribute(1, true)
        }
    }

    /**
     * Returns early without a quick-option list, leaving quickOptions and itemAdapter null.
     * Otherwise the adapter shows the same list that onMenuChanged updates.
     */
    final override fun onAttached(context: Context, rootView: View) {
        super.onAttached(context, rootView)
        val list = rootView.findViewById<HorizontalListView>(R.id.quickOptionList) ?: return
        quickOptions = uiConfigComposition.quickOptionList
        itemAdapter = ItemAdapter().also { adapter ->
            adapter.setItems(uiConfigComposition.quickOptionList)
            adapter.itemClickListener = VideoCompositionToolItemClickListener(this)
            list.adapter = adapter
        }
    }

    final override fun onDetached() {}

    /**
     * After the base handling, UiStateMenu is notified that a detach was refused.
     */
    final override fun onDetachPrevented(justHidePanel: Boolean) {
        super.onDetachPrevented(justHidePanel)
        (stateHandler.getStateModel(UiStateMenu::class)).notifyDetachPrevented()
    }

    //   ##############################
    // @section[Other Functions]
    //   ##############################

    fun updateTimeLabels() {
        // Times are in nanoseconds, as the division by 1E9 shows; a negative presentation time
        // counts as 0.
        var currentTime = videoState.presentationTime
        if (currentTime < 0) {
            currentTime = 0L
        }
        // A negative end time means no trim end, so the total duration is used. The shown length
        // is end minus start, floored at 0. Example: start 2e9, end 65e9 gives 63 s, which shows
        // as 1 min 3 s.
        val totalDuration = (if (trimSettings.endTime >= 0) trimSettings.endTime else videoState.totalDuration())
        var time = totalDuration - trimSettings.startTime

        if (time < 0) {
            time = 0
        }

        currentTimeView?.let { view ->
            val seconds = (currentTime / 1E9).toLong().toFloat()
            val minutes = floor(seconds / 60f).toLong()
            view.text = view.resources.getString(R.string.vesdk_trim_current_time, minutes, (seconds - minutes * 60f).toLong())
        }

        durationView?.let { view ->
            val seconds = (time / 1E9).toLong().toFloat()
            val minutes = floor(seconds / 60f).toLong()
            view.text = view.resources.getString(R.string.vesdk_trim_duration, minutes, (seconds - minutes * 60f).toLong())
        }
    }

}
