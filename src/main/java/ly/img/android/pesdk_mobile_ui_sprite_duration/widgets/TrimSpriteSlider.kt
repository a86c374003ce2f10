/*
 * Connects TrimSlider's getter and setter callbacks to the selected sprite layer, video playback
 * and the global TrimSettings. Reads use the selected layer when it is a SpriteLayerSettings and
 * otherwise fall back to TrimSettings. Writes are dropped when no sprite layer is selected. The
 * visible range is set once, at construction, from TrimSettings.
 */
package ly.img.android.pesdk_mobile_ui_sprite_duration.widgets

import android.content.Context
import android.util.AttributeSet
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings
import ly.img.android.pesdk.ui.widgets.TrimSlider
import kotlin.math.min

/**
 * Trim slider that edits the time range of the selected sprite layer.
 */
open class TrimSpriteSlider(
    context: Context, attrs: AttributeSet?
) : TrimSlider(context, attrs) {

  private val layerSettings by lazy { stateHandler.getStateModel(LayerListSettings::class) }
  /**
   * Re-read on every access, so the slider follows selection changes without being rebuilt.
   */
  private val spriteTrimSettings  get() = (layerSettings.selectedLayer as? SpriteLayerSettings)
  private val trimSettings by lazy { stateHandler.getStateModel(TrimSettings::class) }
  private val videoState by lazy { stateHandler.getStateModel(VideoState::class) }

  init {
    checkLimits = false
    themeReader.apply {
      arrayOf(
          2 to false,
          10 to true,
          4 to true,
          5 to false
      ).forEach { (id, bool) -> setAttribute(id, bool) }
    }
    minVisibleTimeInNano = trimSettings.trimStart
    // A negative trimEnd means the visible range has no upper bound. For example, -1 becomes
    // Long.MAX_VALUE.
    maxVisibleTimeInNano = trimSettings.trimEnd.takeIf { it >= 0 } ?: Long.MAX_VALUE

    getStartTimeInNanoseconds = {
      spriteTrimSettings?.startTimeInNano
          ?: trimSettings.startTime
    }
    // Negative starts are clamped. For example, -5 becomes 0.
    setStartTimeInNanoseconds = {
      spriteTrimSettings?.startTimeInNano = Math.max(0L, it)
    }
    getCurrentTimeInNanoseconds = { videoState.currentTime }
    // Asks for a seek and returns the requested time, not the time the video actually reaches.
    setCurrentTimeInNanoseconds = { videoState.seekTime.requestTime(it); it }
    // The end is capped at the video length. For example, a sprite ending at 12 s in a 10 s video
    // reports 10 s.
    getEndTimeInNanoseconds = {
      min(spriteTrimSettings?.getEndTimeInNano() ?: trimSettings.endTime, videoDurationInNanoseconds)
    }
    setStartAndDuration = { start, duration ->
      spriteTrimSettings?.setStartAndDuration(start, duration)
    }
    // Negative ends are clamped to 0, the same way as starts.
    setEndTimeInNanoseconds = {
      spriteTrimSettings?.endTimeInNanoValue = Math.max(0L, it)
    }
    // After a seek finishes, the slider's current time is requested again.
    onSeekDone = {
      videoState.seekTime.requestTime(currentTimeInNanoseconds)
    }
  }

  /**
   * The duration is passed as an offset from the trim start. For example, 8 s with a 2 s start
   * gives 6 s.
   */
  final override fun formatDuration(duration: Long) =
      super.formatDuration(duration - trimSettings.trimStart)
}
