/*
 * Callable action that removes a view from the title bar's titleViews and, only when it is a
 * TextView, from titleBox too.
 */
package ly.img.android.pesdk.ui.widgets

import android.view.View
import android.widget.TextView

class RemoveTitleViewAction(private val titleBar: ImgLyTitleBar, private val view: View) : () -> Unit {
    override fun invoke() {
        titleBar.titleViews.remove(view)
        (view as? TextView)?.let {
            titleBar.titleBox?.removeView(it)
        }
    }
}
