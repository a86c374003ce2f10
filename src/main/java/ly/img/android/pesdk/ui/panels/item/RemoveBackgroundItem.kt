/*
 * Toggle-style option item with a fixed mode, title, icon and activatable layout. Besides the
 * parent's enabled flag, it holds an on/off activated state. That state is written to the Parcel
 * after the parent's enabled flag and layout, and restored in that order. onBind applies it to the
 * root view after the parent's binding.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.backend.decoder.ImageSource

class RemoveBackgroundItem : ActivatableOptionItem {

    /**
     * Separate from enabled: enabled decides whether the views respond, while activated is the
     * on/off state shown. It reaches the view only on the next bind.
     */
    var activated = false


    constructor() : super(
        15,
        R.string.pesdk_sticker_button_remove_bg,
        ImageSource.create(R.drawable.imgly_icon_option_bgremoval),
        true,
        R.layout.imgly_list_item_activatable_option
    ) {
        activated = false
    }

    constructor(parcel: Parcel) : super(parcel) {
        activated = parcel.readInt() == 1
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(if (activated) 1 else 0)
    }


    override fun onBind(view: View) {
        super.onBind(view)

        // Only the root view is marked activated; child views keep their own activated state.
        view.isActivated = activated
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoveBackgroundItem> = object : Parcelable.Creator<RemoveBackgroundItem> {
            override fun createFromParcel(source: Parcel): RemoveBackgroundItem = RemoveBackgroundItem(source)
            override fun newArray(size: Int): Array<RemoveBackgroundItem?> = arrayOfNulls(size)
        }
    }


}
