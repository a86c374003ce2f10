package ly.img.android.pesdk.backend.operator.rox

import android.graphics.Rect
import android.graphics.RectF
import android.opengl.GLES20
import app.opengl.texture.GlFrameBufferTexture
import app.opengl.texture.GlTexture
import app.opengl.texture.MultiTextureBinder
import backend.opengl.pool.LayerSource
import backend.opengl.pool.RenderRequestState
import backend.opengl.programs.BlurProgram
import backend.opengl.programs.LinearGradientBlurProgram
import backend.opengl.programs.RadialBlurProgram
import backend.opengl.programs.RadialGradientBlurProgram
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.FocusSettings.FocusType
import ly.img.android.pesdk.backend.model.state.TransformSettings
import shader.ActivityEditorBuilder
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * The focus (tilt-shift): the image blurred by the [FocusSettings]' intensity outside the focus of its mode, a sharp
 * circle (radial), a sharp band (mirrored), the sharp side of a line (linear), or nowhere sharp (gaussian). Like the
 * adjustments, it is drawn only where the settings are enabled (a focus chosen, the focus feature licensed), and passes
 * the image on otherwise. The blur is two passes, across and down, each reading the mip levels of its input.
 */
class RoxFocusOperation : RoxGlOperation() {
    /**
     * A focus render holds three textures at once: the requested source and the two pass targets.
     */
    override val estimatedMemoryConsumptionFactor = 3f

