/*
 * Runs the filter tool: it lists the configured filter items and keeps FilterSettings in step with
 * the selected item and the intensity slider. onAttached finds the views and builds the adapter
 * from UiConfigFilter. It then selects and scrolls to the stored filter, expanding its folder if
 * it has one, and sets the slider to the stored intensity. initAdapter has to run before the
 * adapter is assigned and before selectFilterItem, because it is what sets the lateinit
 * optionAdapter. A click on a FilterItem resolves it to a FilterAsset, moves the slider toward
 * that asset's default value and neutral point, and stores the asset. The slider is then shown
 * only for an AdjustableFilter.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import androidx.annotation.Keep
import com.simplemobiletools.gallery.prp.R
import app.asset.filter.FilterAsset
import app.itemlist.DataSourceIdItemList
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigFilter
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.adapter.AdapterItem
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.panels.item.FilterItem
import ly.img.android.pesdk.ui.panels.item.FolderItem
import ly.img.android.pesdk.utils.AnimatorEndListener
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.SeekSlider

class FilterToolPanel @Keep constructor(stateHandler: StateHandler)
  : AbstractToolPanel(stateHandler),
    ItemAdapter.ItemClickListener<AdapterItem>, SeekSlider.OnSeekBarChangeListener {
  private val filterSettings = stateHandler.getStateModel(FilterSettings::class.java)
  private val assetConfig = stateHandler.getStateModel(AssetConfig::class.java)
  private var seekSlider: SeekSlider? = null
  override fun onProgressChanged(seekBar: SeekSlider, progress: Float) {
    // Store the intensity, kept within 0..1
    filterSettings.intensity = progress.coerceIn(0F, 1F)
  }

  override fun onStopTrackingTouch(seekBar: SeekSlider) {}

  /**
   * Set in onAttached; the animators and onItemClick read it, and any read before onAttached
   * throws UninitializedPropertyAccessException.
   */
  internal lateinit var optionList: HorizontalListView
  private lateinit var optionAdapter: ItemAdapter

  /**
   * Only FilterSettings is tracked by history for this panel.
   */
  override fun getHistorySettings(): Array<Class<out Settings>> {
    return arrayOf(FilterSettings::class.java)
  }

  override fun getLayoutResource(): Int {
    return R.layout.imgly_panel_tool_filter
  }

  override fun onAttached(context: Context, root: View) {
    super.onAttached(context, root)

    seekSlider = root.findViewById(R.id.seekBar)
    // The !! throws if the layout has no view with the optionList id.
    optionList = root.findViewById<HorizontalListView>(R.id.optionList)!!

    val items = stateHandler.getStateModel(UiConfigFilter::class.java).filters

    val selectedItem = initAdapter(items)

    optionList.adapter = optionAdapter

    selectFilterItem(selectedItem)

    initSlider()
  }

  private fun selectFilterItem(filterItem: AbstractIdItem?) {
    optionAdapter.selectItem(filterItem)
    val adapter = optionList.adapter
    if (adapter is ItemAdapter) {
      // The index is taken from the flattened list, so rows of expanded folders count toward the
      // position; a null or absent item gives -1.
      optionList.linearLayoutManager.scrollToPositionWithOffset(adapter.itemList.flatten().indexOf<AdapterItem?>(filterItem), 0)
    }
  }


  private fun initSlider() {
    seekSlider?.apply {
      min = 0f
      max = 1f
      setSteps(255)

      value = filterSettings.intensity

      setOnSeekBarChangeListener(this@FilterToolPanel)
      // The slider starts shifted down by its own height; onItemClick animates it back to 0 when
      // an adjustable filter is picked.
      translationY = height.toFloat()
    }

  }

  override fun createExitAnimator(root: View): Animator {
    return AnimatorSet().apply {
      playTogether(
          ObjectAnimator.ofFloat(root, "alpha", 1F, 0F),
          ObjectAnimator.ofFloat(root, "translationY", 0F, optionList.height.toFloat())
      )
      addListener(AnimatorEndListener(root))
      duration = 300L
    }
  }

  override fun createShowAnimator(root: View): Animator {
    return AnimatorSet().apply {
      playTogether(
          ObjectAnimator.ofFloat(root, "alpha", 0F, 1F),
          ObjectAnimator.ofFloat(root, "translationY", optionList.height.toFloat(), 0F)
      )
      addListener(AnimatorEndListener(root))
      val menuId = getStateHandler().getStateModel(UiStateMenu::class.java).currentToolId
      // The show animation takes 0 ms when the filter tool is already the current menu tool,
      // otherwise 300 ms.
      duration = if ("imgly_tool_filter" == menuId) 0 else 300
    }
  }

  override fun onDetached() {}

  private fun initAdapter(items: DataSourceIdItemList<AbstractIdItem>): AbstractIdItem? {
    optionAdapter = ItemAdapter().apply {
      setItems(items)
      itemClickListener = this@FilterToolPanel
    }

    // Null when the stored filter's id is not in the configured list; in that case no folder is
    // expanded and nothing is selected.
    val selectedItem = items.findItem(filterSettings.filter.id, true)

    // Expand folder of selected item if there is any
    val data = optionAdapter.itemList
    run {
      // The row at the old selected index is notified before the selection changes and the new one
      // after, so both rows rebind; the non-null payload asks the adapter for a partial rebind.
      optionAdapter.notifyItemChanged(optionAdapter.selectedIndex, Any())
      if (selectedItem != null) {
        // Only top-level entries are scanned; the first FolderItem whose children contain the
        // selected id is expanded, and the loop stops there.
        for (i: Int in 0 until data.source.size) {
          val item = data.source[i]
          if (item is FolderItem<*> && item.items.findItem(selectedItem.itemIdentifier, false) != null) {
            data.expand(item)
            break
          }
        }
      }
      optionAdapter.selectedItem = selectedItem
      optionAdapter.notifyItemChanged(optionAdapter.selectedIndex, Any())
    }
    return selectedItem
  }

  override fun onItemClick(item: AdapterItem?) {
    // The cast throws for a null item or any item that is not an AbstractIdItem.
    item as AbstractIdItem

    if (item is FilterItem) {
      val filterAsset = item.resolve(assetConfig.getBuilder(FilterAsset::class.java))
      // An item that resolves to no asset leaves settings and slider untouched.
      if (filterAsset != null) {
        val oldFilter = filterSettings.filter
        seekSlider?.let {
          it.setSnapValue(filterAsset.value)
          // When the new asset's default value equals the old filter's, only the neutral point is
          // set, at once. Otherwise intensity is reset to the new default and the slider animates
          // from where it is now.
          if (filterAsset.value == oldFilter.value) {
            it.neutralStartPoint = filterAsset.neutralPoint
          } else {
            // Animate the change
            it.setSnapValue(filterAsset.value)
            // The default is clamped before it is stored; a default of 1.3 would be stored as 1.0.
            filterSettings.intensity = filterAsset.value.coerceIn(0F, 1F)

            val neutralStartPoint = filterAsset.neutralPoint
            seekSlider?.let { slider ->
              AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(slider, "neutralStartPoint", slider.neutralStartPoint, neutralStartPoint),
                    ObjectAnimator.ofFloat(slider, "value", slider.value, filterAsset.value)
                )
              }.start()
            }
          }
        }
        // Store the selected filter
        filterSettings.filter = filterAsset

        optionList.scrollToEntity(item)

        // Only AdjustableFilter assets show the slider; for any other asset it fades out and
        // slides down by its own height.
        val adjustable = filterAsset is FilterAsset.AdjustableFilter
        seekSlider?.let {
          AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(it, "alpha", it.alpha, if (adjustable) 1F else 0F),
                ObjectAnimator.ofFloat(it, "translationY", it.translationY, if (adjustable) 0F else seekSlider!!.height.toFloat())
            )

            if (adjustable) {
              val intArray = IntArray(2)
              it.getLocationOnScreen(intArray)
              // The on-screen y minus the current translation gives the slider's resting top, even
              // mid-animation; -1 is passed instead when the slider is being hidden.
              updateStageOverlapping((intArray[1] - it.translationY).toInt())
            } else {
              updateStageOverlapping(-1)
            }
            addListener(AnimatorEndListener(it))
          }.start()
        }
      }
    }
  }
}
