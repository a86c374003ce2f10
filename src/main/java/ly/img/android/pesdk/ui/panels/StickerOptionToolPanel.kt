/*
 * Edits the selected image sticker layer from a tool panel. It shows a filtered option list and a
 * quick option list, both taken from the sticker UI config, and routes each clicked item by its
 * numeric mode. A click can open another tool, flip, rotate, reorder, remove, undo or redo, or
 * choose which sticker value the seek slider edits. onAttached wires the views and adapters and
 * then calls refresh, which binds stickerSettings to the selected layer, rebuilds the filter and
 * calls setOptionMode, which drives animateSeekBar. Click handling, slider callbacks and the
 * refresh methods share optionMode and stickerSettings, and several public methods return early
 * until onAttached has initialized the lateinit lists.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View

import androidx.annotation.Keep

import com.simplemobiletools.gallery.prp.R

import app.itemlist.FilteredIdItemList
import optionmode.OptionMode

import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.adapter.AdapterItem
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.ActivatableOptionItem
import ly.img.android.pesdk.ui.panels.item.OptionItem2
import ly.img.android.pesdk.ui.panels.item.RemoveBackgroundItem
import ly.img.android.pesdk.ui.panels.item.StickerColorOptionItem
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.utils.AnimatorEndListener

/**
 * Sticker option Tool Panel implementation
 *
 * @param stateHandler StateHandler from the Editor
 * @constructor Create StickerOptionToolPanel
 */
