/*
 * Standard option list item: OptionItem2 with the regular option layout and no extra fields, so
 * its Parcel form is the parent's alone. It also sets the thumbnail and selection rules that its
 * subclasses inherit unless they override them.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.LayoutRes
import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.backend.decoder.ImageSource

open class OptionItem : OptionItem2 {
    override fun describeContents() = 0

    constructor() : super(0)
    constructor(mode: Int, titleRes: Int, source: ImageSource) : super(
        mode,
        titleRes,
        source
    )
    constructor(parcel: Parcel) : super(parcel)



    @LayoutRes
    override fun getLayout(): Int = R.layout.imgly_list_item_option


    /**
     * False only for BrushColorItem, whose thumbnail is tinted with its current colour; every
     * other subclass keeps a fixed thumbnail unless it overrides this.
     */
    override fun hasStaticThumbnail(): Boolean = this !is BrushColorItem

    /**
     * Items with mode 6 cannot be selected; subclasses such as BrushColorItem override this
     * outright.
     */
    override fun isSelectable(): Boolean = mode != 6

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OptionItem> = object : Parcelable.Creator<OptionItem> {
            override fun createFromParcel(source: Parcel): OptionItem = OptionItem(source)
            override fun newArray(size: Int): Array<OptionItem?> = arrayOfNulls(size)
        }
    }
}
