package app.listener

import ly.img.android.pesdk.backend.layer.FlipLayerCallRegistry
import ly.img.android.pesdk.backend.layer.TextSpriteLayer
import ly.img.android.pesdk.backend.model.state.TransformSettings
import model.CallContext
import model.CallRegistry

/**
 * One handler type serves many listener targets; kind selects the branch, and state is cast to the
 * type that branch expects, so a mismatched kind and state fails with a ClassCastException.
 */
class StateChangeHandler(@JvmField val kind: Int) : CallRegistry.CallAction {
    override fun invoke(context: CallContext, state: Any, success: Boolean) {
        // Each branch first reads the static call table of the class it serves.
        when (kind) {
            1 -> {
                val accessors = FlipLayerCallRegistry.synchronyCalls
                val layer: TextSpriteLayer = state as TextSpriteLayer
                val transformSettings: TransformSettings =
                    context.getState(TransformSettings::class.java)
                val isLayerFlipped = transformSettings.horizontalFlippedValue
                val spriteSettings = layer.settings
                // Flips the sprite only when its flip flag disagrees with the transform's, so
                // repeated change events leave an already matching sprite untouched.
                if (isLayerFlipped != spriteSettings.horizontalMirrored) {
                    spriteSettings.flipHorizontal()
                }
            }

        }
    }
}
