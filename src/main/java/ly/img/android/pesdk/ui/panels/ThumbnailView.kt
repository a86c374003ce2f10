/*
 * Renders a thumbnail by clearing each frame to opaque black and, when RoxLoadOperation holds a
 * source texture, drawing it through a shape-draw program onto a layer rectangle. Rendering is
 * continuous, and when componentDebugActive is set each frame also posts another render request.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.opengl.GLES20
import android.util.AttributeSet

import glview.GlRenderView
import app.opengl.canvas.GlLayerRect
import app.opengl.programs.GlProgramShapeDraw
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation

open class ThumbnailView(
        context: Context,
        attrs: AttributeSet?
) : GlRenderView(context, attrs, 0) {

    final override fun onDrawGl() {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        RoxLoadOperation.sourceTextureHolder.get()?.let { texture ->
            with(shapeDrawProgram) {
                setExternalTextureInput(false)
                shape.apply {
                    enable(shapeDrawProgram)
                    shapeDrawProgram.setTexture(texture)
                    draw()
                    disable()
                }
            }
        }
        if (componentDebugActive) {
            post { requestRender() }
        }
    }

    final override fun shouldRenderContinuously(): Boolean = true

    /**
     * The rectangle and program are built lazily through GlObjectDelegate instead of at
     * construction.
     */
    private val shape: GlLayerRect by GlRenderView.GlObjectDelegate { GlLayerRect() }

    private val shapeDrawProgram: GlProgramShapeDraw by GlRenderView.GlObjectDelegate { GlProgramShapeDraw() }
}
