package ly.img.android.pesdk.backend.layer

import android.graphics.Rect
import android.graphics.RectF
import app.opengl.canvas.GlLayerRect
import app.opengl.programs.GlProgramShapeDraw
import app.opengl.texture.GlImageTexture
import backend.opengl.pool.LayerSource
import geometry.AnchorRect
import layout.Anchor
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.layer.base.GlLayer
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.WatermarkSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * A layer that draws the image of [WatermarkSettings] over the crop: fitted into a square of its size
 * (a fraction of the crop's shorter side), at its alignment and inset. The layer combine draws it above
 * the other layers where the layer stack holds one.
 */
class WatermarkGlLayer(stateHandler: StateHandler) : GlLayer(stateHandler) {
    private val settings by lazy { stateHandler.getStateModel(WatermarkSettings::class.java) }
    private val transformSettings by lazy { stateHandler.getStateModel(TransformSettings::class.java) }
    private val shape by SetupInit { GlLayerRect() }
    private val program by SetupInit { GlProgramShapeDraw() }
    private val texture by SetupInit { GlImageTexture() }
    /**
     * The image source whose bitmap the texture holds. It is compared by identity, so setting
     * another source uploads its bitmap on the next draw.
     */
    private var uploaded: ImageSource? = null

    override fun glSetup(): Boolean {
        // Forgets the upload, so the first draw after setup fills the texture again.
        uploaded = null
        return true
    }

    override fun isRelativeToCrop() = false

    override fun setImageRect(imageRect: Rect) {}

    override fun onDrawLayer(sourceToDraw: LayerSource) {
        val image = settings.image ?: return
        if (uploaded !== image) {
            // With no bitmap yet, the frame is flagged incomplete and nothing is drawn. uploaded
            // stays as it was, so a later draw tries again.
            texture.setBitmap(image.bitmap ?: return flagAsIncomplete())
            uploaded = image
        }
        val crop = transformSettings.obtainCropRect()
        // Example: a 1000 x 600 crop with size 0.2 and inset 0.05 gives side 600, a 120 square and
        // a 30 inset.
        val side = Math.min(crop.width(), crop.height())
        val inset = settings.insetValue * side
        val rect = AnchorRect.of(texture.getWidth().toDouble(), texture.getHeight().toDouble(), (settings.sizeValue * side).toDouble(), (settings.sizeValue * side).toDouble())
        when (settings.alignment) {
            WatermarkSettings.Alignment.CENTER -> rect.moveTo(crop.centerX(), crop.centerY(), null)
            WatermarkSettings.Alignment.TOP_LEFT -> rect.moveTo(crop.left + inset, crop.top + inset, Anchor.TOP_LEFT)
            WatermarkSettings.Alignment.TOP_RIGHT -> rect.moveTo(crop.right - inset, crop.top + inset, Anchor.TOP_RIGHT)
            WatermarkSettings.Alignment.BOTTOM_LEFT -> rect.moveTo(crop.left + inset, crop.bottom - inset, Anchor.BOTTOM_LEFT)
            WatermarkSettings.Alignment.BOTTOM_RIGHT -> rect.moveTo(crop.right - inset, crop.bottom - inset, Anchor.BOTTOM_RIGHT)
        }
        // The pooled crop is not read after the placement, so it goes back here.
        crop.recycle()
        shape.setRect(rect, null, RectF(sourceToDraw.transform))
        shape.enable(program)
        program.setTexture(texture)
        shape.draw()
        shape.disable()
    }
}
