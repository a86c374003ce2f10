package editor

import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.ui.activity.ToolIdProvider

/** Answer of the "composition too short" dialog: on confirm, opens the tool that adds clips (composition, else trim). */
class ToolCompositionLambda(private val activity: EditorActivity) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        // If the provider finds no tool, nothing opens, even on confirm.
        if (confirmed) ToolIdProvider(activity)()?.let { activity.menuState.openTool(it) }
    }
}
