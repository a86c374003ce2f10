/*
 * Blank list item of a fixed size in dp, plus a helper that lays out rows of panel items into one
 * flat list padded with space items. Pixel size comes from sizeDp and the display density captured
 * when the item is made. layoutRows clears the target list and then, for each row, adds leading
 * padding, the row's items with nulls replaced by default spaces, and trailing padding. It puts a
 * FlexibleSpaceItem between rows.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.LayoutRes
import com.simplemobiletools.gallery.prp.R
import license.SdkContext
import ly.img.android.pesdk.ui.viewholder.SpaceFillViewHolder
import ly.img.android.pesdk.utils.DataSourceArrayList
import kotlin.math.roundToInt

/**
 * Item which takes up empty space in the panel list.
 */
open class SpaceItem : OptionItem2 {

    /**
     * Size of the space in dp.
     */

    var sizeDp = 1
        protected set

    /**
     * Read once per instance from SdkContext at construction, so a later density change is not
     * reflected in pixelSize.
     */
    protected val density: Float = SdkContext.resources.displayMetrics.density

    @LayoutRes
    override fun getLayout(): Int = R.layout.imgly_list_item_space


    /**
     * Identity equality: two spaces of the same size are still distinct entries.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
    }

    override fun hashCode(): Int {
        return 31 * sizeDp + density.hashCode()
    }

    /**
     * The space size in pixels.
     */
    open val pixelSize: Int
        get() = (sizeDp * density).roundToInt()

    /**
     * Default size of 48 dp, the same width layoutRows counts for each missing slot.
     */
    constructor() : this(48)
    constructor(sizeDp: Int) {
        this.sizeDp = sizeDp
    }

    constructor(parcel: Parcel) : super(parcel) {
        sizeDp = parcel.readInt()
    }

    override fun isSelectable(): Boolean = false

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(sizeDp)
    }

    override fun getViewHolderClass(): Class<SpaceFillViewHolder> = SpaceFillViewHolder::class.java

    companion object LayoutHelper {
        @JvmField
        val CREATOR: Parcelable.Creator<SpaceItem> = object : Parcelable.Creator<SpaceItem> {
            override fun createFromParcel(source: Parcel): SpaceItem = SpaceItem(source)
            override fun newArray(size: Int): Array<SpaceItem?> = arrayOfNulls(size)
        }

        fun layoutRows(items: DataSourceArrayList<out PanelItem>, list: List<List<PanelItem?>>) {
            // The cast allows adding entries; the caller's list receives PanelItem entries of any
            // kind, including new SpaceItems.
            @Suppress("UNCHECKED_CAST") val rows = items as DataSourceArrayList<PanelItem>
            // Length of the longest row; every shorter row is padded up to it.
            val currentCount = list.fold(0) { acc, v -> maxOf(acc, v.size) }
            // Index of the middle row: 1.0 for three rows, and 0.5 for two, where no row matches
            // exactly.
            val middle = (list.size - 1) / 2f
            rows.clear()

            list.forEachIndexed { i, row ->
                var needs = (currentCount - row.size) * 48
                if (needs >= 1) {
                    // Rows after the middle are padded before their items, and the middle row on
                    // both sides. Continuing the example, the middle row gets 24 dp on each side
                    // and the last row gets 96 dp in front.
                    when {
                        i.toFloat() == middle -> {
                            // Halved once; the trailing spacer added after the row's items reuses
                            // this halved value.
                            needs /= 2
                            rows.add(SpaceItem(needs))
                        }
                        i > middle -> if (needs >= 1) rows.add(SpaceItem(needs))
                    }
                }

                // A null slot becomes a default 48 dp space, so it still occupies a slot.
                row.forEach { item ->
                    if (item == null) rows.add(SpaceItem())
                    else rows.add(item)
                }

                if (needs >= 1) {
                    when {
                        i.toFloat() == middle -> rows.add(SpaceItem(needs))
                        i < middle -> if (needs >= 1) rows.add(SpaceItem(needs))
                    }
                }

                // A FlexibleSpaceItem separates consecutive rows; none follows the last row.
                if (i < list.size - 1) rows.add(FlexibleSpaceItem())
            }
        }
    }
}
