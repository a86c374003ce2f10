/*
 * Passes each ValueAnimator frame to one of two targets chosen by kind. Kind 0 sets a FocusLayer's
 * fadeAlpha and redraws it. Any other kind stores the animated PooledMatrix in EditorShowState and
 * dispatches its TRANSFORMATION event.
 */
package ly.img.android.pesdk.backend.layer

import android.animation.ValueAnimator
import backend.opengl.geometry.PooledMatrix
import ly.img.android.pesdk.backend.model.state.EditorShowState

class AnimationUpdateListener(private val kind: Int, private val target: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val layer = target as FocusLayer
                // If the animated value is not a Float, the alpha falls back to 0, which hides the
                // focus overlay.
                layer.fadeAlpha = animation.animatedValue as? Float ?: 0f
                layer.postInvalidateUi()
            }
            else -> {
                val state = target as EditorShowState
                state.transformation = animation.animatedValue as PooledMatrix
                state.dispatchEvent("EditorShowState.TRANSFORMATION", false)
            }
        }
    }
}
