/*
 * Returns the starting tool id: with composition licensed it prefers a composition item in the
 * main menu, then a trim item, then the composition id; otherwise trim.
 */
package ly.img.android.pesdk.ui.activity

import app.itemlist.DataSourceIdItemList
import license.Feature
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.panels.item.ToolItem

class ToolIdProvider(@JvmField val activity: EditorActivity) : () -> String? {

  override fun invoke(): String? = with(activity) {
    val toolItems: DataSourceIdItemList<ToolItem> = stateHandler[UiConfigMainMenu::class].toolList

    when {
      stateHandler.hasFeature(Feature.COMPOSITION) -> {
        // The lookups use the list's item identifiers, which may differ from the ids searched for.
        toolItems.findItem("imgly_tool_composition", false)?.itemIdentifier
          ?: toolItems.findItem("imgly_tool_trim", false)?.itemIdentifier
          ?: "imgly_tool_composition"
      }
      else -> "imgly_tool_trim"
    }
  }

}
