/*
 * Extends an AppCompat image view so that bitmaps, drawables and resource ids are shown at once,
 * while an ImageSource that is not a static resource image is decoded by a SourceLoader runnable
 * at a size taken from the view. Every request becomes a Content carrying an id. setContent
 * applies the simple cases directly, and for sources that need loading it stores the request in
 * pendingContent and schedules the loader. The loader reads pendingContent on the main thread,
 * works out a target size and builds a new Content with the same id that holds a bitmap or
 * drawable. setContentFromWorker then applies that result only if its id is still pending, and a
 * view with no size yet keeps the request pending until onSizeChanged reschedules it.
 */
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import editor.LayoutInflaterProvider
import license.ConfigMode
import license.SdkContext
import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.ProviderState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ResourceBitmaps
import ly.img.android.pesdk.utils.ThreadUtils
import model.ImageSize

/**
 * [ImageView] that can show bitmaps, drawables, resources and [ImageSource]s.
 * Sources that need decoding are loaded on a background thread.
 */
open class ImageSourceView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) :
    AppCompatImageView(context, attrs, defStyle) {

    /**
     * Falls back to UNKNOWN when the context is not a LayoutInflaterProvider or has no config; any
     * mode other than PESDK, UNKNOWN included, lets GIF sources be shown as drawables.
     */
    private val editorMode =
        (context as? LayoutInflaterProvider)?.config?.configMode ?: ConfigMode.UNKNOWN

    /**
     * Only advanced when a Content is built without an explicit id; the loader's result copies
     * pass the old id, so they match the request that started them.
     */
    private var nextContentId = 0

    @Volatile
    private var pendingContent: Content? = null

    @Volatile
    private var shownContent: Content? = null

    /**
     * When true, the previous image stays visible while a new source loads; when false, the view
     * is cleared first.
     */
    var lazyUpdate = false

    /**
     * Null outside an editor context, in which case attach and detach skip the ProviderState
     * registration.
     */
    val stateHandler: StateHandler? = try {
        StateHandler.findInViewContext(context)
    } catch (e: StateHandler.StateHandlerNotFoundException) {
        null
    }

    /**
     * The name mixes the identity hashes of this view and its state handler (0 when there is
     * none).
     */
    private val sourceLoader: SourceLoader = SourceLoader(
        "ImageSourceView-SourceLoader" + System.identityHashCode(this) + System.identityHashCode(
            this.stateHandler
        ), this
    )


    inner class Content(
        val contentId: Int = nextContentId++,
        val resId: Int = DEFAULT_RES,
        val bitmap: Bitmap? = null,
        val drawable: Drawable? = null,
        val source: ImageSource? = null
    ) {
        // Captured when the Content is created; any scale type except CENTER makes the loader size
        // the image to the view rather than to its own size.
        val scaled: Boolean = scaleType != ImageView.ScaleType.CENTER
        var contentSize: ImageSize = ImageSize(0, 0, 0)
        var viewSize: ImageSize = ImageSize(0, 0, 0)

        // Static images that have a resource id are shown straight from that id; every other
        // source goes through the loader.
        val needsLoading = source != null && (!source.hasResourceId() || !source.isStaticImage())

        // Falls back to reading the view size on the main thread while the view has no layout yet.
        fun resolveSize(): ImageSize {
            // Caches the first non-empty view size; if the view is still 0×0 even on the main
            // thread, the next call reads it again.
            if (contentSize.isEmpty()) {
                if (width > 0 && height > 0) {
                    contentSize = ImageSize(width, height, 0)
                } else {
                    ThreadUtils.runOnMainThreadSync {
                        contentSize = ImageSize(width, height, 0)
                    }
                }
            }
            return contentSize
        }
    }

    /**
     * Direct cases clear pendingContent, so a load still in flight is discarded when it reports
     * back. For example, setImageResource(0) matches no resource branch and ends in the last
     * branch, which clears the image.
     */
    private fun setContent(content: Content) {
        when {
            content.bitmap != null -> {
                pendingContent = null
                super.setImageBitmap(content.bitmap)
            }

            content.resId != DEFAULT_RES -> {
                pendingContent = null
                super.setImageResource(content.resId)
            }

            content.drawable != null -> {
                pendingContent = null
                super.setImageDrawable(content.drawable)
            }

            // Setting a source equal to the one already shown changes neither the display nor any
            // pending load, though shownContent is still replaced.
            content.source != null && content.source != shownContent?.source -> {
                if (content.needsLoading) {
                    pendingContent = content
                    if (!lazyUpdate) {
                        super.setImageDrawable(null)
                    }
                    sourceLoader.schedule()
                } else {
                    pendingContent = null
                    super.setImageResource(content.source.getResourceId())
                }
            }

            content.source == null -> {
                pendingContent = null
                super.setImageDrawable(null)
            }
        }
        // Recorded in every case, so a later identical source is recognised by the equality check
        // above.
        shownContent = content
    }

    /**
     * If a newer request replaced the pending one during loading, the stale result is dropped and
     * the loader is scheduled again for the newer one. If nothing is pending, the result is
     * ignored.
     */
    private fun setContentFromWorker(content: Content) = ThreadUtils.runOnMainThreadSync {
        if (pendingContent?.contentId == content.contentId) {
            setContent(content)
        } else if (pendingContent != null) {
            sourceLoader.schedule()
        }
    }

    /**
     * The view is registered in ProviderState.sourceViews only while it is attached to a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        stateHandler?.let { it.get(ProviderState::class).sourceViews.addCallback(this) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stateHandler?.let { it.get(ProviderState::class).sourceViews.removeCallback(this) }
    }


    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only the first change from no size to a positive size triggers loading, e.g. 0×0 to
        // 1080×300 while a source is pending. This resumes requests the loader returned unsized.
        if (oldw <= 0 && oldh <= 0 && w > 0 && h > 0 && pendingContent != null) {
            sourceLoader.schedule()
        }
    }

    override fun setImageBitmap(bm: Bitmap?) = setContent(Content(bitmap = bm))

    override fun setImageDrawable(drawable: Drawable?) = setContent(Content(drawable = drawable))

    override fun setImageResource(resId: Int) = setContent(Content(resId = resId))

    fun setImageSource(sourceSource: ImageSource?) {
        // The source gets the view's context before it is wrapped and applied.
        sourceSource?.setContext(context)
        setContent(Content(source = sourceSource))
    }

    class SourceLoader(name: String, private val view: ImageSourceView) : ThreadUtils.NamedRunnable(name) {
        override fun run() {
            // Reads pendingContent on the main thread; nothing happens when no request is pending
            // or the request has no source.
            ThreadUtils.runOnMainThreadSync { view.pendingContent }?.let { candidateContent ->
                candidateContent.source?.let { source ->
                    var content = candidateContent

                    // With CENTER scaling the image keeps its natural size: the bitmap's size, the
                    // drawable's intrinsic size (using the view's size for any dimension that is
                    // not positive), the resource's bounds, or else the source's own size.
                    if (content.viewSize.isEmpty()) {
                        content.viewSize = if (content.scaled) {
                            content.resolveSize()
                        } else {
                            when {
                                content.bitmap != null -> {
                                    ImageSize(content.bitmap.width, content.bitmap.height, 0)
                                }

                                content.drawable != null -> {
                                    ImageSize(
                                        if (content.drawable.intrinsicWidth > 0) content.drawable.intrinsicWidth else content.resolveSize().width,
                                        if (content.drawable.intrinsicHeight > 0) content.drawable.intrinsicHeight else content.resolveSize().height,
                                        0
                                    )
                                }

                                content.resId != DEFAULT_RES -> {
                                    val resources = SdkContext.resources
                                    ResourceBitmaps.placeholderBitmap.let {
                                        val bmpFactoryOptions = BitmapFactory.Options()
                                        // Decodes only the bounds into outWidth and outHeight,
                                        // without allocating pixels.
                                        bmpFactoryOptions.inJustDecodeBounds = true
                                        BitmapFactory.decodeResource(resources, content.resId, bmpFactoryOptions)
                                        ImageSize(bmpFactoryOptions.outWidth, bmpFactoryOptions.outHeight, 0)
                                    }
                                }

                                else -> {
                                    source.size
                                }
                            }
                        }
                    }

                    // If no size can be found yet, the request goes back unchanged; setContent
                    // then matches no branch because its source is already the shown one, so it
                    // stays pending for onSizeChanged.
                    if (!content.viewSize.isEmpty()) {
                        val isGif =
                            view.editorMode != ConfigMode.PESDK && source.getImageFormat() == ImageFileFormat.GIF

                        val isStateful = source.isStateful()

                        content = when {
                            isGif -> {
                                view.Content(
                                    contentId = content.contentId,
                                    drawable = source.getDrawable(),
                                    source = source
                                )
                            }

                            isStateful -> {
                                view.Content(
                                    contentId = content.contentId,
                                    drawable = source.createStateListDrawable(content.viewSize),
                                    source = source
                                )
                            }

                            else -> {
                                // Decodes to the resolved view size, using the view's current
                                // drawable state.
                                view.Content(
                                    contentId = content.contentId,
                                    bitmap = source.getBitmap(
                                        content.viewSize.width, content.viewSize.height, true, view.drawableState
                                    ),
                                    source = source
                                )
                            }
                        }
                    }
                    // Always goes through the id check on the main thread, whether or not anything
                    // was decoded.
                    view.setContentFromWorker(content)
                }
            }
        }
    }

    companion object {

        /**
         * Marks a Content that carries no resource id.
         */
        const val DEFAULT_RES = 0
    }
}
