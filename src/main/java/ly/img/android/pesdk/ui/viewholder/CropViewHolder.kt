/*
 * Binds a crop list item to a row with a label and either a static icon or a CropAspectView drawn
 * from the item's aspect asset. For items without a static thumbnail, createAsyncData produces a
 * bitmap and the two-argument bindData places it into the icon. A click on an already selected
 * toggle item moves it to its next aspect and requests a redraw. The usual selection and item
 * click are dispatched after that.
 */
package ly.img.android.pesdk.ui.viewholder

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.simplemobiletools.gallery.prp.R
import app.asset.model.CropAspectAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.panels.item.CropItem
import ly.img.android.pesdk.ui.panels.item.ToggleAspectItem
import ly.img.android.pesdk.ui.view.CropAspectView
import ly.img.android.pesdk.ui.widgets.ImageSourceView

@Keep
open class CropViewHolder @Keep constructor(v: View) : ItemAdapter.ItemViewHolder<CropItem, Bitmap>(v), View.OnClickListener {

    val contentHolder: View
    private val textView: TextView?
    private val iconView: ImageSourceView?
    private val aspectImage: CropAspectView?
    private var currentItemData: CropItem? = null
    private val assetConfig = stateHandler.getStateModel(AssetConfig::class.java) as AssetConfig
    private val cropAspectAssets = assetConfig.getBuilder(CropAspectAsset::class.java)

    init {
        contentHolder = v.findViewById<View>(R.id.contentHolder)!!
        contentHolder.setOnClickListener(this)
        textView = v.findViewById(R.id.label)
        iconView = v.findViewById(R.id.icon)
        aspectImage = v.findViewById(R.id.aspectImage)
    }

    override fun bindData(rawItem: CropItem) {
        currentItemData = rawItem

        textView?.text = rawItem.resolveName(cropAspectAssets)

        // A static thumbnail goes into the icon and the aspect preview is hidden with INVISIBLE,
        // which keeps its layout space.
        if (rawItem.hasStaticThumbnail()) {
            iconView?.visibility = View.VISIBLE
            iconView?.setImageSource(rawItem.thumbnailSource)
            aspectImage?.visibility = View.INVISIBLE
        } else {
            iconView?.visibility = View.INVISIBLE
            if (aspectImage != null) {
                // An item that resolves to no asset is treated as free crop, which shows no aspect
                // preview.
                val aspect = (rawItem.resolve(cropAspectAssets) ?: CropAspectAsset.FREE_CROP)

                if (aspect.isFree) {
                    aspectImage.visibility = View.INVISIBLE
                } else {
                    aspectImage.aspect = aspect.aspect.toFloat()
                    aspectImage.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun createAsyncData(item: CropItem): Bitmap? {
        if (item.hasStaticThumbnail()) {
            // No async bitmap is needed when the icon already has a static source.
            return null
        }

        return item.getThumbnailBitmap(Math.round(64 * uiDensity))
    }

    override fun bindData(item: CropItem, bitmap: Bitmap) {
        iconView?.setImageBitmap(bitmap)
    }

    override fun onClick(v: View) {
        if (contentHolder.isSelected) {
            when (val data = currentItemData) {
                is ToggleAspectItem -> {
                    // Cycles through the toggle's items and wraps to the start, so with 3 items
                    // index 2 becomes 0.
                    data.currentIndex = (data.currentIndex + 1) % data.items.size
                    dispatchInvalidate()
                }
            }
        }
        dispatchSelection()
        dispatchOnItemClick()

    }

    override fun setSelectedState(selected: Boolean) {
        contentHolder.isSelected = selected
    }

}
