/*
 * Sets up the focus tool's option list, with one FocusItem for each focus mode constant in the
 * companion. The list is the default value of an ImglySettings.Setting delegate, and CREATOR
 * rebuilds the object from a Parcel.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.item.FocusItem
import ly.img.android.pesdk.ui.panels.item.PanelItem
import ly.img.android.pesdk.utils.DataSourceArrayList

open class UiConfigFocus(parcel: Parcel?) : ImglySettings(parcel) {

    constructor() : this(null)

    val optionList: DataSourceArrayList<PanelItem> by ImglySettings.Setting(
            DataSourceArrayList<PanelItem>(0).apply {
                // Items are added in ascending constant order, so index i holds FocusItem(i); for
                // example, index 3 holds FOCUS_MIRROR.
                add(FocusItem(FOCUS_NONE))
                add(FocusItem(FOCUS_CIRCLE))
                add(FocusItem(FOCUS_HORIZONTAL))
                add(FocusItem(FOCUS_MIRROR))
                add(FocusItem(FOCUS_LINEAR))
            },
            DataSourceArrayList::class.java,
            RevertStrategy.PRIMITIVE,
            true,
            arrayOf(),
            null, null, null, null, null
    )

    @Throws(CloneNotSupportedException::class)
    final override fun clone(): Any {
        return super.clone()
    }

    companion object {
        /**
         * Values run from 0 to 4 with no gaps. A constant added here does not show up in
         * optionList, because each list item is added by hand.
         */
        const val FOCUS_NONE = 0
        const val FOCUS_CIRCLE = 1
        const val FOCUS_HORIZONTAL = 2
        const val FOCUS_MIRROR = 3
        const val FOCUS_LINEAR = 4

        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigFocus> = object : Parcelable.Creator<UiConfigFocus> {
            override fun createFromParcel(source: Parcel): UiConfigFocus {
                return UiConfigFocus(source)
            }

            override fun newArray(size: Int): Array<UiConfigFocus?> {
                return arrayOfNulls(size)
            }
        }
    }
}
