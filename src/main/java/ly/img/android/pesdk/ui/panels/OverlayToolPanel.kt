/*
 * Runs the overlay tool: the user picks an overlay asset, its blend mode and its intensity, all
 * stored in OverlaySettings. onAttached finds the views and builds two adapters, one for overlays
 * and one for blend modes, each handing clicks to its own listener object. It preselects and
 * scrolls to the stored values, sets the slider to the stored intensity, then shows the slider and
 * mode bar only when the overlay is not NONE. animateModeBar and animateSeekSlider each cancel
 * their previous animation before starting a new one. stateObservable is a DelayedEnumDispatcher
 * with an OverlayHideListener for this panel registered at construction.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.annotation.Keep
import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.utils.AnimatorEndListener
import ly.img.android.pesdk.utils.DelayedEnumDispatcher
import app.asset.model.OverlayAsset

class OverlayToolPanel @Keep constructor(stateHandler: StateHandler)
  : AbstractToolPanel(stateHandler),
    SeekSlider.OnSeekBarChangeListener {

  /**
   * Each slider move writes the intensity without clamping, since the slider range is 0..1, then
   * dispatches the PREVIEW_DIRTY event on the layer list.
   */
  override fun onProgressChanged(seekBar: SeekSlider, progress: Float) {
    overlaySettings.apply {
      overlayIntensity = progress
      getLayerList().dispatchEvent("LayerListSettings.PREVIEW_DIRTY", false)
    }
  }

  override fun onStopTrackingTouch(seekBar: SeekSlider) {}

  internal val assetConfig = stateHandler.getStateModel(AssetConfig::class)
  internal val overlaySettings = stateHandler.getStateModel(OverlaySettings::class)
  internal val uiConfigOverlay = stateHandler.getStateModel(UiConfigOverlay::class)
  /**
   * These views are nullable because they are looked up in onAttached; the animate methods and
   * onAttached check for null, so a missing view skips its step.
   */
  internal var seekSlider: SeekSlider? = null
  internal var modeBar: View? = null
  internal var optionList: HorizontalListView? = null
  internal var modesList: HorizontalListView? = null
  private var optionAdapter: ItemAdapter? = null
  internal var modesAdapter: ItemAdapter? = null

  /**
   * Each animator is kept so the next call can cancel it before starting a new one.
   */
  private var modeBarAnimator: AnimatorSet? = null
  private var seekSliderAnimator: AnimatorSet? = null

  override fun getHistorySettings(): Array<Class<OverlaySettings>> {
    return arrayOf(OverlaySettings::class.java)
  }

  override fun getLayoutResource(): Int {
    return R.layout.imgly_panel_tool_overlay
  }

  override fun createExitAnimator(root: View): Animator {
    return AnimatorSet().apply {
      playTogether(
          ObjectAnimator.ofFloat(root, "alpha", 1F, 0F),
          ObjectAnimator.ofFloat(root, "translationY", 0F, (optionList ?: root).height.toFloat())
      )
      addListener(AnimatorEndListener(root))
      duration = 300
    }
  }

  override fun createShowAnimator(root: View): Animator {
    return AnimatorSet().apply {
      playTogether(
          ObjectAnimator.ofFloat(root, "alpha", 0F, 1F),
          ObjectAnimator.ofFloat(root, "translationY", (optionList ?: root).height.toFloat(), 0F)
      )
      addListener(AnimatorEndListener(root))
      val menuId = getStateHandler().getStateModel(UiStateMenu::class).currentToolId
      // The show animation takes 0 ms when the overlay tool is already current, otherwise 300 ms.
      duration = if (menuId == "imgly_tool_overlay") 0 else 300
    }
  }

  internal val stateObservable = DelayedEnumDispatcher<Enum<*>>(null)

  init {
    stateObservable.listeners.touch(OverlayHideListener(this))
  }

  internal fun animateModeBar(show: Boolean, withDelay: Boolean) {
    val modeBar = modeBar
    if (modeBar != null) {
      // Cancelling first stops two animations from driving the same properties; the new one starts
      // from the current alpha and translation, so a reversal mid-way stays continuous.
      modeBarAnimator?.cancel()
      modeBarAnimator = AnimatorSet().apply {
        playTogether(
            ObjectAnimator.ofFloat(modeBar, "alpha", modeBar.alpha, if (show) 1F else 0F),
            ObjectAnimator.ofFloat(modeBar, "translationY", modeBar.translationY, if (show) 0F else modeBar.height.toFloat())
        )
        addListener(AnimatorEndListener(modeBar))
        if (withDelay) {
          // The 300 ms delay equals the panel's show and exit duration.
          startDelay = 300L
        }
        start()
      }
    }
  }

  internal fun animateSeekSlider(show: Boolean) {
    val seekSlider = seekSlider
    if (seekSlider != null) {
      seekSliderAnimator?.cancel()
      seekSliderAnimator = AnimatorSet().apply {
        playTogether(
            ObjectAnimator.ofFloat(seekSlider, "alpha", seekSlider.alpha, if (show) 1F else 0F),
            ObjectAnimator.ofFloat(seekSlider, "translationY", seekSlider.translationY, if (show) 0F else seekSlider.height.toFloat())
        )
        if (show) {
          val intArray = IntArray(2)
          seekSlider.getLocationOnScreen(intArray)
          // The on-screen y minus the current translation gives the slider's resting top; -1 is
          // passed when it is being hidden.
          updateStageOverlapping((intArray[1] - seekSlider.translationY).toInt())
        } else {
          updateStageOverlapping(-1)
        }
        addListener(AnimatorEndListener(seekSlider))
        start()
      }
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onAttached(context: Context, root: View) {
    super.onAttached(context, root)

    modeBar = root.findViewById(R.id.modeBar)
    seekSlider = root.findViewById(R.id.seekBar)
    optionList = root.findViewById(R.id.optionList)
    modesList = root.findViewById(R.id.modesList)

    optionAdapter = ItemAdapter().apply {
      setItems(uiConfigOverlay.overlays)
      itemClickListener = OverlayItemClickListener(this@OverlayToolPanel)
      selectItem(uiConfigOverlay.overlays.findItem(overlaySettings.overlayAsset.id, false))
    }
    modesAdapter = ItemAdapter().apply {
      setItems(uiConfigOverlay.blendModes)
      itemClickListener = BlendModeItemClickListener(this@OverlayToolPanel)
      // Selects the first blend-mode item whose blendMode equals the stored one, or null if there
      // is none.
      selectItem(uiConfigOverlay.blendModes.firstOrNull { it.blendMode == overlaySettings.blendMode })
    }

    optionList?.apply {
      val optionAdapter = optionAdapter
      if (optionAdapter != null) {
        adapter = optionAdapter
        scrollToPosition(optionAdapter.selectedIndex)
      }
    }
    modesList?.apply {
      val adapter = modesAdapter
      if (adapter != null) {
        setAdapter(adapter)
        scrollToPosition(adapter.selectedIndex)
        // The touch listener is set only when the modes adapter exists.
        setOnTouchListener(OverlayTouchListener(this@OverlayToolPanel))
      }
    }

    seekSlider?.apply {
      min = 0f
      max = 1f
      setSteps(255)

      value = overlaySettings.overlayIntensity

      setOnSeekBarChangeListener(this@OverlayToolPanel)
      // The slider starts shifted down by its own height; animateSeekSlider below then moves it to
      // 0 if an overlay is set.
      translationY = height.toFloat()
    }

    // With the overlay NONE, the slider and mode bar animate to hidden; the mode bar runs without
    // the delay.
    animateSeekSlider(OverlayAsset.NONE != overlaySettings.overlayAsset)
    animateModeBar(OverlayAsset.NONE != overlaySettings.overlayAsset, false)
  }

  override fun onDetached() {

  }
}
