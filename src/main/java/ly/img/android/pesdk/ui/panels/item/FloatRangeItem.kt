package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.LayoutRes
import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.backend.decoder.ImageSource

/**
 * FloatRangeItem is an option item that carries a fixed float range for its value and uses the
 * standard option layout. When built in code the range is -1 to 1. The two bounds follow
 * OptionItem2's fields in the Parcel, minimum before maximum, and the parcel constructor reads
 * them in that order.
 */
class FloatRangeItem : OptionItem2 {
    constructor(mode: Int, titleRes: Int, source: ImageSource)
            : super(mode, titleRes, source) {
        minValue = -1f
        maxValue = 1f
    }

    constructor(parcel: Parcel) : super(parcel) {
        minValue = parcel.readFloat()
        maxValue = parcel.readFloat()
    }

    override fun describeContents() = 0
    /**
     * Read-only bounds, assigned once by whichever constructor runs.
     */
    val minValue: Float
    val maxValue: Float

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeFloat(minValue)
        dest.writeFloat(maxValue)
    }

    @LayoutRes
    override fun getLayout(): Int = R.layout.imgly_list_item_option

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FloatRangeItem> = object : Parcelable.Creator<FloatRangeItem> {
            override fun createFromParcel(source: Parcel) = FloatRangeItem(source)
            override fun newArray(size: Int) = arrayOfNulls<FloatRangeItem>(size)
        }
    }
}
