/*
 * Renders a CanvasDecoderDrawable subclass into ARGB_8888 bitmaps for the decoder framework. The
 * drawable is built lazily by reflection, trying a (Context, Map) constructor, then a (Context)
 * one, then the no-argument one. If construction fails with one of the caught exceptions, a
 * placeholder drawable is used instead. Size queries read the drawable's lazily computed size.
 * Each getBitmap variant works out a sample factor and hands a slice (or null for the whole image)
 * to drawAsBitmap, which scales the canvas by the inverse of that sample. invalidate drops the
 * cached instance and size, so the next use builds them again.
 */
package ly.img.android.pesdk.backend.decoder.vector

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.graphics.Paint
import android.util.Log
import androidx.annotation.Keep
import kotlin.math.max
import kotlin.math.roundToInt
import view.state.DrawableState
import backend.opengl.geometry.GlRect
import java.lang.ref.WeakReference
import logging.AppLog
import ly.img.android.pesdk.backend.decoder.Decoder
import model.ImageSize
import ly.img.android.pesdk.utils.LazyValue
import ly.img.android.pesdk.utils.ResourceBitmaps
import ly.img.android.pesdk.utils.ThreadUtils
import license.SdkContext
import ly.img.android.pesdk.utils.ThreadUtils.Companion.runOnMainThread

/**
 * Decodes [android.graphics.Canvas] based [CanvasDecoderDrawable] instances into
 * bitmaps.
 *
 * @param[context] to use within the [CanvasDecoderDrawable]
 * @property[drawClass] to bind this [Decoder]; it needs a (Context, Map), a (Context) or a public empty constructor.
 * @property[metadata] passed to the (Context, Map) constructor of [drawClass].
 */
@Keep
open class CanvasDecoder(context: Context, private var drawClass: Class<out CanvasDecoderDrawable>, private var metadata: Map<String, String>? = null) : Decoder() {

    /**
     * Holds the context weakly; once it has been collected, get() yields null, and null is what
     * the reflective constructors then receive.
     */
    private val contextValue: WeakReference<Context> = WeakReference(context)

    /**
     * This Drawable should be shown if the Create process of [drawInstance] has failed.
     */
    private val brokenDrawable: CanvasDecoderDrawable = object : CanvasDecoderDrawable(context) {
        // Fixed to match the 1024 by 1024 square that draw fills.
        override fun calculateSize(): ImageSize {
            return ImageSize(1024, 1024, 0)
        }

        override fun draw(canvas: Canvas) {
            // One paint serves twice: black for the background square, then white for the centred
            // text.
            val paint = TextPaint().apply { color = Color.BLACK; textSize = 100f; textAlign = Paint.Align.CENTER }
            canvas.drawRect(0f, 0f, 1024f, 1024f, paint)

            paint.color = Color.WHITE
            val lineHeight = paint.fontMetrics.run { bottom - top }

            var x = 512f
            var y = 512f

            var text = "Can't create Class"
            // Starts 1.5 lines above the centre, so the three baselines fall at 512 - 1.5h, 512 -
            // 0.5h and 512 + 0.5h for line height h.
            y -= lineHeight * 1.5f
            canvas.drawText(text, x, y, paint)
            y += lineHeight
            text = "this could be a"
            canvas.drawText(text, x, y, paint)
            y += lineHeight
            text = "Proguard/R8 Issue"
            canvas.drawText(text, x, y, paint)
        }
    }

    /**
     * This should contain the real Image Source which will be captured into a bitmap.
     */
    private val drawInstance = LazyValue<CanvasDecoderDrawable?> create@{
        // The outer catch turns any Exception from the two reflective constructors into the
        // placeholder drawable.
        try {
            try {
                return@create drawClass.getConstructor(Context::class.java, Map::class.java).newInstance(contextValue.get(), metadata)
            } catch (e: NoSuchMethodException) {
                // Reached only when drawClass has no (Context, Map) constructor.
                try {
                    return@create drawClass.getConstructor(Context::class.java).newInstance(contextValue.get())
                } catch (e: NoSuchMethodException) {
                    // Falls through to the empty constructor below.
                }
            }
        } catch (e: Exception) {
            Log.e("FATAL EXCEPTION", "Can't create CanvasDecoder.Drawable instance, because", e)
            return@create brokenDrawable
        }
        // Reached only when neither constructor taking a Context exists; here only
        // InstantiationException is caught.
        try {
            drawClass.newInstance()
        } catch (e: InstantiationException) {
            Log.e("FATAL EXCEPTION", "\n" + """
                    Can't create new ${drawClass.name}(context),
                    because you need a constructor with the context parameter only OR without any parameter.
                    If you have this constructor this could be a proguard issue.
                 """.trimIndent(), e)
            brokenDrawable
        }
    }

