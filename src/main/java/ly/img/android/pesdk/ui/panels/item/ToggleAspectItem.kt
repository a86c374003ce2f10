/*
 * Crop entry that groups several CropItems and stands for one of them at a time, chosen by
 * currentIndex. Identifier, name and asset resolution all delegate to the current item. addName
 * switches the current item by identifier through a lazily built identifier-to-index map. The item
 * list, not the current index, is parcelled after CropItem's fields and counts toward equality.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.LayoutRes
import app.asset.model.AssetBase
import app.asset.model.CropAspectAsset
import app.asset.model.AssetBuilder
import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.ui.viewholder.CropViewHolder
import ly.img.android.pesdk.utils.DataSourceArrayList

class ToggleAspectItem : CropItem, NameSetHolder<CropItem> {

    /**
     * Built on first access from items; if two items share an identifier, the later index wins.
     */
    private val idIndexMap: HashMap<String, Int> by lazy {
        HashMap<String, Int>(items.size).apply {
            items.forEachIndexed { index, item -> put(item.itemIdentifier, index) }
        }
    }
    /**
     * Returns the map's live key view, with one entry per distinct identifier.
     */
    override fun getNames(): MutableSet<String> = idIndexMap.keys

    /**
     * Not parcelled, so an unparcelled item starts at its first entry.
     */
    var currentIndex = 0

    val items: List<CropItem>

    /**
     * Needs at least one item: the first supplies the identifier passed to CropItem, and an empty
     * call fails on cropItems[0]. The items are copied into a new list.
     */
    constructor(vararg cropItems: CropItem) : super(cropItems[0].itemIdentifier) {
        val list = ArrayList<CropItem>(cropItems.size)
        cropItems.forEach { list.add(it) }
        this.items = list
    }

    constructor() : super() {
        // This constructor is not usable.
        this.items = emptyList()
        // Throws the NullPointerException (a plain throw here makes Kotlin reject the uninitialised items).
        java.util.Objects.requireNonNull<Any>(null)
    }

    constructor(parcel: Parcel) : super(parcel) {
        this.items = DataSourceArrayList.fromParcel(parcel, CropItem::class.java.classLoader)
    }

    override fun <T : AssetBase> resolve(assetBuilder: AssetBuilder<T>): T? {
        return items[currentIndex].resolve(assetBuilder)
    }

    override fun addName(id: String) {
        // An unknown identifier leaves the current item unchanged.
        currentIndex = idIndexMap[id] ?: currentIndex
    }

    override fun getItemIdentifier(): String = items[currentIndex].itemIdentifier

    /**
     * If the current item has no name and resolving gives an asset, its ratio becomes the name,
     * for example "16 : 9". The value returned is CropItem's own getName(), not the current item's
     * name that this class's getName() reads.
     */
    override fun resolveName(cropAspectMap: AssetBuilder<CropAspectAsset>): String? {
        if (getName() == null) {
            resolve(cropAspectMap)?.let {
                setName("${it.widthRatio} : ${it.heightRatio}")
            }
        }
        return super.getName()
    }

    override fun getName(): String? = items[currentIndex].name

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ToggleAspectItem
        // currentIndex is not compared, so the same items with different current entries are
        // equal, which matches hashCode.
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        return 31 * super.hashCode() + items.hashCode()
    }


    override fun isSelectable(): Boolean = true

    @LayoutRes
    override fun getLayout(): Int = R.layout.imgly_list_item_crop_toggle


    override fun getViewHolderClass() = CropViewHolder::class.java

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // The items follow CropItem's fields, and DataSourceArrayList.fromParcel reads them back
        // in the parcel constructor.
        parcel.writeList(items)
    }

    companion object {
        @JvmField
        val CREATOR: ToggleAspectItemCreator = ToggleAspectItemCreator()
    }

    class ToggleAspectItemCreator : Parcelable.Creator<ToggleAspectItem> {
        override fun createFromParcel(parcel: Parcel): ToggleAspectItem {
            return ToggleAspectItem(parcel)
        }

        override fun newArray(size: Int): Array<ToggleAspectItem?> {
            return arrayOfNulls(size)
        }
    }
}
