/*
 * Binds a filter item to a row with a label, a filter preview and an intensity value text.
 * bindData resolves the item against the filter asset builder, feeds the result to the preview and
 * records whether the filter is adjustable. setSelectedState uses that flag so the value text
 * shows only for a selected adjustable filter. onValueChanged fills the value text from the
 * current filter settings.
 */
package ly.img.android.pesdk.ui.viewholder

import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.simplemobiletools.gallery.prp.R
import app.asset.filter.FilterAsset
import license.SdkContext.getAppResource
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.panels.FilterPreviewView
import ly.img.android.pesdk.ui.panels.item.FilterItem

@Keep
open class ImageFilterViewHolder @Keep constructor(v: View) : ItemAdapter.ItemViewHolder<FilterItem, Void>(v), View.OnClickListener {

    private val assetConfig = stateHandler.getStateModel(AssetConfig::class.java)
    val labelTextView: TextView?
    val valueTextView: TextView?
    val filterPreviewView: FilterPreviewView?
    val contentHolder: View
    private var showValue = false

    init {
        contentHolder = v.findViewById<View>(R.id.contentHolder)!!
        labelTextView = v.findViewById(R.id.label)
        valueTextView = v.findViewById(R.id.value)
        filterPreviewView = v.findViewById(R.id.filterPreview)
        contentHolder.setOnClickListener(this)
    }

    override fun bindData(data: FilterItem) {
        labelTextView?.text = data.name

        val filter = data.resolve(assetConfig.getBuilder(FilterAsset::class.java))
        // An item that resolves to no filter leaves the preview unchanged.
        if (filter != null) {
            filterPreviewView?.filter = filter
            filterPreviewView?.refresh()
        }

        showValue = data.resolve(assetConfig.getBuilder(FilterAsset::class.java)) is FilterAsset.AdjustableFilter
    }

    override fun onClick(v: View) {
        dispatchSelection()
        dispatchOnItemClick()
    }

    open fun onValueChanged(filterSettings: FilterSettings) {
        // Intensity is shown as a rounded percentage, so 0.756 becomes 76.
        valueTextView?.text = getAppResource().getString(R.string.pesdk_filter_text_intensityValue, Math.round(filterSettings.intensity * 100))
    }

    override fun setSelectedState(selected: Boolean) {
        valueTextView?.visibility = if (selected && showValue) View.VISIBLE else View.INVISIBLE
        contentHolder.isSelected = selected
    }
}
