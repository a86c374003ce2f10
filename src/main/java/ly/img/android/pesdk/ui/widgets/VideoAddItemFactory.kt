/*
 * Creates a new VideoAddItem on each call, ignoring its Int argument.
 */
package ly.img.android.pesdk.ui.widgets

internal object VideoAddItemFactory : (Int) -> VideoComposerView.VideoAddItem {

    override fun invoke(p1: Int): VideoComposerView.VideoAddItem {
        return VideoComposerView.VideoAddItem()
    }
}
