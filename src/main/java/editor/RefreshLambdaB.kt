package editor

import ly.img.android.pesdk.ui.activity.EditorActivity

/** Answer of the "video too short" alert: the editor can't export such a video, so it closes with no result. */
class RefreshLambdaB(private val activity: EditorActivity) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        // A declined alert leaves the editor open; only a confirm closes it.
        if (confirmed) activity.cancelAndFinish()
    }
}
