package ly.img.android.pesdk.backend.decoder.vector

import android.content.Context
import android.graphics.Canvas
import model.ImageSize
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner

/**
 * Use this image source to draw a Canvas based vector.
 *
 * @property[context] to use within this [CanvasDecoderDrawable]
 */
abstract class CanvasDecoderDrawable(val context: Context? = null) : StateHandlerOwner {
    /**
     * Stays uninitialized if there is no context or the lookup fails; reading it then throws.
     */
    final override lateinit var stateHandler: StateHandler

    init {
        try {
            // Lookup failures are only printed so construction never fails; a state handler can
            // still be bound later.
            if (context != null) stateHandler = StateHandler.findInViewContext(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Contains [AssetConfig], by default this instance is already attached and you don't need
     * to bind a [StateHandler] manually.
     */
    val assets: AssetConfig by lazy { stateHandler.getState<AssetConfig>() }

    /**
     * @suppress
     */
    override fun bindStateHandler(stateHandler: StateHandler) {
        super<StateHandlerOwner>.bindStateHandler(stateHandler)
    }


    /**
     * As this drawable returns a proper calculation of the real size of the canvas, this
     * function must be implemented.
     * It is used lazily: it will be called only once.
     *
     * @return the calculated real [ImageSize] of the canvas drawing.
     */
    abstract fun calculateSize(): ImageSize

    /**
     * You have to override this function to get any usability from this drawable!
     *
     * See [calculateSize]
     *
     * @param canvas to draw on.
     */
    abstract fun draw(canvas: Canvas)

    /**
     * The calculated real [ImageSize] of the canvas drawing.
     */
    val size: ImageSize by lazy { calculateSize() }
}
