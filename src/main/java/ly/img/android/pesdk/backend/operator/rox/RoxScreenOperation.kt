package ly.img.android.pesdk.backend.operator.rox

import android.graphics.RectF
import android.opengl.GLES20
import app.opengl.canvas.GlLayerRect
import app.opengl.programs.GlProgramShapeDraw
import app.opengl.texture.GlTexture
import backend.opengl.pool.LayerSource
import backend.opengl.pool.RenderRequestState
import ly.img.android.pesdk.backend.model.state.EditorShowState

/**
 * The tail of the preview chain: asks the chain for the part of the image that the preview's stage
 * shows, at the size it has on the screen, and draws it onto the current surface (the preview's)
 * where the image lies in the view. It draws on every frame, so it keeps no cache.
 */
class RoxScreenOperation : RoxGlOperation() {
    private val showState: EditorShowState by lazy { stateHandler.getState(EditorShowState::class.java) }
    private val screenShape: GlLayerRect by SetupInit { GlLayerRect() }
    private val drawToScreenProgram: GlProgramShapeDraw by SetupInit { GlProgramShapeDraw() }

    override val estimatedMemoryConsumptionFactor = 1f

    init {
        canCache = false
    }

    override fun doOperation(requested: LayerSource): GlTexture? {
        val viewWidth = showState.viewRect.width()
        val viewHeight = showState.viewRect.height()
        // The image part under the stage: the stage mapped back into the image, within the image.
        val region = RectF(showState.getStage())
        // A new matrix, recycled right after use. showState.transformation itself is not changed.
        val toImage = showState.transformation.invertToNew()
        toImage.mapRect(region)
        toImage.recycle()
        // intersect clips region in place and reports whether any overlap is left. Without
        // overlap, nothing is drawn and null is returned.
        if (!region.intersect(RectF(showState.imageRect))) {
            flagAsIncomplete()
            return null
        }
        val onScreen = RectF(region)
        // The clipped region back in view coordinates.
        showState.transformation.mapRect(onScreen)

        val request = RenderRequestState.obtain(requested)
        // Image pixels per screen pixel. Example: a region 4000 wide shown 1000 wide gives 4. The
        // max keeps a sub-pixel width from dividing by zero.
        request.setClipping(region, region.width() / Math.max(onScreen.width(), 1f))
        val texture = requestSourceAsTexture(request)
        request.recycle()

        // The whole view, set before drawing.
        GLES20.glViewport(0, 0, viewWidth, viewHeight)
        // The screen's first row is its top: the reference runs from the view's bottom to its top.
        screenShape.setRect(onScreen, null, RectF(0f, viewHeight.toFloat(), viewWidth.toFloat(), 0f))
        screenShape.enable(drawToScreenProgram)
        drawToScreenProgram.setTexture(texture)
        screenShape.draw()
        screenShape.disable()
        // The texture is handed back to the chain as well as drawn.
        return texture
    }
}
