package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.ui.panels.item.OptionItem2

// Matches the option items with the id 13
class ToFrontFilter : Function1<OptionItem2, Boolean> {

    /**
     * This is used as a predicate for removeAll on the option list, so every matching item is
     * dropped, not just the first.
     */
    override fun invoke(item: OptionItem2): Boolean {
        return item.mode == 13
    }

    companion object {
        @JvmField
        val instance = ToFrontFilter()
    }
}
