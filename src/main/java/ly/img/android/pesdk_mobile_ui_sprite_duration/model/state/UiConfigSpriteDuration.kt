/*
 * Holds the quick option list for the sprite duration panel as a parcelable settings object. The
 * list is built once, when the object is constructed: buildRows makes three rows and
 * SpaceItem.LayoutHelper.layoutRows lays them out into a DataSourceArrayList. That list becomes
 * the initial value of quickOptionListSetting, and quickOptionListTrimView exposes it.
 * SpriteDurationToolPanel shows this list and handles clicks on it by matching each item's mode
 * against its OPTION_ constants.
 */
package ly.img.android.pesdk_mobile_ui_sprite_duration.model.state

import android.os.Parcel
import android.os.Parcelable
import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.item.ActivatableOptionItem
import ly.img.android.pesdk.ui.panels.item.DisabledOptionItem
import ly.img.android.pesdk.ui.panels.item.OptionItem2
import ly.img.android.pesdk.ui.panels.item.SpaceItem
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel.Companion.OPTION_PLAY_PAUSE
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel.Companion.OPTION_REDO
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel.Companion.OPTION_UNDO

open class UiConfigSpriteDuration @JvmOverloads constructor(parcel: Parcel? = null) : ImglySettings(parcel) {
  /**
   * Always returns false, and subclasses cannot change this because the override is final.
   */
  public final override fun isRevertible() = false

  @Throws(CloneNotSupportedException::class)
  public final override fun clone(): Any = super.clone()

  /**
   * The default list is built as part of construction, so a new list object is made for each
   * instance.
   */
  val quickOptionListSetting = Setting(
      DataSourceArrayList<OptionItem2>(0).apply {
        SpaceItem.LayoutHelper.layoutRows(this, buildRows(
            R.drawable.imgly_icon_play_pause_option,
        ))
      },
      DataSourceArrayList::class.java,
      RevertStrategy.PRIMITIVE,
      true,
      arrayOf<String>(),
      null,
      null,
      null,
      null,
      null
  )
  /**
   * Reads and writes go through quickOptionListSetting. The panel returns this list from
   * createQuickOptionList.
   */
  val quickOptionListTrimView: DataSourceArrayList<OptionItem2> by quickOptionListSetting

  /**
   * Makes three rows: an empty first row, a middle row with the play/pause toggle, and a last row
   * with undo and redo. Undo and redo start as DisabledOptionItem.
   */
  private fun buildRows(
      playPause: Int
  ) = listOf(
      emptyList<OptionItem2>(),
      listOf(
          ActivatableOptionItem(
              OPTION_PLAY_PAUSE,
              R.string.pesdk_editor_title_name,
              ImageSource.create(playPause)
          )),
      listOf(
          DisabledOptionItem(OPTION_UNDO, R.drawable.imgly_icon_undo),
          DisabledOptionItem(OPTION_REDO, R.drawable.imgly_icon_redo)
      )
  )

  companion object {
    /**
     * Used to create the object out of a parcel.
     */
    @Suppress("unused")
    @JvmField
    public val CREATOR: Parcelable.Creator<UiConfigSpriteDuration> = object : Parcelable.Creator<UiConfigSpriteDuration> {
      // Passes the parcel to the constructor, which hands it to ImglySettings.
      override fun createFromParcel(source: Parcel) = UiConfigSpriteDuration(source)

      override fun newArray(size: Int) = arrayOfNulls<UiConfigSpriteDuration>(size)
    }
  }
}
