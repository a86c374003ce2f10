package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import paint.Painting
import license.Feature
import ly.img.android.pesdk.backend.layer.BrushLayer
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * In this Settings current brush data is stored such as the size or color and all brush strokes as
 * [Painting]
 */
class BrushSettings : AbsLayerSettings {

  /**
   * Only the no-argument path creates a fresh Painting. The parcel path leaves painting to be
   * restored from the parcel.
   */
  constructor() : super() {
    painting = Painting()
  }

  constructor(parcel: Parcel) : super(parcel)

  /**
   * The current brush size.
   */
  var brushSize by Setting(
      default = 0.05f,
      revertStrategy = RevertStrategy.NONE,
      revertible = false,
      vKey = "BrushSettings.SIZE"
  )
  /**
   * The current brush hardness.
   */
  var brushHardness by Setting(
      default = 0.5f,
      revertStrategy = RevertStrategy.NONE,
      revertible = false,
      vKey = "BrushSettings.HARDNESS"
  )
  /**
   * The current brush color
   *
   * @see [getBrushColor]
   */
  private var brushColorValue: Int? by Setting(
      revertStrategy = RevertStrategy.NONE,
      revertible = false,
      vKey = "BrushSettings.COLOR"
  )

  /**
   * Holds all brush chunks that have been drawn
   *
   * @see [Painting]
   */
  var painting: Painting by Setting(Painting(), revertStrategy = RevertStrategy.REVERTIBLE_INTERFACE)

  override fun resetToDefaults() = let {
    // With the brush feature unlicensed, a reset leaves every value untouched.
    if (isFeatureEnabled()) {
      brushSize = 0.05f
      brushHardness = 0.5f
      brushColorValue = null
      val painting = painting
      val paintChunks = painting.paintChunks
      // The chunk list is guarded by its own lock
      paintChunks.lock()
      try {
        paintChunks.clear()
      } finally {
        paintChunks.unlock()
      }
      // Listeners are told after the chunks are emptied and the lock is released, so they never
      // run while holding it.
      for (callback in painting.listeners) {
        callback.onPaintChunksChanged(painting)
      }
    }
  }

  /**
   * Only drawn strokes count as non-default. Changing size, hardness or color alone does not.
   */
  override fun hasNonDefaults(): Boolean {
    val paintChunks = painting.paintChunks
    paintChunks.lock()
    try {
      return paintChunks.size() > 0
    } finally {
      paintChunks.unlock()
    }
  }

  override fun getLayerName() = "imgly_tool_brush"
  fun isFeatureEnabled(): Boolean = hasFeature(Feature.BRUSH)
  override fun createLayer() = BrushLayer(stateHandler!!, this)
  override fun getAspectRatio(): Float = 1f
  override fun isSelectableState(): Boolean = true
  /**
   * Returns a fixed canvas mode of 2.
   */
  override fun getCanvasMode(): Int? = 2
  override fun clone(): Any = super.clone()

  override fun attachToHandler(stateHandler: StateHandler) = let {
    super.attachToHandler(stateHandler)
  }

  /**
   * Get current brush color.
   *
   * If the color was not set it will return -1 as default.
   */
  fun setBrushColor(@ColorInt color: Int) {
    brushColorValue = color
  }

  @ColorInt
  fun getBrushColor(): Int {
    // When no color is set this gives NO_COLOR (-0x1, which is 0xFFFFFFFF as ARGB, opaque white).
    return if (brushColorValue == null) NO_COLOR else brushColorValue!!
  }

  companion object {

    /**
     * Opaque white, returned when no brush color is set
     */
    private const val NO_COLOR = -0x1

    @JvmField
    val CREATOR: Parcelable.Creator<BrushSettings> = object : Parcelable.Creator<BrushSettings> {
      override fun createFromParcel(parcel: Parcel): BrushSettings {
        return BrushSettings(parcel)
      }

      override fun newArray(size: Int): Array<BrushSettings?> {
        return arrayOfNulls(size)
      }
    }
  }
}