    private val blurProgram by SetupInit { BlurProgram() }
    private val radialGradientBlurProgram by SetupInit { RadialGradientBlurProgram() }
    private val linearGradientBlurProgram by SetupInit { LinearGradientBlurProgram() }
    private val radialBlurProgram by SetupInit { RadialBlurProgram() }
    private val mipMaps by SetupInit { MultiTextureBinder() }
    /**
     * Two targets, because the second pass reads the first one's output and a texture cannot be
     * drawn into while it is sampled. They start at 1 × 1 and take the source's size on each
     * render. Clamping keeps the blur from wrapping in pixels from the opposite edge.
     */
    private val passTextures by SetupInit {
        List(2) {
            GlFrameBufferTexture(1, 1).apply {
                allocateStorage(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
            }
        }
    }

    private val focusSettings by lazy { stateHandler.getState(FocusSettings::class.java) }
    private val transformSettings by lazy { stateHandler.getState(TransformSettings::class.java) }

    override fun flagAsDirty() {
        super.flagAsDirty()
    }

    override fun doOperation(requested: LayerSource): GlTexture {
        // The state comes from a pool and is recycled once the source is fetched, so it must not
        // be kept.
        val requestState = RenderRequestState.obtain(requested)
        val source = requestSourceAsTexture(requestState)
        requestState.recycle()
        // When disabled, the upstream texture is returned unchanged and no pass target is touched.
        return if (focusSettings.isEnabled()) drawFocus(source, requested) else source
    }

    /** Blurs [source], the [requested] part of the image, outside the focus; the result is this operation's frame buffer. */
    fun drawFocus(source: GlTexture, requested: LayerSource): GlTexture {
        // Made once per render: both passes share the same geometry.
        val shape = Shape(focusSettings, transformSettings.getImageRect(), requested.transform, source.getWidth(), source.getHeight())
        var input = source
        for ((index, target) in passTextures.withIndex()) {
            // The first pass reads the source's mip levels, and the second reads those of the
            // first pass' result.
            mipMaps.setMipMaps(input)
            // Both targets take the source's size, so the two passes and the result match it.
            target.setSizeFrom(source)
            try {
                target.activate(0, true)
                // The first pass gets a delta of (1, 0), across. The second gets (0, 1), down.
                drawPass(shape, if (index == 0) 1f else 0f, if (index == 0) 0f else 1f, target.getWidth(), target.getHeight())
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                target.deactivate()
            }
            input = target
        }
        // The second target, owned by this operation and drawn over on the next render.
        return input
    }

    /** One blur pass along ([deltaX], [deltaY]) into the active frame buffer of [width] × [height] pixels. */
    private fun drawPass(shape: Shape, deltaX: Float, deltaY: Float, width: Int, height: Int) {
        // Each type sets only the uniforms its program reads. Gaussian and any other type use the
        // plain blur with just the radius.
        val program: ActivityEditorBuilder = when (shape.type) {
            FocusType.RADIAL -> radialGradientBlurProgram.apply {
                // useProgram must come first: glUniform calls set uniforms on the program in use.
                useProgram()
                // Locations are looked up once and kept on the program. -1 means not yet looked
                // up. It is also GL's answer for a uniform the shader lacks, which is then looked
                // up again on every pass.
                if (blurRadiusLocation == -1) blurRadiusLocation = getUniformLocation("u_blurRadius")
                if (sizeLocation == -1) sizeLocation = getUniformLocation("u_size")
                if (gradientSizeLocation == -1) gradientSizeLocation = getUniformLocation("u_gradientSize")
                if (startPositionLocation == -1) startPositionLocation = getUniformLocation("u_startPosition")
                GLES20.glUniform1f(blurRadiusLocation, shape.blurRadius)
                GLES20.glUniform1f(sizeLocation, shape.size)
                GLES20.glUniform1f(gradientSizeLocation, shape.gradientSize)
                GLES20.glUniform2f(startPositionLocation, shape.start[0], shape.start[1])
                bindBlurInputs(mipMaps)
            }
            FocusType.MIRRORED -> linearGradientBlurProgram.apply {
                useProgram()
                if (blurRadiusLocation == -1) blurRadiusLocation = getUniformLocation("u_blurRadius")
                if (sizeLocation == -1) sizeLocation = getUniformLocation("u_size")
                if (gradientSizeLocation == -1) gradientSizeLocation = getUniformLocation("u_gradientSize")
                if (startPositionLocation == -1) startPositionLocation = getUniformLocation("u_startPosition")
                if (endPositionLocation == -1) endPositionLocation = getUniformLocation("u_endPosition")
                GLES20.glUniform1f(blurRadiusLocation, shape.blurRadius)
                GLES20.glUniform1f(sizeLocation, shape.size)
                GLES20.glUniform1f(gradientSizeLocation, shape.gradientSize)
                GLES20.glUniform2f(startPositionLocation, shape.start[0], shape.start[1])
                GLES20.glUniform2f(endPositionLocation, shape.end[0], shape.end[1])
                bindBlurInputs(mipMaps)
            }
            FocusType.LINEAR -> radialBlurProgram.apply {
                useProgram()
                if (blurRadiusLocation == -1) blurRadiusLocation = getUniformLocation("u_blurRadius")
                if (startPositionLocation == -1) startPositionLocation = getUniformLocation("u_startPosition")
                if (endPositionLocation == -1) endPositionLocation = getUniformLocation("u_endPosition")
                GLES20.glUniform1f(blurRadiusLocation, shape.blurRadius)
                GLES20.glUniform2f(startPositionLocation, shape.start[0], shape.start[1])
                GLES20.glUniform2f(endPositionLocation, shape.end[0], shape.end[1])
                bindBlurInputs(mipMaps)
            }
            else -> blurProgram.apply {
                useProgram()
                if (blurRadiusLocation == -1) blurRadiusLocation = getUniformLocation("u_blurRadius")
                GLES20.glUniform1f(blurRadiusLocation, shape.blurRadius)
                bindBlurInputs(mipMaps)
            }
        }
        // The whole target, no inset; the pass' direction and the target's size in pixels.
        GLES20.glUniform4f(program.getUniformLocation("offset"), 0f, 0f, 0f, 0f)
        GLES20.glUniform2f(program.getUniformLocation("u_delta"), deltaX, deltaY)
        GLES20.glUniform2f(program.getUniformLocation("u_texSize"), width.toFloat(), height.toFloat())
        program.blit()
    }

    /**
     * The focus of [settings] on a target of [width] × [height] pixels that shows [region] (image pixels; empty: the
     * whole image) of the image [image]: its places relative to the target, its sizes relative to the target's height,
     * its blur radius in target pixels. The focus radii and the blur radius (a twentieth of the intensity) are relative
     * to the image's shorter side; the line of a linear focus turns with the rotation and its blur grows towards the
     * outer radius on its normal, the band of a mirrored focus runs along the rotation.
     */
    class Shape(settings: FocusSettings, image: Rect, region: RectF, width: Int, height: Int) {
        val type: FocusType = settings.focusType
        val start: FloatArray
        val end: FloatArray
        val size: Float
        val gradientSize: Float
        val blurRadius: Float

        init {
            // An empty region means the whole image, in image pixels.
            val area = if (region.isEmpty) RectF(image) else region
            // Target pixels per image pixel, taken from the widths. Example: region 2000 wide,
            // target 500 wide, scale 0.25.
            val scale = width / area.width()
            // The image's shorter side in target pixels. Example: image 4000 × 3000 at 0.25 gives
            // 750.
            val side = min(image.width(), image.height()) * scale
            // Example: widthRatio 0.2 and heightRatio 0.3 on a side of 750 give inner 150 and
            // outer 225.
            val inner = (settings.widthRatio * side).toFloat()
            val outer = (settings.heightRatio * side).toFloat()
            // The settings' x and y are fractions of the image. Example: x 0.5, image 4000 wide,
            // area.left 1000, scale 0.25 gives (2000 − 1000) × 0.25 = 250.
            val x = (settings.x.toFloat() * image.width() - area.left) * scale
            val y = (settings.y.toFloat() * image.height() - area.top) * scale
            val angle = Math.toRadians(settings.rotation.toDouble())
            // Linear: 0° points along (0, −1), up, since y grows downwards. Other types: 0° points
            // along +x.
            val (towardsX, towardsY) = if (type == FocusType.LINEAR) sin(angle) to -cos(angle) else cos(angle) to sin(angle)
            // Start and end are fractions of the target's width and height.
            start = floatArrayOf(x / width, y / height)
            end = floatArrayOf((x + towardsX.toFloat() * outer) / width, (y + towardsY.toFloat() * outer) / height)
            // Example: inner 150 on a target 375 high gives 0.4. Gradient (225 − 150) / 375 = 0.2.
            size = inner / height
            gradientSize = (outer - inner) / height
            // Example: intensity 0.5 on a side of 750 gives 0.5 / 20 × 750 = 18.75 target pixels.
            blurRadius = settings.intensity / 20f * side
        }
    }
}
