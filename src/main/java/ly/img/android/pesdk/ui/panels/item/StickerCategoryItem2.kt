/*
 * Selectable sticker-category entry, shown with the sticker-category layout, that carries the
 * CustomStickersFragment subclass for its category. The class object is appended to
 * AbstractIdItem's Parcel data as a Serializable and read back at the same position. Writer and
 * parcel constructor must therefore keep the same order.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.LayoutRes
import com.simplemobiletools.gallery.prp.R
import stickers.CustomStickersFragment

class StickerCategoryItem2 : AbstractIdItem {

    val customStickersClass: Class<out CustomStickersFragment>

    constructor(parcel: Parcel) : super(parcel) {
        // The cast checks only that the value is a Class; the CustomStickersFragment bound is not
        // verified at runtime.
        customStickersClass = parcel.readSerializable() as Class<out CustomStickersFragment>
    }

    @LayoutRes
    override fun getLayout(): Int = R.layout.imgly_list_item_sticker_category

    override fun isSelectable(): Boolean = true

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeSerializable(customStickersClass)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StickerCategoryItem2> = object : Parcelable.Creator<StickerCategoryItem2> {
            override fun createFromParcel(source: Parcel) = StickerCategoryItem2(source)
            override fun newArray(size: Int) = arrayOfNulls<StickerCategoryItem2>(size)
        }
    }
}