open class StickerOptionToolPanel @Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler),
    ItemAdapter.ItemClickListener<AdapterItem>,
    SeekSlider.OnSeekBarChangeListener {

  /**
   * Set by refresh to the selected layer only when that layer is an ImageStickerLayerSettings,
   * otherwise null, and cleared in onDetached. While it is null, every edit made through ?. does
   * nothing.
   */
  var stickerSettings: ImageStickerLayerSettings? = null

  lateinit var optionsListView: HorizontalListView
  lateinit var quickOptionListView: HorizontalListView

  lateinit var listAdapter: ItemAdapter
  lateinit var quickListAdapter: ItemAdapter
  /**
   * Whether this list is initialized is the guard that refreshSpriteValues, animateSeekBar,
   * refreshToggleOption and toggleFlipState check before doing any work.
   */
  lateinit var optionList: FilteredIdItemList<OptionItem2>
  lateinit var quickOptionList: DataSourceArrayList<OptionItem2>

  lateinit var seekBar: SeekSlider

  /**
   * Holds the seek bar animation in progress so that the next animateSeekBar call can cancel it
   * before starting its own.
   */
  var runningAnimator: AnimatorSet? = null

  /**
   * refresh sets this to true only for a temporary sticker asset whose loadingIndex is 2.
   * toggleFlipState inverts it and refilters the option list.
   */
  var flipped = false

  /**
   * Both state models are fetched once at construction and kept for the panel's lifetime.
   */
  val layerListSettings: LayerListSettings = this.stateHandler.getStateModel(LayerListSettings::class.java)
  val uiConfig: UiConfigSticker = this.stateHandler.getStateModel(UiConfigSticker::class.java)

  // 1 hides the seek bar, 2 to 5 select the sticker value that the seek bar adjusts
  var optionMode: Int = 1
    private set

  //region SeekBar

  /** {@inheritDoc}  */
  override fun onProgressChanged(bar: SeekSlider, progress: Float) {
    // Positive contrast is doubled, so a slider value of 0.5 stores contrast 1.0, while a negative
    // value such as -0.5 is stored unchanged. animateSeekBar halves positive contrast when it maps
    // the value back. In mode 1, or any mode outside 2 to 5, the settings are not touched.
    var value = progress
    when (optionMode) {
      2 -> {
        if (progress > 0) {
          value = progress * 2
        }
        stickerSettings?.let {
          it.contrastValue = value
          it.markDirty()
        }
      }
      3 -> {
        stickerSettings?.let {
          it.saturationValue = value
          it.markDirty()
        }
      }
      4 -> {
        stickerSettings?.let {
          it.brightnessValue = value
          it.markDirty()
        }
      }
      5 -> {
        stickerSettings?.let {
          it.opacityValue = value
          it.markDirty()
        }
      }
    }
  }

  /** {@inheritDoc}  */
  override fun onStopTrackingTouch(bar: SeekSlider) {
    // saveLocalState is called only when the drag ends, so the progress events during a drag do
    // not each save state.
    saveLocalState()
  }

  //endregion

  //region Preview Animation
  override fun createExitAnimator(panelView: View): Animator {
    // Fades the panel out while it slides down by the height of the options list.
    return AnimatorSet().apply {
      playTogether(
          ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
          ObjectAnimator.ofFloat(panelView, "translationY", 0f, optionsListView.height.toFloat())
      )
      addListener(AnimatorEndListener(panelView))
      duration = 300L
    }
  }

  /**
   * The quick list ends offset by the slider's height, the same offset onAttached gives it while
   * the slider is hidden.
   */
  override fun createShowAnimator(panelView: View): Animator {
    return AnimatorSet().apply {
      playTogether(
          ObjectAnimator.ofFloat(optionsListView, "alpha", 0f, 1f),
          ObjectAnimator.ofFloat(quickOptionListView, "alpha", 0f, 1f),
          ObjectAnimator.ofFloat(optionsListView, "translationY", optionsListView.height.toFloat(), 0f),
          ObjectAnimator.ofFloat(quickOptionListView, "translationY", quickOptionListView.height / 2f, seekBar.height.toFloat())
      )
      addListener(AnimatorEndListener(optionsListView, quickOptionListView))
      duration = 300L
    }
  }

  /**
   * LayerListSettings is the only model listed for this panel's history.
   */
  override fun getHistorySettings(): Array<Class<*>> {
    return arrayOf(LayerListSettings::class.java)
  }

  override fun getLayoutResource() = R.layout.imgly_panel_tool_sticker_options

  //endregion

  //region Handle tool state

  val menuState: UiStateMenu
    get() = stateHandler.getStateModel(UiStateMenu::class.java)

  override fun onAttached(context: Context, panelView: View) {
    super.onAttached(context, panelView)

    // requireViewById throws if the layout has no view with that id.
    seekBar = panelView.requireViewById(R.id.seekBar)
    optionsListView = panelView.requireViewById(R.id.optionList)
    optionsListView.setAnimated(false)
    quickOptionListView = panelView.requireViewById(R.id.quickOptionList)

    seekBar.setOnSeekBarChangeListener(this)


    // The slider starts hidden: transparent, ranged -1 to 1, value 0 and shifted down by its own
    // height, and the quick list gets the same shift. Before layout the height is 0, so neither
    // view is shifted at that point.
    run {
      // Init values of the SeekBar
      seekBar.min = -1f
      seekBar.max = 1f
      seekBar.alpha = 0f
      seekBar.value = 0f
      seekBar.translationY = seekBar.height.toFloat()
      quickOptionListView.translationY = seekBar.height.toFloat()
    }

    // The options adapter shows a FilteredIdItemList over the config's option list. refresh later
    // gives it a filter for the selected sticker.
    listAdapter = ItemAdapter()
    val list = FilteredIdItemList<OptionItem2>()
    list.setSource(uiConfig.optionList)
    optionList = list
    listAdapter.itemClickListener = this
    listAdapter.setItems(list)
    optionsListView.setAdapter(listAdapter)

    quickListAdapter = ItemAdapter()
    // The quick list is the config's own list object, so both update methods and the adapter work
    // on the same instance.
    quickOptionList = uiConfig.quickOptionList
    quickListAdapter.setItems(quickOptionList)
    quickListAdapter.itemClickListener = this
    quickOptionListView.setAdapter(quickListAdapter)

    // refresh must run after optionList is assigned, because it sets that list's filter.
    refresh()

  }

  /**
   * On the tool panel will be detached
   */
  override fun onBeforeDetach(panelView: View, showAnimation: Boolean): Int {
    // Deactivates the sticker before the base class handles the detach.
    stickerSettings?.setActive(false, true)
    return super.onBeforeDetach(panelView, showAnimation)
  }

  override fun onDetached() {
    stickerSettings = null
  }
  //endregion

  //region ItemClickListener
  /** {@inheritDoc}  */

  override fun onItemClick(entity: AdapterItem?) {
    // Both adapters send their clicks here, and an item that is not an OptionItem2 makes this cast
    // throw.
    entity as OptionItem2
    when (entity.mode) {
      0 -> menuState.openTool("imgly_tool_sticker_selection")
      1 -> {
        menuState.openTool("imgly_tool_sticker_tint_color")
        setOptionMode(1)
      }
      2 -> {
        menuState.openTool("imgly_tool_sticker_ink_color")
        setOptionMode(1)
      }
      3 -> {
        stickerSettings
            ?.flipHorizontal()

        saveLocalState()
        setOptionMode(1)
      }
      4 -> {
        stickerSettings
            ?.flipVertical()

        saveLocalState()
        setOptionMode(1)
      }
      5 -> {
        stickerSettings?.also {
          // The sticker's rotation is set to the negated global rotation, so a rotation of 90
          // gives -90. The position and placement changes are then recorded on the layer.
          it.rotationValue = -stateHandler.getStateModel(TransformSettings::class.java).getRotation()
          it.addStateChange("SpriteLayer.POSITION")
          it.addStateChange("SpriteLayer.PLACEMENT_INVALID")
        }
        saveLocalState()
      }
      6 -> {
        stickerSettings
            ?.also {
              layerListSettings.bringToFront(it)
              saveLocalState()
            }

        setOptionMode(1)
      }
      7 -> {
        stickerSettings?.also {
          // With no sticker bound, nothing is removed and no state is saved.
          layerListSettings.removeLayer(it)
          // Removing the sticker saves an end state instead of a local one.
          saveEndState()
        }
      }
      8 -> {
        // Mode 8 redoes and mode 9 undoes; updateUndoRedoItems enables these two items to match.
        redoLocalState()
      }
      9 -> {
        undoLocalState()
      }
      // Modes 10 to 13 choose slider modes 2 to 5. Clicking the same item again closes the slider,
      // because setOptionMode toggles back to 1.
      10 -> setOptionMode(2)
      11 -> setOptionMode(3)
      12 -> setOptionMode(4)
      13 -> setOptionMode(5)
      14 -> {
        menuState.openTool("imgly_tool_sticker_selection")
        setOptionMode(1)
      }
      15 -> {
        setOptionMode(1)
        stickerSettings?.also {
          // The flag is inverted first and the new state is saved after.
          it.removeBackground = !it.removeBackground
          saveLocalState()
        }
      }
      16 -> {
        // Local state is saved before the duration tool opens.
        saveLocalState()
        menuState.openTool("imgly_tool_sprite_duration")
      }

    }
  }

  //endregion

  fun setOptionMode(mode: Int) {
    // Asking for the mode already active returns to mode 1 and clears the list selection: mode 3
    // followed by setOptionMode(3) gives 1, and setOptionMode(1) while in mode 1 stays 1 and
    // clears the selection. The slider is animated on every call, even when nothing changed.
    if (optionMode == mode) {
      optionMode = 1
      listAdapter.selectItem(null)
    } else {
      optionMode = mode
    }
    animateSeekBar()
  }

  fun refreshSpriteValues() {
    if (!::optionList.isInitialized) return

    if (stickerSettings == null) return

    // Only StickerColorOptionItem entries change: mode 2 takes the solid color and mode 1 the
    // colorize color, with -1 when the value is missing. Each changed item is marked as changed in
    // the adapter.
    for (item in optionList) {
      if (item !is StickerColorOptionItem) continue
      when (item.mode) {
        2 -> {
          item.colorIndex = stickerSettings?.solidColorValue ?: -1
          item.setDirtyFlag(true)
          listAdapter.markItemChanged(item)
        }
        1 -> {
          item.colorIndex = stickerSettings?.colorizeColorValue ?: -1
          item.setDirtyFlag(true)
          listAdapter.markItemChanged(item)
        }
      }
    }
  }

  fun animateSeekBar() {
    if (!::optionList.isInitialized) return

    var value = 0f
    var showSeekBar = false
    // With no sticker bound, each slider mode targets positive infinity. Positive contrast is
    // halved for display, so a stored 1.0 shows as 0.5, the inverse of onProgressChanged. Any
    // optionMode outside 1 to 5 throws.
    when (optionMode) {
      2 -> {
        value = stickerSettings?.contrastValue ?: Float.POSITIVE_INFINITY
        if (value > 0) value /= 2.toFloat()
        showSeekBar = true
      }
      3 -> {
        value = stickerSettings?.saturationValue ?: Float.POSITIVE_INFINITY
        showSeekBar = true
      }
      4 -> {
        value = stickerSettings?.brightnessValue ?: Float.POSITIVE_INFINITY
        showSeekBar = true
      }
      5 -> {
        value = stickerSettings?.opacityValue ?: Float.POSITIVE_INFINITY
        showSeekBar = true
      }
      1 -> value = 0f
      else -> throw NoWhenBranchMatchedException()
    }
    // Animation Section
    runningAnimator?.let {
      // Cancelling the previous set stops two sets from animating the same slider properties. That
      // set's listener then skips its visibility change.
      it.cancel()
      runningAnimator = null
    }
    AnimatorSet().apply {
      // The slider range for each mode comes from OptionMode and is animated from the current min
      // and max. The quick list's start offset is taken from the slider's translationY, not its
      // own, and it ends at the same target as the slider.
      playTogether(
          ObjectAnimator.ofFloat(seekBar, "min", seekBar.min, OptionMode.minValue(optionMode)),
          ObjectAnimator.ofFloat(seekBar, "max", seekBar.max, OptionMode.maxValue(optionMode)),
          ObjectAnimator.ofFloat(seekBar, "value", seekBar.value, value),
          ObjectAnimator.ofFloat(seekBar, "alpha", seekBar.alpha, if (showSeekBar) 1f else 0f),
          ObjectAnimator.ofFloat(seekBar, "translationY", seekBar.translationY, if (showSeekBar) 0f else seekBar.height.toFloat()),
          ObjectAnimator.ofFloat(quickOptionListView, "translationY", seekBar.translationY, if (showSeekBar) 0f else seekBar.height.toFloat())
      )

      addListener(object : Animator.AnimatorListener {

        // The flag belongs to this one set, so a cancelled set leaves visibility as it is. The
        // next set's onAnimationStart makes the slider visible again.
        var canceled = false

        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationCancel(animation: Animator) {
          canceled = true
        }

        override fun onAnimationEnd(animation: Animator) {
          if (!canceled) {
            // The slider becomes INVISIBLE only when the animation finished with its alpha at
            // exactly 0.
            seekBar.visibility = if (seekBar.alpha == 0f) View.INVISIBLE else View.VISIBLE
          }
        }

        override fun onAnimationStart(animation: Animator) {
          seekBar.visibility = View.VISIBLE
        }
      })
      duration = 300L
      runningAnimator = this
    }.also { it.start() }
  }

  fun refresh() {
    // as? yields null when no layer is selected or the selected layer is not an image sticker. In
    // that case the list is not refiltered, but the mode is still reset below.
    val spriteLayerSettings = layerListSettings.selectedLayer as? ImageStickerLayerSettings
    stickerSettings = spriteLayerSettings

    // Uses the asset and loadingIndex as they are at the time refresh runs.
    flipped = spriteLayerSettings?.stickerConfigValue?.isTemporary() == true
        && (spriteLayerSettings?.loadingIndex ?: 0) == 2

    spriteLayerSettings?.stickerConfigValue?.let { stickerAsset ->
      val modeList = ArrayList<Int>()
      // Modes 14, 13 and 16 are always allowed, and 15 only for a temporary asset. By asset
      // option, 3 adds 2, 2 adds 1, 1 adds nothing and 4 adds 12, 10 and 11, while any other
      // option throws. For example, option 4 with a non-temporary asset allows 14, 13, 16, 12, 10
      // and 11.
      modeList.add(14)
      modeList.add(13)
      modeList.add(16)
      if (stickerAsset.isTemporary()) modeList.add(15)
      when (stickerAsset.option) {
        3 -> {
          modeList.add(2)
        }
        2 -> {
          modeList.add(1)
        }
        1 -> {
        }
        4 -> {
          modeList.add(12)
          modeList.add(10)
          modeList.add(11)
        }
        else -> throw RuntimeException("Not supported option mode")
      }

      optionList.let { list ->
        list.setSource(uiConfig.optionList)
        list.filter = StickerOptionFilter(modeList, this)
        list.refilter()

        for (item in list) {
          if (item !is StickerColorOptionItem) continue
          when (item.mode) {
            2 -> item.colorIndex = stickerSettings?.solidColorValue ?: -1
            1 -> item.colorIndex = stickerSettings?.colorizeColorValue ?: -1
          }
        }
      }

    }

    // Resets the slider to hidden. If the mode was already 1, this also clears the list selection.
    setOptionMode(1)
  }

  fun refreshToggleOption() {
    if (!::optionList.isInitialized) return
    for (item in optionList) {
      // Only the first item with mode 15 is updated, and the loop stops there.
      if (item.mode != 15) continue
      (item as? RemoveBackgroundItem)?.activated = stickerSettings?.removeBackground ?: false
      listAdapter.markItemChanged(item)
      break
    }
  }

  fun updateUndoRedoItems(historyState: HistoryState) {
    if (!::quickOptionList.isInitialized) return

    // Items that are not ActivatableOptionItem are skipped, and every other item is marked
    // changed.
    for (item in quickOptionList) {
      if (item !is ActivatableOptionItem) continue
      when (item.mode) {
        8, 9 -> {
          // Item 8 is enabled when historyState.hasRedo(1) is true and item 9 when historyState.hasUndo(1) is
          // true. Every j0_2 item is refreshed in the adapter, not only these two.
          item.enabled = (item.mode == 8 && historyState.hasRedo(1))
              || (item.mode == 9 && historyState.hasUndo(1))

        }
      }
      quickListAdapter.markItemChanged(item)
    }
  }

  fun updateQuickItemStates() {
    if (!::quickOptionList.isInitialized) return

    for (item in quickOptionList) {
      // Only the item with mode 6 has its enabled state recomputed, but every activatable item is
      // marked changed.
      if (item !is ActivatableOptionItem) continue
      when (item.mode) {
        6 -> {
          // Item 6 is disabled when the selected layer is the top layer.
          item.enabled = !layerListSettings.isTopLayer(layerListSettings.selectedLayer)
        }
      }
      quickListAdapter.markItemChanged(item)
    }
  }

  fun toggleFlipState() {
    if (!::optionList.isInitialized) return

    // The flag flips only when loadingIndex is 2 while not flipped, or 3 while flipped. For
    // example, index 2 with flipped false sets it true and refilters, and a second call while the
    // index is still 2 does nothing. With no sticker bound the index is 0, so nothing changes.
    val index = stickerSettings?.loadingIndex ?: 0
    if ((index == 2 && !flipped) || (index == 3 && flipped)) {
      this.flipped = !this.flipped
      optionList.refilter()
    }
  }
}
