/*
 * Inflates a layout holding a horizontal list. Once a TabPagerView is assigned, the bar fills that
 * list with the pager's page titles.
 */
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import app.views.BaseLayout
import com.simplemobiletools.gallery.prp.R
import editor.LayoutInflaterProvider
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * Tab bar that lists the page titles of the connected [TabPagerView].
 */
open class ImgLyTabBar(
    context: Context,
    attrs: AttributeSet?
) : BaseLayout(context, attrs, 0) {
    private val tabList: HorizontalListView
    var tabContentHolder: TabPagerView? = null
        set(newHolder) {
            // Each assignment builds a fresh adapter whose click listener is bound to the new
            // holder. It preselects the first title, or null when there are none. Assigning null
            // leaves the previous adapter in place.
            field = newHolder
            if (newHolder != null) {
                val adapter = ItemAdapter()
                adapter.setItems(DataSourceArrayList(newHolder.pageTitles))
                adapter.itemClickListener = TabItemClickListener(newHolder, adapter)
                adapter.selectItem(newHolder.pageTitles.getOrNull(0) as TabItem?)
                tabList.adapter = adapter
            }
        }

    /**
     * Uses the provider's themed inflater when available, otherwise a plain inflater over a theme
     * wrapper. tabList must exist in the inflated layout or the !! throws.
     */
    init {
        (if (context is LayoutInflaterProvider) {
            context.getThemedLayoutInflater(0)
        } else {
            LayoutInflater.from(ContextThemeWrapper(context, 0))
        }).inflate(R.layout.imgly_widget_actionbar_tabs, this)
        tabList = findViewById<HorizontalListView>(R.id.tabList)!!
    }
}
