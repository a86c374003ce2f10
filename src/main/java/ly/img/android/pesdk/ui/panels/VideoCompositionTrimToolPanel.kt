/*
 * Tool panel for trimming the selected part of a video composition. preAttach points the
 * TrimSlider at VideoState's current part and captures the two time labels. onAttached fills the
 * quick option list from the composition UI config and routes its clicks to a listener bound to
 * this panel. updateTimeLabels and onMenuChanged refresh the labels and the option states from the
 * shared VideoState and TrimSettings. Leaving the panel clears the selected part. Showing and
 * hiding fade the panel while sliding it by its own height.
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
import license.Feature
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigComposition
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.ActivatableOptionItem
import ly.img.android.pesdk.ui.panels.item.OptionItem2
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.TrimSlider
import ly.img.android.pesdk.utils.AnimatorEndListener
import ly.img.android.pesdk.utils.DataSourceArrayList
import model.Part
import ly.img.android.pesdk.ui.panels.item.PanelItem
import kotlin.math.floor
import kotlin.math.max

class VideoCompositionTrimToolPanel @Keep constructor(stateHandler: StateHandler)
    : AbstractToolPanel(stateHandler) {

    override fun feature() = Feature.TRIM
    override fun getLayoutResource(): Int = R.layout.imgly_panel_tool_video_composition_trim
    /**
     * Returns an empty array, so this panel declares no settings classes for history.
     */
    override fun getHistorySettings(): Array<Class<out Settings>> = emptyArray()

    val videoCompositionSettings = stateHandler.getStateModel(VideoCompositionSettings::class)
    private val trimSettings = stateHandler.getStateModel(TrimSettings::class)

    val videoState = stateHandler.getStateModel(VideoState::class)
    val uiStateMenu = stateHandler.getStateModel(UiStateMenu::class)
    private val uiConfigComposition = stateHandler.getStateModel(UiConfigComposition::class)

    /**
     * Set only in onAttached, and only if the layout has a quickOptionList view. Calling
     * onMenuChanged before that throws UninitializedPropertyAccessException.
     */
    private lateinit var quickOptionList: DataSourceArrayList<PanelItem>

    private lateinit var quickListAdapter: ItemAdapter

    private var durationView: TextView? = null
    private var currentTimeView: TextView? = null

    override fun onDetached() {}

    override fun preAttach(context: Context?, view: View) {
        super.preAttach(context, view)

        (view.findViewById<TrimSlider>(R.id.trimSlider))?.apply {
            themeReader.setAttribute(1, true)
            // The slider is bound to whichever part VideoState holds at attach time.
            // onBeforeDetach clears that part again.
            selectedVideo = videoState.videoPart
        }

        durationView = view.findViewById(R.id.duration)
        currentTimeView = view.findViewById(R.id.currentTime)
    }

    /**
     * Enables an activatable option only if its mode is 2 and the video is playing. Every other
     * activatable option is disabled. Each one is marked changed so the list redraws it.
     * historyState is not read.
     */
    fun onMenuChanged(historyState: HistoryState) {
        quickOptionList.forEach { optionItem ->
            when (optionItem) {
                is ActivatableOptionItem -> {
                    optionItem.enabled =
                            optionItem.mode == 2 && videoState.isPlaying
                    quickListAdapter.markItemChanged(optionItem)
                }

            }
        }

    }

    override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)

        (panelView.findViewById<HorizontalListView>(R.id.quickOptionList))?.also { quickOptionListView ->

            quickListAdapter = ItemAdapter()
            // The adapter shares this list object from UiConfigComposition, so onMenuChanged edits
            // the configured items themselves.
            quickOptionList = uiConfigComposition.quickOptionListTrimView

            quickListAdapter.setItems(quickOptionList)
            quickListAdapter.itemClickListener = VideoCompositionTrimItemClickListener(this@VideoCompositionTrimToolPanel)

            quickOptionListView.adapter = quickListAdapter
        }

    }

    /**
     * Does nothing while no video part is selected. The current time is the presentation time plus
     * the trim start, mapped into the part's local time and measured from the part's start. The
     * duration is the part's length minus the trim start. Both are clamped at zero.
     */
    fun updateTimeLabels() {
        val vp: Part = videoState.videoPart ?: return

        val fullLocal: Long = videoState.presentationTime.let {
            vp.toLocalTime(it + videoState.getTrimSettings().minTime, false)
        }

        val fullTimeMS = max(fullLocal - vp.startTime, 0L)
        val fullDurationMS = max(vp.duration - trimSettings.minTime, 0L)

        durationView?.run {
            // The value is divided by 1e9 and truncated to whole seconds, then split into minutes
            // and seconds. For 125,000,000,000 the result is 125 s, giving minutes 2 and seconds
            // 5.
            val secTime = (fullDurationMS / 1e9).toLong().toFloat()
            val minTime = floor(secTime / 60f).toLong()
            val secRest = (secTime - minTime * 60f).toLong()
            text = resources.getString(R.string.vesdk_trim_duration, minTime, secRest)
        }

        currentTimeView?.run {
            val secTime = (fullTimeMS / 1e9).toLong().toFloat()
            val minTime = floor(secTime / 60f).toLong()
            val secRest = (secTime - minTime * 60f).toLong()
            text = resources.getString(R.string.vesdk_trim_current_time, minTime, secRest)
        }
    }

    // region show hide
    override fun isCancelable(): Boolean {
        return false
    }

    override fun createExitAnimator(panelView: View): Animator {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(panelView, "translationY", 0f, panelView.height.toFloat()))
        animatorSet.addListener(AnimatorEndListener(panelView))
        // The exit runs for 600 ms, twice as long as the 300 ms show animation.
        animatorSet.duration = 600
        return animatorSet
    }

    override fun createShowAnimator(panelView: View): Animator {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(panelView, "translationY", panelView.height.toFloat(), 0f))
        animatorSet.addListener(AnimatorEndListener(panelView))
        animatorSet.duration = 300
        return animatorSet
    }

    /**
     * Clears the selected part before the base detach runs, so the part does not stay selected
     * after the panel closes.
     */
    override fun onBeforeDetach(panelView: View, revertChanges: Boolean): Int {
        videoState.videoPart = null
        return super.onBeforeDetach(panelView, revertChanges)
    }
    // endregion
}
