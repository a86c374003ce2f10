/*
 * Action bar tab item identified only by its name: equals and hashCode both use the name.
 * Parceling writes just that name, and the creator rebuilds the tab from it.
 */
package ly.img.android.pesdk.ui.widgets

import android.os.Parcel
import android.os.Parcelable
import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.ui.panels.item.PanelItem

class TabItem(name: String) : PanelItem(name) {
    override fun equals(other: Any?): Boolean {
        return name == (other as? TabItem)?.name
    }

    override fun getLayout(): Int = R.layout.imgly_widget_actionbar_tab

    override fun hashCode(): Int {
        return name?.hashCode() ?: 0
    }

    override fun isSelectable(): Boolean = true

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @Suppress("unused", "UNUSED_PARAMETER")
        @JvmField
        val CREATOR: Parcelable.Creator<TabItem> = object : Parcelable.Creator<TabItem> {
            override fun newArray(size: Int): Array<TabItem?> = arrayOfNulls(size)

            // A null string read back becomes an empty name, so a restored tab's name is never
            // null.
            override fun createFromParcel(parcel: Parcel) = TabItem(parcel.readString() ?: "")
        }
    }
}
