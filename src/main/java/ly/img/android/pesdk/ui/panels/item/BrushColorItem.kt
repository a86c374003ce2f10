/*
 * Option item whose thumbnail is a two-layer brush-colour swatch tinted with the current colour,
 * rather than a fixed image. The colour is the only state it adds, and it travels through a Parcel
 * after OptionItem's fields. OptionItem.hasStaticThumbnail reports false for this class.
 */
package ly.img.android.pesdk.ui.panels.item

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.utils.LayeredImageSource

class BrushColorItem : OptionItem {

    /**
     * Background and fill drawables stacked together; both thumbnail methods render this one
     * source.
     */
    private val colorFillSource = LayeredImageSource(
        ImageSource.create(R.drawable.imgly_icon_option_selected_brush_color_bg),
        ImageSource.create(R.drawable.imgly_icon_option_selected_brush_color_fill)
    )

    /** The brush colour that the swatch shows; the brush panel sets it. */
    var color: Int = 0

    override fun getThumbnailBitmap(): Bitmap {
        return getThumbnailBitmap(1)
    }

    /**
     * Both overloads end here: the bitmap comes from renderWithTint(color), so setting a new
     * colour gives a new swatch on the next call.
     */
    override fun getThumbnailBitmap(size: Int): Bitmap {
        return colorFillSource.renderWithTint(color)
    }

    constructor() {
        color = 0
    }

    constructor(parcel: Parcel) : super(parcel) {
        color = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(color)
    }

    override fun isSelectable(): Boolean {
        return false
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrushColorItem> = object : Parcelable.Creator<BrushColorItem> {
            override fun createFromParcel(source: Parcel): BrushColorItem {
                return BrushColorItem(source)
            }

            override fun newArray(size: Int): Array<BrushColorItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
