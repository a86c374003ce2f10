package ly.img.android.pesdk_mobile_ui_sprite_duration.widgets

import android.content.Context
import android.util.AttributeSet
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings
import ly.img.android.pesdk.ui.widgets.TrimSlider

/**
 * Trim slider that edits the time range of the selected sprite layer.
 */
open class TrimSpriteSlider(
    context: Context, attrs: AttributeSet?
) : TrimSlider(context, attrs) {

  private val layerSettings by lazy { stateHandler.getStateModel(LayerListSettings::class) }
  /**
   * Null when the selected layer is not a sprite; the getters then fall back to the global trim
   * range and the setters do nothing.
   */
  private val spriteTrimSettings  get() = (layerSettings.r as? SpriteLayerSettings)
  private val trimSettings by lazy { stateHandler.getStateModel(TrimSettings::class) }
  private val videoState by lazy { stateHandler.getStateModel(VideoState::class) }

  init {
    // Limit checks are off, so the sprite range is not forced into the video's trim limits.
    checkLimits = false
    themeReader.apply {
      arrayOf(
          2 to false,
          10 to true,
          4 to true,
          5 to false
      ).forEach { (id, bool) -> d(id, bool) }
    }
    // The visible window spans the global trim bounds, so sprite times are shown relative to that
    // range.
    minVisibleTimeInNano = trimSettings.U()
    maxVisibleTimeInNano = trimSettings.O()

    getStartTimeInNanoseconds = {
      spriteTrimSettings?.startTime?.timeInNanoseconds
          ?: trimSettings.startTime.timeInNanoseconds
    }
    // Negative times are clamped to 0; for example, -5 ns becomes 0 ns.
    setStartTimeInNanoseconds = {
      spriteTrimSettings?.startTime = Math.max(0L, it).nanoseconds_
    }
    getCurrentTimeInNanoseconds = { videoState.currentTime.timeInNanoseconds }
    setCurrentTimeInNanoseconds = { videoState.setSeekPosition(it.nanoseconds_) }
    getEndTimeInNanoseconds = {
      spriteTrimSettings?.endTime?.timeInNanoseconds ?: trimSettings.endTime.timeInNanoseconds
    }
    // Start and duration are set in one call, so dragging the whole range does not pass through an
    // invalid start/end pair.
    setStartAndDuration = { start, duration ->
      spriteTrimSettings?.setStartAndDuration(start.nanoseconds_, duration.nanoseconds_)
    }
    setEndTimeInNanoseconds = {
      spriteTrimSettings?.endTime = Math.max(0L, it).nanoseconds_
    }
    onSeekDone = {
      videoState.setSeekPosition(it.nanoseconds_)
    }
  }

  /**
   * The duration is passed as an offset from trimSettings.U(). For example, 8 s with U() = 2 s
   * gives 6 s.
   */
  final override fun m(duration: Long) =
      super.m(duration - trimSettings.U())
}
