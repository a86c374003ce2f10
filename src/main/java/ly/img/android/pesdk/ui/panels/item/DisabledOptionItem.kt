/*
 * ActivatableOptionItem built from only a mode and an icon, and shown disabled. It adds no fields,
 * so its Parcel form is exactly the parent's. The CREATOR here only makes unparcelling return this
 * type.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable

class DisabledOptionItem : ActivatableOptionItem {

    /**
     * Will create a disabled option item, that can be displayed in a disable style.
     */
    constructor(mode: Int, iconRes: Int) : super(mode, iconRes) {
        this.enabled = false
    }

    constructor(parcel: Parcel) : super(parcel)

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DisabledOptionItem> = object : Parcelable.Creator<DisabledOptionItem> {
            override fun createFromParcel(source: Parcel) = DisabledOptionItem(
                source
            )
            override fun newArray(size: Int) = arrayOfNulls<DisabledOptionItem>(size)
        }
    }
}
