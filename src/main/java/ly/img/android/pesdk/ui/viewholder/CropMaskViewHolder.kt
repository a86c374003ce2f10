/*
 * Binds a crop list item to a row that shows a label and a CropMaskView circle. The label name is
 * resolved against the crop aspect asset builder taken from the shared AssetConfig. A click on the
 * content holder reports a selection and then an item click. The selected state is shown on the
 * content holder.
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
import ly.img.android.pesdk.ui.panels.item.CropMaskItem
import ly.img.android.pesdk.ui.view.CropMaskView

@Keep
open class CropMaskViewHolder @Keep constructor(v: View) : ItemAdapter.ItemViewHolder<CropItem, Bitmap>(v), View.OnClickListener {

    val contentHolder: View
    private val textView: TextView?
    private val maskImage: CropMaskView?
    private var currentItemData: CropItem? = null
    private val assetConfig = stateHandler.getStateModel(AssetConfig::class.java) as AssetConfig
    private val cropAspectAssets = assetConfig.getBuilder(CropAspectAsset::class.java)

    init {
        contentHolder = v.findViewById<View>(R.id.contentHolder)!!
        contentHolder.setOnClickListener(this)
        textView = v.findViewById(R.id.label)
        maskImage = v.findViewById(R.id.aspectImage)

    }

    override fun bindData(rawItem: CropItem) {
        currentItemData = rawItem

        // An item that is not a CropMaskItem gives a null maskItem and so an empty label.
        val maskItem =  currentItemData as? CropMaskItem

        textView?.text = maskItem?.resolveName(cropAspectAssets)
        maskImage?.visibility = View.VISIBLE
    }

    /**
     * The thumbnail size is 64 scaled by the UI density and rounded, for example 160px at density
     * 2.5.
     */
    override fun createAsyncData(item: CropItem): Bitmap? = item.getThumbnailBitmap(Math.round(64 * uiDensity))

    override fun onClick(v: View) {
        dispatchSelection()
        dispatchOnItemClick()
    }

    override fun setSelectedState(selected: Boolean) {
        contentHolder.isSelected = selected
    }
}
