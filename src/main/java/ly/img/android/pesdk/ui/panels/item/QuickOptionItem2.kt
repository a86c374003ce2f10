/*
 * OptionItem2 shown with the quick-option layout, the same layout ActivatableOptionItem uses by
 * default, but without an enabled flag. It adds no fields, so parcelling is the parent's. The
 * CREATOR exists so that unparcelling yields this type.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.LayoutRes
import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.backend.decoder.ImageSource

class QuickOptionItem2 : OptionItem2 {

    /**
     * Will create an item that can be displayed in the quick menu.
     */
    constructor(mode: Int, titleRes: Int, source: ImageSource)
            : super(mode, titleRes, source)

    constructor(parcel: Parcel) : super(parcel)

    @LayoutRes
    override fun getLayout(): Int = R.layout.imgly_list_item_quick_option

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<QuickOptionItem2> = object : Parcelable.Creator<QuickOptionItem2> {
            override fun createFromParcel(source: Parcel): QuickOptionItem2 {
                return QuickOptionItem2(source)
            }

            override fun newArray(size: Int): Array<QuickOptionItem2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
