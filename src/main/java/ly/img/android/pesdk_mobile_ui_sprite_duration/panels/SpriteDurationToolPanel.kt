/*
 * Runs the sprite duration tool while it is attached. On attach, it remembers whether the video
 * was playing and then stops it. It fills the quick option list from UiConfigSpriteDuration and
 * routes clicks to play/pause, undo or redo. The trim slider's controls are enabled only while
 * playback is paused; the click handler and onPlayStateChanged both apply this rule. On detach,
 * playback restarts only if it was running when the panel attached. Changes to LayerListSettings
 * are the history this panel tracks.
 */
package ly.img.android.pesdk_mobile_ui_sprite_duration.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import androidx.annotation.Keep
import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.adapter.AdapterItem
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.panels.item.ActivatableOptionItem
import ly.img.android.pesdk.ui.panels.item.OptionItem2
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.utils.AnimatorEndListener
import ly.img.android.pesdk_mobile_ui_sprite_duration.model.state.UiConfigSpriteDuration
import ly.img.android.pesdk_mobile_ui_sprite_duration.widgets.TrimSpriteSlider

/**
 * Tool panel to trim the time range of the selected sprite layer.
 */
@Keep
open class SpriteDurationToolPanel @Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler) {

  override fun getLayoutResource(): Int = LAYOUT

  private val videoState: VideoState = stateHandler.getStateModel(VideoState::class)
  private val uiConfig: UiConfigSpriteDuration = stateHandler.getStateModel(UiConfigSpriteDuration::class)

  private var trimView: TrimSpriteSlider? = null
  private var quickListAdapter: ItemAdapter = ItemAdapter()
  /**
   * Set in onAttached and read in onDetached.
   */
  var videoWasInitiallyPlayed = false

  public override fun getHistoryLevel(): Int = -2

  public override fun onAttached(context: Context, panelView: View) {
    super.onAttached(context, panelView)
    // This must be captured before stopPlayback. Otherwise it would always read false and playback
    // would never resume on detach.
    videoWasInitiallyPlayed = videoState.isPlaying
    videoState.stopPlayback()

    val quickList = panelView.findViewById<HorizontalListView>(R.id.quickOptionList)
    // If the layout has no quickOptionList view, the adapter gets no items and no click handler.
    if (quickList != null) {
      quickListAdapter.setItems(createQuickOptionList())
      // Handles clicks on the quick options
      quickListAdapter.itemClickListener = ItemAdapter.ItemClickListener { item: AdapterItem? ->
        when ((item as? OptionItem2)?.mode ?: -1) {
          // Items that are not OptionItem2 map to -1, which matches no branch, so the click is
          // ignored.
          OPTION_PLAY_PAUSE -> {
            if (videoState.isPlaying) videoState.stopPlayback()
            else {
              videoState.startPlayback()
            }
            // Runs after the toggle. For example, pressing while playing stops playback, and the
            // slider controls become enabled.
            trimView?.controlsEnabled = !videoState.isPlaying
          }
          OPTION_UNDO -> {
            undoLocalState()
          }
          OPTION_REDO -> {
            redoLocalState()
          }
        }
      }

      quickList.adapter = quickListAdapter
    }
  }

  override fun onDetachPrevented(wasSaveOperation: Boolean) {
    super.onDetachPrevented(wasSaveOperation)
    (stateHandler.getStateModel(UiStateMenu::class)).notifyDetachPrevented()
  }

  public override fun onDetached() {
    // Only playback that was running at attach time is resumed. Playback started from the panel's
    // own play button has already been set before this point.
    if (videoWasInitiallyPlayed) {
      // Restart track if it was initially playing
      videoState.startPlayback()
    }
  }

  /**
   * Creates the quick options
   */
  open fun createQuickOptionList(): ArrayList<OptionItem2> = uiConfig.quickOptionListTrimView

  /**
   * Updates the state of the quick options when the [HistoryState] changes.
   */
  open fun onMenuChanged(historyState: HistoryState) {
    // Only ActivatableOptionItem items are updated. Play/pause reflects whether the video is playing, undo and redo
    // reflect whether the history at this panel's level allows the step, and any other ID stays
    // enabled.
    quickListAdapter.itemList.source.forEach { item ->
      if (item is ActivatableOptionItem) {
        item.enabled = when (item.mode) {
          OPTION_PLAY_PAUSE -> videoState.isPlaying
          OPTION_UNDO -> historyState.hasUndo(historyLevel)
          OPTION_REDO -> historyState.hasRedo(historyLevel)
          else -> true
        }
        // Without this call the adapter would not redraw the item with its new enabled state.
        quickListAdapter.markItemChanged(item)
      }
    }
  }

  fun onPlayStateChanged() {
    // Applies the same rule as the play/pause click: the controls are editable only while paused.
    trimView?.controlsEnabled = !videoState.isPlaying
  }

  fun onSettingsChangedEvents() {
    // Each call stores a local state, which the undo and redo options step through via
    // undoLocalState and redoLocalState.
    saveLocalState()
  }

  override fun preAttach(context: Context?, view: View) {
    super.preAttach(context, view)
    // If the layout has no trimSlider, trimView stays null. Every later use is null-safe, so the
    // panel works without it.
    trimView = view.findViewById<TrimSpriteSlider>(R.id.trimSlider)?.also {
      it.themeReader.setAttribute(1, true)
    }
  }

  /**
   * Sprite time ranges live on layers in LayerListSettings, which is the model the slider edits.
   */
  public override fun getHistorySettings() = arrayOf<Class<*>>(LayerListSettings::class.java)

  /**
   * Fades in over 300 ms while sliding up from one panel height below to its place. For example, a
   * 400 px tall panel starts 400 px lower.
   */
  override fun createShowAnimator(panelView: View): Animator = AnimatorSet().apply {
    playTogether(
        ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f),
        ObjectAnimator.ofFloat(panelView, "translationY", panelView.height.toFloat(), 0f)
    )
    addListener(AnimatorEndListener(panelView))
    duration = 300L
  }


  /**
   * The reverse of the show animation: it fades out and slides down by the panel's height over 300
   * ms.
   */
  override fun createExitAnimator(panelView: View): Animator = AnimatorSet().apply {
    playTogether(
        ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
        ObjectAnimator.ofFloat(panelView, "translationY", 0f, panelView.height.toFloat())
    )
    addListener(AnimatorEndListener(panelView))
    duration = 300L
  }

  companion object {
    private val LAYOUT = R.layout.imgly_panel_tool_sprite_duration

    /**
     * IDs of the quick options
     */
    const val OPTION_PLAY_PAUSE = 0
    /**
     * These match the modes given in UiConfigSpriteDuration.buildRows.
     */
    const val OPTION_UNDO = 1
    const val OPTION_REDO = 2

    /**
     * ID of this tool
     */
    const val TOOL_ID = "imgly_tool_sprite_duration"
  }

}
