/*
 * Edits the selected text layer from two horizontal lists of option items. On attach it reads the
 * layer's sticker config, or the UI defaults when the selection is not a text layer, into local
 * alignment and color fields. It then copies those values into the configured option items and
 * binds both lists to item adapters with this panel as click listener. A click is handled by the
 * item's numeric mode: some modes save local history and open another tool, and the rest flip,
 * reorder, remove, straighten or realign the layer directly. The public update methods re-sync
 * item state from history and layer state, and the animators need the views that onAttached
 * assigns.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.view.View
import androidx.annotation.Keep
import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.adapter.AdapterItem
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.model.state.UiStateText
import ly.img.android.pesdk.ui.panels.item.ActivatableOptionItem
import ly.img.android.pesdk.ui.panels.item.OptionItem2
import ly.img.android.pesdk.ui.panels.item.TextAlignOptionItem
import ly.img.android.pesdk.ui.panels.item.TextColorOptionItem
import ly.img.android.pesdk.ui.panels.item.TextOptionItem
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.utils.AnimatorEndListener
import ly.img.android.pesdk.utils.DataSourceArrayList
import config.TextStickerConfig

class TextOptionToolPanel @Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler), ItemAdapter.ItemClickListener<AdapterItem> {
  private val layerListSettings: LayerListSettings = stateHandler.getStateModel(LayerListSettings::class.java)
  private val uiConfigText: UiConfigText = stateHandler.getStateModel(UiConfigText::class.java)
  private val uiStateText: UiStateText = stateHandler.getStateModel(UiStateText::class.java)

  /**
   * Local copy of the layer's alignment that mode 5 cycles and then writes back to the layer and
   * to uiStateText.
   */
  private var alignment: Paint.Align = Paint.Align.LEFT
  private var foregroundColor: Int = uiConfigText.getDefaultTextColor()
  private var backgroundColor: Int = uiConfigText.getDefaultTextBackgroundColor()

  /**
   * Selected layer only when it is a text layer, otherwise null; null turns every layer action
   * below into a no-op through the safe calls, and onDetached clears it.
   */
  private var textLayerSettings: TextLayerSettings? = null
  /**
   * Cached references to the option items of modes 5, 3 and 4, so later updates can change and
   * redraw them without searching the list again.
   */
  private var alignItem: TextAlignOptionItem? = null
  private var foregroundColorItem: TextColorOptionItem? = null
  private var backgroundColorItem: TextColorOptionItem? = null
  private lateinit var quickOptionList: DataSourceArrayList<Any>

  override fun getHistorySettings(): Array<Class<*>> = arrayOf(LayerListSettings::class.java)

  override fun getLayoutResource(): Int = R.layout.imgly_panel_tool_text_option
  private lateinit var optionsListView: HorizontalListView
  internal lateinit var quickOptionListView: HorizontalListView
  private lateinit var listAdapter: ItemAdapter
  private lateinit var quickListAdapter: ItemAdapter

  /**
   * Fades the whole panel to transparent over 300 ms while sliding it down by the options list's
   * height; that list is lateinit, so this throws if it runs before onAttached.
   */
  override fun createExitAnimator(panelView: View): Animator {
    val animatorSet = AnimatorSet()

    val bInAnim = ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f)
    val bTranslate = ObjectAnimator.ofFloat(panelView, "translationY", 0f, optionsListView.height.toFloat())

    animatorSet.playTogether(bInAnim, bTranslate)

    animatorSet.addListener(AnimatorEndListener(panelView))
    animatorSet.duration = 300
    return animatorSet

  }

  /**
   * Each list slides up from its own height while fading in; a list 120 px tall starts at
   * translationY 120 and alpha 0 and ends at 0 and 1.
   */
  override fun createShowAnimator(panelView: View): Animator {
    val animatorSet = AnimatorSet()

    val bInAnim = ObjectAnimator.ofFloat(optionsListView, "alpha", 0F, 1F)
    val bQuickInAnim = ObjectAnimator.ofFloat(quickOptionListView, "alpha", 0F, 1F)
    val translateOptions = ObjectAnimator.ofFloat(optionsListView, "translationY", optionsListView.height.toFloat(), 0F)
    val translateQuick = ObjectAnimator.ofFloat(quickOptionListView, "translationY", quickOptionListView.height.toFloat(), 0F)

    animatorSet.playTogether(
        bInAnim,
        bQuickInAnim,
        translateOptions,
        translateQuick
    )

    animatorSet.addListener(AnimatorEndListener(optionsListView, quickOptionListView))

    animatorSet.duration = 300
    return animatorSet
  }

  /**
   * Looked up from the state handler on each access instead of being cached.
   */
  val uiStateMenu: UiStateMenu
    get() = stateHandler.getStateModel(UiStateMenu::class.java)

  override fun onAttached(context: Context, panelView: View) {
    super.onAttached(context, panelView)

    // A safe cast, so a non-text selection yields null and the three values below fall back to
    // LEFT and the configured default colors.
    textLayerSettings = layerListSettings.selectedLayer as? TextLayerSettings
    val stickerConfig: TextStickerConfig? = textLayerSettings?.stickerConfig

    alignment = stickerConfig?.align ?: Paint.Align.LEFT
    foregroundColor = stickerConfig?.color ?: uiConfigText.getDefaultTextColor()
    backgroundColor = stickerConfig?.backgroundColor ?: uiConfigText.getDefaultTextBackgroundColor()


    // Writes the current colors into colorIndex and the alignment into the items whose mode
    // matches; the safe casts skip an item whose mode matches but whose type does not.
    val optionList = uiConfigText.optionList
    // 3: foreground color, 4: background color, 5: alignment
    for (optionItem in optionList) {
      when (optionItem.mode) {
        3 -> {
          (optionItem as? TextColorOptionItem)?.colorIndex = foregroundColor
        }
        4 -> {
          (optionItem as? TextColorOptionItem)?.colorIndex = backgroundColor
        }
        5 -> {
          (optionItem as? TextAlignOptionItem)?.alignment = alignment
        }
      }
    }

    // Only TextOptionItem instances are cached here; if several items share a mode, the last one
    // in the list wins.
    for (optionItem in optionList) {
      if (optionItem is TextOptionItem) {
        when (optionItem.mode) {
          3 -> {
            foregroundColorItem = optionItem as? TextColorOptionItem
          }
          4 -> {
            backgroundColorItem = optionItem as? TextColorOptionItem
          }
          5 -> {
            alignItem = optionItem as? TextAlignOptionItem
          }
        }
      }
    }

    listAdapter = ItemAdapter()
    listAdapter.setItems(optionList)
    listAdapter.itemClickListener = this

    // The non-null assertion fails at once if the layout has no view with this id.
    optionsListView = panelView.findViewById<HorizontalListView>(R.id.optionList)!!
    optionsListView.adapter = listAdapter

    quickOptionListView = panelView.findViewById<HorizontalListView>(R.id.quickOptionList)!!
    quickListAdapter = ItemAdapter()
    quickOptionList = uiConfigText.quickOptionsList
    // Unchecked cast: every entry of the quick options list is treated as an AdapterItem.
    @Suppress("UNCHECKED_CAST")
    quickListAdapter.setItems(quickOptionList as List<AdapterItem>)
    quickListAdapter.itemClickListener = this
    quickOptionListView.adapter = quickListAdapter

  }


  override fun onBeforeDetach(panelView: View, animated: Boolean): Int {
    // Deactivates the layer before the base class detaches the panel.
    textLayerSettings?.setActive(false, true)
    return super.onBeforeDetach(panelView, animated)
  }

  override fun onDetached() {
    textLayerSettings = null
  }

  override fun onItemClick(item: AdapterItem?) {
    // Fails with an exception when the clicked item is null or not an OptionItem2.
    item as OptionItem2

    when (item.mode) {
      0 -> {
        // deselect the layer and go back to the text tool
        saveLocalState()
        layerListSettings.selectedLayer = null
        uiStateMenu.openTool("imgly_tool_text")
      }
      // Unlike the other tool switches, this one opens the text tool without saving local state
      // first.
      1 -> {
        uiStateMenu.openTool("imgly_tool_text")
      }
      2 -> {
        saveLocalState()
        uiStateMenu.openTool("imgly_tool_text_font")
      }
      3 -> {
        saveLocalState()
        uiStateMenu.openTool("imgly_tool_text_foreground_color")
      }
      4 -> {
        saveLocalState()
        uiStateMenu.openTool("imgly_tool_text_background_color")
      }
      5 -> {
        // cycle through the alignments
        alignment = when (alignment) {
          Paint.Align.LEFT -> Paint.Align.CENTER
          Paint.Align.CENTER -> Paint.Align.RIGHT
          Paint.Align.RIGHT -> Paint.Align.LEFT
        }

        alignItem?.let {
          it.alignment = alignment
          listAdapter.markItemChanged(it)
        }

        // The layer's config is changed in place, and the CONFIG event notifies listeners of that
        // change.
        textLayerSettings?.stickerConfig?.align = alignment
        textLayerSettings?.dispatchEvent("TextLayerSettings.CONFIG", false)

        // Save global values
        uiStateText.alignment = alignment
      }
      6 -> {
        textLayerSettings?.flipHorizontal()
        saveLocalState()
      }
      7 -> {
        textLayerSettings?.flipVertical()
        saveLocalState()
      }
      8 -> {
        textLayerSettings?.let {
          layerListSettings.bringToFront(it)
          saveLocalState()
        }
      }
      9 -> {
        textLayerSettings?.let {
          // Removal is recorded with saveEndState, while the other layer edits use saveLocalState.
          layerListSettings.removeLayer(it)

          saveEndState()
        }
      }
      10 -> {
        // undo the image rotation and mark the position as changed
        textLayerSettings?.let {
          // Counters the image rotation, for example a rotation of 90 gives rotationValue -90; the
          // two state changes flag the position as changed and the placement as invalid.
          it.rotationValue = -stateHandler.getStateModel(TransformSettings::class.java).getRotation()

          it.addStateChange("SpriteLayer.POSITION")
          it.addStateChange("SpriteLayer.PLACEMENT_INVALID")
        }
        saveLocalState()
      }
      11 -> {
        undoLocalState()
      }
      12 -> {
        redoLocalState()
      }
      13 -> {
        saveLocalState()
        uiStateMenu.openTool("imgly_tool_sprite_duration")
      }
    }

  }

  /**
   * An undo item is enabled only when hasUndo(1) is true, and a redo item only when hasRedo(1) is
   * true; every activatable item is marked changed, even those of other modes.
   */
  fun updateUndoRedoItems(it: HistoryState) {
    for (item in quickOptionList) {
      if (item is ActivatableOptionItem) {
        // 12: redo, 11: undo
        when (item.mode) {
          12, 11 -> {
            item.enabled = (item.mode == 12 && it.hasRedo(1))
                || (item.mode == 11 && it.hasUndo(1))
          }
        }
        quickListAdapter.markItemChanged(item)
      }
    }
  }

  /**
   * The bring-to-front item is enabled unless the selected layer is already the top layer.
   */
  fun updateQuickOptionItems() {
    for (item in quickOptionList) {
      if (item is ActivatableOptionItem) {
        when (item.mode) {
          8 -> {
            item.enabled = !layerListSettings.isTopLayer(layerListSettings.selectedLayer)
          }
        }
        quickListAdapter.markItemChanged(item)
      }
    }
  }

  fun updateTextOptionItems() {
    // Returns without touching any item when there is no text layer or it has no sticker config.
    val stickerConfig: TextStickerConfig = textLayerSettings?.stickerConfig
        ?: return

    foregroundColorItem?.let {
      it.colorIndex = stickerConfig.color
      listAdapter.markItemChanged(it)
    }

    backgroundColorItem?.let {
      it.colorIndex = stickerConfig.backgroundColor
      listAdapter.markItemChanged(it)
    }

    alignItem?.let {
      it.alignment = stickerConfig.align
      listAdapter.markItemChanged(it)
    }
  }

  /**
   * Re-reads the selection first, so if it is no longer a text layer the field becomes null and
   * the update below returns early.
   */
  fun refresh() {
    textLayerSettings = layerListSettings.selectedLayer as? TextLayerSettings
    updateTextOptionItems()
  }
}
