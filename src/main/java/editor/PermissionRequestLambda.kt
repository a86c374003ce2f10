package editor

import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.utils.ThreadUtils

/** The export got no file to write (the storage permission was refused): the editor says so. */
class PermissionRequestLambda(private val activity: EditorActivity) : () -> Unit {
    /**
     * Posted to the main thread, so the alert shows there whichever thread invokes this.
     */
    override fun invoke() = ThreadUtils.runOnMainThread { activity.showSomethingWentWrongAlert() }
}
