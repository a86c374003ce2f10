package androidx.activity

import android.view.View
import android.view.ViewGroup

/**
 * Calls [action] on this view and on every view below it.
 */
fun View.forEachView(action: (View) -> Unit) {
    // The view is visited before its children, depth first, in child index order.
    action(this)
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            getChildAt(i).forEachView(action)
        }
    }
}
