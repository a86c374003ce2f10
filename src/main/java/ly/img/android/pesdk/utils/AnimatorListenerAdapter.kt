package ly.img.android.pesdk.utils

import android.animation.Animator

/**
 * Runs [onEnd] when the animation ends (or is cancelled, which ends it too).
 */
class AnimatorListenerAdapter(private val onEnd: () -> Unit) : android.animation.AnimatorListenerAdapter() {
    /**
     * Cancelling an animator also ends it, so this runs on both paths.
     */
    override fun onAnimationEnd(animation: Animator) {
        onEnd()
    }
}
