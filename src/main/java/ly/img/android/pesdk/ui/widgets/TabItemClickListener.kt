package ly.img.android.pesdk.ui.widgets

import ly.img.android.pesdk.ui.adapter.AdapterItem
import ly.img.android.pesdk.ui.adapter.ItemAdapter

/**
 * Switches the tab content to the page of the clicked tab item.
 */
class TabItemClickListener(
        private val tabContentHolder: TabPagerView,
        private val adapter: ItemAdapter
) : ItemAdapter.ItemClickListener<AdapterItem> {
    override fun onItemClick(item: AdapterItem?) {
        // An item that is not in the data source gives an index of -1, and that is the page that
        // gets set.
        tabContentHolder.page = adapter.itemList.source.indexOf(item)
    }
}
