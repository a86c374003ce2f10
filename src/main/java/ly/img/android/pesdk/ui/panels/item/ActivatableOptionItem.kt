/*
 * Option list item whose views can be shown enabled or disabled and whose layout resource is
 * chosen per instance. Both values are written to the Parcel after OptionItem2's fields. The
 * parcel constructor and CREATOR read them back in that same order. onBind lets OptionItem2 bind
 * first, then overrides focusability and the enabled state on the views.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.activity.forEachView
import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.backend.decoder.ImageSource

open class ActivatableOptionItem : OptionItem2 {
    /**
     * Applied to the views during onBind, so a change shows only once the item is bound again.
     */
    var enabled = true
    private val layoutRes: Int


    constructor(mode: Int, titleRes: Int, imageSource: ImageSource)
            : this(mode, titleRes, imageSource, true, R.layout.imgly_list_item_quick_option)


    constructor(mode: Int, titleRes: Int, source: ImageSource, enabled: Boolean, layoutRes: Int)
            : super(mode, titleRes, source) {
        this.enabled = enabled
        this.layoutRes = layoutRes
    }

    /**
     * Icon-only form: no title is passed, and the item starts disabled with the quick-option
     * layout.
     */
    constructor(mode: Int, iconRes: Int) : super(mode, ImageSource.create(iconRes)) {
        this.enabled = false
        this.layoutRes = R.layout.imgly_list_item_quick_option
    }

    constructor(parcel: Parcel) : super(parcel) {
        enabled = parcel.readInt() == 1
        layoutRes = parcel.readInt()
    }

    override fun describeContents() = 0

    override fun getLayout(): Int = layoutRes

    override fun isSelectable(): Boolean = false

    override fun onBind(view: View) {
        super.onBind(view)
        // Every view that forEachView visits is made non-focusable and takes the enabled flag.
        view.forEachView {
            it.isFocusable = false
            it.isEnabled = enabled
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The Boolean goes through the Parcel as 1 or 0, matching the == 1 test on read.
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeInt(layoutRes)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivatableOptionItem> = object : Parcelable.Creator<ActivatableOptionItem> {
            override fun createFromParcel(source: Parcel) = ActivatableOptionItem(
                source
            )

            override fun newArray(size: Int) = arrayOfNulls<ActivatableOptionItem>(size)
        }
    }
}
