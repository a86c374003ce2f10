package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.LayoutRes
import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.ui.viewholder.SpaceFillViewHolder

/**
 * Space item whose pixel size is a fraction of a base size.
 */
class FlexibleSpaceItem : SpaceItem {

    /**
     * Numerator and denominator of the fraction of [baseSize] this item fills.
     */
    var numerator = 1

    var denominator = 1


    @LayoutRes
    override fun getLayout(): Int = R.layout.imgly_list_item_space


    var baseSize: Int = 0 // base size in pixels

    /**
     * @return the size in pixel
     */
    override val pixelSize: Int
        get() = baseSize * numerator / denominator


    /**
     * Passes -1 as its dp size since the real size comes from baseSize and the fraction.
     */
    constructor() : super(-1)
    /**
     * numerator, denominator and baseSize are not parcelled, so a restored item falls back to 1, 1
     * and 0.
     */
    constructor(parcel: Parcel) : super(parcel)


    override fun equals(other: Any?): Boolean {
        return this === other
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + numerator
        result = 31 * result + denominator
        result = 31 * result + baseSize
        return result
    }

    override fun getViewHolderClass(): Class<SpaceFillViewHolder> = SpaceFillViewHolder::class.java

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlexibleSpaceItem> = object : Parcelable.Creator<FlexibleSpaceItem> {
            override fun createFromParcel(source: Parcel): FlexibleSpaceItem = FlexibleSpaceItem(source)
            override fun newArray(size: Int): Array<FlexibleSpaceItem?> = arrayOfNulls(size)
        }
    }
}