    override fun decodeSize(): ImageSize {
        if (ThreadUtils.isMainThread()) {
            Log.e("CanvasDrawable", "DecodeSize in mainThread not allowed\n" + AppLog.stackTrace())
            try {
                // Runs the size computation through runOnMainThread and polls the done flag every
                // millisecond until that block sets it.
                val mainJob = ThreadUtils.AsyncResult()
                val asyncResult = mainJob.run {
                    done.set(false)
                    runOnMainThread {
                        value = drawInstance.value?.size ?: ImageSize.EMPTY
                        done.set(true)
                    }
                    while (!done.get()) Thread.sleep(1)
                    // Takes the computed size and clears it from the job at the same time, so the
                    // job does not keep a reference to it.
                    value.also { value = null } as ImageSize
                }

                return asyncResult
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Any exception on this path yields an empty size.
            return ImageSize.EMPTY
        } else {
            // Off the main thread the size is read directly, and a null instance gives an empty
            // size.
            return drawInstance.value?.size ?: ImageSize.EMPTY
        }
    }

    override fun getBitmap(width: Int, height: Int, allowSample: Boolean, state: DrawableState?): Bitmap {
        // The requested width and height only set the sample; the whole image is drawn, since the
        // slice is null.
        val sample = calculateExactSample(width.toFloat(), height.toFloat(), true)
        return drawAsBitmap(null, sample)
    }

    override fun getBitmap(bounds: RectF, region: RectF): Bitmap {
        // The slice comes from the shared GlRect pool and is recycled once the bitmap has been
        // drawn.
        val imageSlice = calculateImageSlice(bounds, region)
        // Width and height are passed as in calculateImageSlice, so both use the same sample.
        val sample = calculateExactSample(bounds.width(), bounds.height(), true)

        return drawAsBitmap(imageSlice, sample).also { imageSlice.recycle() }
    }

    override fun getBitmap(slice: GlRect, scale: Int): Bitmap {
        // The caller's integer scale is used directly as the sample divisor.
        return drawAsBitmap(slice, scale.toFloat())
    }

    override fun getDrawable(): Drawable {
        Log.w("IMGLY", "getDrawable is not implemented for CanvasDecoder.")
        return BitmapDrawable(SdkContext.resources, ResourceBitmaps.getBrokenImage())
    }

    override val isVector: Boolean
        get() = true

    /**
     * Call to reset the current [CanvasDecoderDrawable] instance of this [Decoder].
     */
    open fun invalidate() {
        // Resetting before invalidateSize means the next size read is taken from a freshly built
        // instance.
        drawInstance.reset()

        invalidateSize()
    }

    /**
     * Bitmap sides are the slice size, or the full size, divided by scale and rounded, with a
     * minimum of 1. For example, 1024 by 512 at scale 2 gives 512 by 256, while a scale of 4096
     * would round 0.25 down to 0 and be clamped to 1.
     */
    private fun drawAsBitmap(imageSlice: GlRect?, scale: Float): Bitmap {

        val bitmap: Bitmap
        val canvas: Canvas

        if (imageSlice != null) {
            bitmap = Bitmap.createBitmap(max((imageSlice.width() / scale).roundToInt(), 1),
                    max((imageSlice.height() / scale).roundToInt(), 1), Bitmap.Config.ARGB_8888)
            canvas = Canvas(bitmap).also { it.translate(-imageSlice.left, -imageSlice.top) }
        } else {
            bitmap = Bitmap.createBitmap(max((size.width / scale).roundToInt(), 1),
                    max((size.height / scale).roundToInt(), 1), Bitmap.Config.ARGB_8888)
            canvas = Canvas(bitmap)
        }
        // The slice translation is applied before save(), so restore() keeps it and only undoes
        // the scale.
        canvas.save()
        val scaleTmp = 1f / scale
        try {
            canvas.scale(scaleTmp, scaleTmp)
            this.drawInstance.value?.draw(canvas)
        } finally {
            canvas.restore()
        }
        // Detaches the bitmap from the canvas before it is returned.
        canvas.setBitmap(null)
        return bitmap
    }

    /**
     * The region is made relative to the bounds origin and then multiplied by the same sample that
     * getBitmap uses.
     */
    fun calculateImageSlice(bounds: RectF, region: RectF): GlRect {
        val sample = calculateExactSample(bounds.width(), bounds.height(), true)
        return GlRect.obtain().also {
            it.set(region)
            it.offset(-bounds.left, -bounds.top)
            it.scale(sample)
        }
    }

    companion object {
        private val density: Float = SdkContext.resources.displayMetrics.density
        private val maxCacheSize: Int = Math.ceil((16384 * density).toDouble() * density).toInt()
    }
}
