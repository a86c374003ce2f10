/*
 * Tool panel for trimming a single video. onAttached captures the time labels, the TrimSlider and
 * the play/pause toggle. The toggle's checked state is the inverse of VideoState.isPlaying in both
 * directions. updateTimeLabels renders the playback position and the trimmed length as minutes and
 * seconds. TrimSettings is listed as history settings. Showing and hiding fade the panel while
 * sliding it by its own height.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import androidx.annotation.Keep
import com.simplemobiletools.gallery.prp.R
import license.Feature
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.widgets.TrimSlider
import ly.img.android.pesdk.utils.AnimatorEndListener
import kotlin.math.floor
import kotlin.math.max

class VideoTrimToolPanel @Keep constructor(stateHandler: StateHandler)
    : AbstractToolPanel(stateHandler) {


    override fun feature() = Feature.TRIM
    override fun getLayoutResource(): Int = R.layout.imgly_panel_tool_video_trim
    override fun getHistorySettings(): Array<Class<out Settings>> = arrayOf(
            TrimSettings::class.java
    )

    /**
     * Both states are fetched once at construction and shared with the rest of the editor.
     */
    private val videoState = stateHandler.getState(VideoState::class.java)
    private val trimSettings = stateHandler.getState(TrimSettings::class.java)

    private var durationView: TextView? = null
    private var currentTimeView: TextView? = null

    var trimSlider: TrimSlider? = null
    private var playPauseToggle: ToggleButton? = null

    override fun onDetached() {}

    override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)

        durationView = panelView.findViewById(R.id.duration)
        currentTimeView = panelView.findViewById(R.id.currentTime)

        trimSlider = panelView.findViewById(R.id.trimSlider)

        // The click listener reads the state the toggle has just switched to and turns it into a
        // play or pause request.
        panelView.findViewById<ToggleButton?>(R.id.playPauseToggle).let {
            playPauseToggle = it
            it?.setOnClickListener { updatePlayPause(true) }
        }

    }

    /**
     * A checked toggle means paused, so isPlaying becomes the inverse of isChecked. fromUser is
     * not read.
     */
    private fun updatePlayPause(fromUser: Boolean) {
        playPauseToggle?.let {
            videoState.isPlaying = !it.isChecked
        }
    }

    fun updatePlayPauseToggle() {
        // Mirrors VideoState back onto the toggle: checked while paused, unchecked while playing.
        playPauseToggle?.run { isChecked = !videoState.isPlaying }
    }

    fun updateTimeLabels() {

        val presentationTimeMS = max(videoState.presentationTime, 0L)
        // A negative maxTime is treated as no end trim, so the whole video duration is used. For a
        // duration of 30e9 with minTime 5e9 and maxTime -1, the trimmed length is 25e9, shown as 0
        // minutes 25 seconds.
        val fullDurationMS = max(
                (if (trimSettings.maxTime < 0) videoState.getDuration() else trimSettings.maxTime)
                        - trimSettings.minTime, 0L)

        durationView?.run {
            val secTime = (fullDurationMS / 1e9).toLong().toFloat()
            val minTime = floor(secTime / 60f).toLong()
            val secRest = (secTime - minTime * 60f).toLong()
            text = resources.getString(R.string.vesdk_trim_duration, minTime, secRest)
        }

        currentTimeView?.run {
            // The position is clamped at zero, divided by 1e9, truncated to whole seconds and then
            // split. 61e9 becomes 1 minute 1 second.
            val secTime = (presentationTimeMS / 1e9).toLong().toFloat()
            val minTime = floor(secTime / 60f).toLong()
            val secRest = (secTime - minTime * 60f).toLong()
            text = resources.getString(R.string.vesdk_trim_current_time, minTime, secRest)
        }

    }

    // region show hide
    override fun createExitAnimator(panelView: View): Animator {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(panelView, "translationY", 0f, panelView.height.toFloat()))
        animatorSet.addListener(AnimatorEndListener(panelView))
        animatorSet.duration = 300
        return animatorSet
    }

    override fun createShowAnimator(panelView: View): Animator {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(panelView, "translationY", panelView.height.toFloat(), 0f))
        animatorSet.addListener(AnimatorEndListener(panelView))
        val uiStateMenu = stateHandler.getStateModel(UiStateMenu::class)
        // When the current tool id is imgly_tool_trim, the panel appears at once with a duration
        // of 0. Otherwise it animates in over 300 ms.
        animatorSet.duration = if (uiStateMenu.currentToolId == "imgly_tool_trim") 0 else 300
        return animatorSet
    }
    // endregion
}
