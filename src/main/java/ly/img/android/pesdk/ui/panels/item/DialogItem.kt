/*
 * Sticker item that also carries the DialogFragment subclass to open for it. The class object is
 * written to the Parcel as a Serializable after StickerItem's fields. It is read back in the same
 * position, so writer and parcel constructor must stay in step.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.DialogFragment

class DialogItem : StickerItem {

    val dialogClass: Class<out DialogFragment>

    constructor(parcel: Parcel) : super(parcel) {
        // The cast checks only that the value is a Class; the DialogFragment bound is not verified
        // at runtime.
        dialogClass = parcel.readSerializable() as Class<out DialogFragment>
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeSerializable(dialogClass)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DialogItem> = object : Parcelable.Creator<DialogItem> {
            override fun createFromParcel(source: Parcel): DialogItem {
                return DialogItem(source)
            }

            override fun newArray(size: Int): Array<DialogItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
