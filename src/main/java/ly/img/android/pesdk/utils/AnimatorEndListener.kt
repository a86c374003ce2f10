package ly.img.android.pesdk.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Makes the animated views visible when a show or hide animation starts, and hides those that end
 * fully transparent, so a faded-out panel or slider no longer takes touches.
 */
class AnimatorEndListener(private vararg val views: View) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        // Made visible on start, so a hidden view can be faded in.
        for (view in views) view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        // Only an end alpha of exactly 0 hides the view; INVISIBLE keeps its layout space and
        // stops touches.
        for (view in views) view.visibility = if (view.alpha == 0f) View.INVISIBLE else View.VISIBLE
    }
}
