package ly.img.android.pesdk.backend.decoder

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import android.util.Log
import android.util.StateSet
import android.util.TypedValue
import android.view.ContextThemeWrapper

import model.ImageSize

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.HashMap

import backend.opengl.geometry.GlRect

import view.state.DrawableState
import imaging.FormatSignature

import ly.img.android.pesdk.backend.decoder.vector.CanvasDecoder
import ly.img.android.pesdk.backend.decoder.vector.CanvasDecoderDrawable
import ly.img.android.pesdk.utils.ResourceBitmaps as ResourceUtils
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.UriConverter
import ly.img.android.pesdk.utils.UriUtils

import license.SdkContext

/**
 * An [ImageSource] provides an image a specific [source][SOURCE_TYPE] like a
 * resource.
 */
class ImageSource : Parcelable {

    /**
     * The current source type. Type defines which data source use. Every type
     * has its own factory method.
     */
    @JvmField
    val sourceType: SOURCE_TYPE?

    private var decoder: Decoder? = null

    private var drawable: Drawable? = null
    private val stateSourceList: Array<out StateSource>?
    private val stateList: Array<DrawableState>?
    private var imageSize: ImageSize? = null
    private var rotation = -1
    private var imageFormat: ImageFileFormat? = null
    private var resourceId = 0
    private var uri: Uri? = null
    private var canvasClass: Class<out CanvasDecoderDrawable>? = null
    private var metadata: HashMap<String, String>? = null
    private var isVector: Boolean? = null
    private var isStaticBitmap: Boolean? = null
    private var variant: Int? = null
    private var variantCount = 1
    private var audioCoverSource: AudioSource? = null
    private var videoSource: VideoSource? = null
    private var fixExifRotation = false
    private var context = WeakReference(defaultThemeContext)
    private var providerName: String? = null

    /**
     * Sets the [Context] to load resources and system wide data.
     *
     * @param context the context to set
     */
    fun setContext(context: Context) {
        this.context = WeakReference(context)
    }

    /**
     * Tells if the ImageSource has a ResourceId
     *
     * @return yes if the getResourceId works
     */
    fun hasResourceId(): Boolean {
        return sourceType === SOURCE_TYPE.RESOURCE
    }

    /**
     * Fixes the orientation from the exif infos.
     */
    fun fixExifRotation() {
        fixExifRotation = true
        getDecoder().fixExifRotation()
    }

    /**
     * Returns the decoder.
     *
     * @return the decoder that can handle this ImageSource
     */
    fun getDecoder(): Decoder {
        // The decoder is created lazily on the first call and cached. Later changes to the context
        // do not affect an existing decoder.
        var decoder = decoder
        if (decoder == null) {
            decoder = when (sourceType!!) {
                SOURCE_TYPE.STATE_SET -> {
                    val imageFormat = getImageFormat()
                    val resources = getContext().resources
                    // A STATE_SET source always decodes its first state source by default;
                    // per-state decoders come from getStateDecoder.
                    val uri = stateSourceList!![0].uri
                    UriUtils.checkUri(uri!!)
                    imageFormat!!.getDecoder(resources, uri)
                }
                SOURCE_TYPE.RESOURCE -> getImageFormat()!!.getDecoder(getContext().resources, resourceId)
                SOURCE_TYPE.CANVAS -> getImageFormat()!!.getDecoder(getContext(), canvasClass, variant, metadata)
                SOURCE_TYPE.URI -> {
                    val uri = uri
                    UriUtils.checkUri(uri!!)
                    // Writing the local back to the field is redundant but harmless.
                    this.uri = uri
                    getImageFormat()!!.getDecoder(getContext().resources, uri)
                }
                SOURCE_TYPE.VIDEO -> getImageFormat()!!.getDecoder(getContext(), videoSource, variant)
                // NONE is the only type that needs no format lookup.
                SOURCE_TYPE.NONE -> NullDecoder(getContext().resources, 0)
                SOURCE_TYPE.AUDIO_COVER -> getImageFormat()!!.getDecoder(getContext(), audioCoverSource, variant)
            }
            this.decoder = decoder
        }
        return decoder
    }

    fun getStateDecoder(source: StateSource): Decoder {
        if (sourceType == SOURCE_TYPE.STATE_SET) {
            val imageFormat = getImageFormat()
            val uri = source.uri
            UriUtils.checkUri(uri!!)
            return imageFormat!!.getDecoder(resources, uri)
        }
        return getDecoder()
    }

    /**
     * Returns the decoder for the given drawable state.
     */
    fun getStateDecoder(state: DrawableState?): Decoder {
        if (sourceType != SOURCE_TYPE.STATE_SET) {
            return getDecoder()
        }
        // Throws if state is null while the type is STATE_SET.
        val states = stateList!!
        val stateSet = state!!.stateSet
        var matchingState: DrawableState? = null
        var i = 0
        // Every matching entry overwrites matchingState, so the last match in the list wins. The
        // inner loop has no effect on the result.
        while (i < states.size) {
            val listItemState = states[i]
            if (StateSet.stateSetMatches(listItemState.stateSet, stateSet)) {
                for (flag in listItemState.stateSet) {
                    if (flag !in stateSet) {
                        break
                    }
                }
                matchingState = listItemState
            }
            i++
        }
        if (matchingState != null) {
            // When a state matches, the state source at the same index as the matching state is
            // decoded.
            val sources = stateSourceList!!
            if (sources.isNotEmpty()) {
                val source = sources[states.indexOf(matchingState)]
                val imageFormat = getImageFormat()
                val uri = source.uri
                UriUtils.checkUri(uri!!)
                return imageFormat!!.getDecoder(resources, uri)
            }
        }
        val imageFormat = getImageFormat()
        val uri = stateSourceList!![0].uri
        UriUtils.checkUri(uri!!)
        return imageFormat!!.getDecoder(resources, uri)
    }

    /**
     * Indicate tha class source.
     *
     * @see SOURCE_TYPE
     */
    enum class SOURCE_TYPE {
        STATE_SET,
        RESOURCE,
        CANVAS,
        VIDEO,
        AUDIO_COVER,
        URI,
        NONE
    }

    /**
     * Init by given resource id.
     *
     * @param resourceId the resource id
     */
    constructor(resourceId: Int) {
        // A resource id of 0 means "no image" and produces a NONE source rather than a RESOURCE
        // lookup.
        sourceType = if (resourceId == 0) SOURCE_TYPE.NONE else SOURCE_TYPE.RESOURCE
        stateSourceList = null
        stateList = null
        this.resourceId = resourceId
        runInfoPreCache()
    }

    constructor(audioSource: AudioSource) {
        sourceType = SOURCE_TYPE.AUDIO_COVER
        stateSourceList = null
        stateList = null
        audioCoverSource = audioSource
        runInfoPreCache()
    }

    /**
     * Copies a canvas image source with the given metadata.
     *
     * @param imageSource the image source
     * @param metadata    the metadata
     */
    constructor(imageSource: ImageSource, metadata: Map<String, String>) {
        val sourceType = imageSource.sourceType
        // Only CANVAS sources may be copied with new metadata; every other type throws
        // IllegalArgumentException.
        if (sourceType === SOURCE_TYPE.CANVAS) {
            variant = imageSource.variant
            variantCount = imageSource.variantCount
            providerName = imageSource.providerName
            this.sourceType = sourceType
            stateSourceList = imageSource.stateSourceList
            stateList = imageSource.stateList
            canvasClass = imageSource.canvasClass
            // The metadata map is copied, so later changes to the caller's map do not reach this
            // source.
            this.metadata = HashMap(metadata)
        } else {
            throw IllegalArgumentException("ImageSource constructor with another ImageSource and metadata only allowed for `CanvasDecoderDrawable`.")
        }
        runInfoPreCache()
    }

    /**
     * Init ImageSource by given Uri.
     *
     * @param uri the Uri to load from
     */
    constructor(uri: Uri) {
        sourceType = SOURCE_TYPE.URI
        stateSourceList = null
        stateList = null
        this.uri = uri
        runInfoPreCache()
    }

    constructor(videoSource: VideoSource, variant: Int) {
        sourceType = SOURCE_TYPE.VIDEO
        this.variant = variant
        // A video offers an unbounded number of variants (frames), so the count is set to the
        // largest Int.
        this.variantCount = Integer.MAX_VALUE
        this.videoSource = videoSource
        stateSourceList = null
        stateList = null
    }

    /**
     * Constructor for CanvasDecoders.
     *
     * @param canvasDecoderClass the canvas decoder class
     * @param variant            the variant
     */
    constructor(canvasDecoderClass: Class<out CanvasDecoderDrawable>, variant: Int?) {
        this.variant = variant
        try {
            // VARIANT_COUNT is read as a static field of the decoder class. If the class does not
            // declare it, variantCount stays 1.
            variantCount = canvasDecoderClass.getDeclaredField("VARIANT_COUNT").getInt(null)
        } catch (ignored: IllegalAccessException) {
            ignored.printStackTrace()
        } catch (ignored: NoSuchFieldException) {
        }

        // PROVIDER_NAME is looked up on the class and then on each superclass in turn; the result
        // is null if no class declares it.
        providerName = searchProviderField(canvasDecoderClass)
        sourceType = SOURCE_TYPE.CANVAS
        stateSourceList = null
        stateList = null
        this.canvasClass = canvasDecoderClass
        runInfoPreCache()
    }

    /**
     * Encodes the image data as a Base64 string.
     *
     * @return the Base64 string, empty if reading failed
     */
    fun getAsBase64(): String {

        var baos = ByteArrayOutputStream()

        try {
            when (getImageFormat()!!) {


                // Encoded formats are copied byte for byte from the decoder's URI in 16 KiB
                // chunks. Every other format is rendered to a bitmap and re-encoded as PNG.
                ImageFileFormat.UNSUPPORTED, ImageFileFormat.JPEG, ImageFileFormat.GIF, ImageFileFormat.PNG -> {
                    var inputStream = Decoder.getInputStream(getDecoder().getUri())


                    val len = 0x4000
                    val buffer = ByteArray(len)
                    var readCount: Int

                    kotlin.run {
                        while (true) {
                            readCount = inputStream.read(buffer, 0, len)
                            // A return of -1 marks end of stream; it leaves only the run block,
                            // not getAsBase64.
                            if (readCount == -1) return@run
                            baos.write(buffer, 0, readCount)
                        }
                    }

                }

                else -> {
                    //ImageFileFormat.WEBP,  ImageFileFormat.CANVAS, ImageFileFormat.VIDEO
                    val bitmap = bitmap
                    // For PNG the quality argument is ignored, so 0 still produces lossless
                    // output. A null bitmap gives an empty byte array and an empty Base64 string.
                    bitmap?.compress(Bitmap.CompressFormat.PNG, 0, baos)

                }


            }
            val base64 = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)

            baos.close()
            return base64
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // An empty string is also returned when reading failed.
        return ""
    }

    /**
     * Recycles all decoders and closes connections. This can include recycling bitmaps as needed. Decoders
     * are not vaild after recycling and should not accessed.
     *
     * @see Decoder.recycle
     */
    fun recycle() {
        val decoder = decoder
        decoder?.recycle()
    }

    /**
     * Return if the the ImageSource is stateful.
     *
     * @return if the ImageSource is stateful
     */
    fun isStateful(): Boolean {
        // Resource bitmaps that are known to be static are never stateful, even if their decoder
        // reports a state list.
        return !isStaticImage() && (sourceType === SOURCE_TYPE.STATE_SET || getDecoder().isStateful())
    }

    /**
     * Returns the static state of the image.
     *
     * @return the is static image
     */
    fun isStaticImage(): Boolean {
        var isStaticBitmap = isStaticBitmap
        if (isStaticBitmap == null) {
            isStaticBitmap = false
            if (sourceType === SOURCE_TYPE.RESOURCE) {
                // A RESOURCE counts as static unless it is an XML drawable, or a GIF while a GIF
                // decoder is available. Sources of other types are never static.
                if (!ResourceUtils.hasExtension(arrayOf("xml"), resourceId) &&
                        (!ImageFileFormat.hasGifDecoder || !ResourceUtils.hasExtension(arrayOf("gif"), resourceId))) {
                    isStaticBitmap = true
                }
            }
            this.isStaticBitmap = isStaticBitmap
        }
        return isStaticBitmap
    }

    /**
     * Creates a new StateListDrawable which contains the StateBitmaps.
     *
     * @param size the dimensions to render into
     * @return a new created StateListDrawable
     */
    fun createStateListDrawable(size: ImageSize): StateListDrawable {
        val stateListDrawable = StateListDrawable()
        val states = getStateList()
        // With no state list, a single bitmap is added under the empty state set, which matches
        // every state.
        if (states != null && states.isNotEmpty()) {
            for (state in states) {
                stateListDrawable.addState(state.stateSet, BitmapDrawable(SdkContext.getResources(),
                        getBitmap(size.width, size.height, true, state)
                ))
            }
        } else {
            stateListDrawable.addState(IntArray(0),
                    BitmapDrawable(SdkContext.getResources(),
                            getBitmap(size.width, size.height, true)
                    ))
        }
        return stateListDrawable
    }

    /**
     * Method to check if the underlying image source is a supported image
     * format or not.
     *
     * @return if the input is a supported format
     */
    fun isSupportedImage(): Boolean {
        // URIs with the "VESDK" scheme are never reported as supported images.
        if (uri != null && "VESDK" == uri!!.scheme) {
            return false
        }
        return !size.isEmpty()
    }

    /**
     * Returns the read only StateList. Do not modify.
     *
     * @return the State List
     */
    fun getStateList(): Array<DrawableState>? {
        // An explicit state list wins over whatever the decoder provides.
        return stateList ?: getDecoder().stateList
    }

    /**
     * Returns the source dimension of the image.
     *
     * @return the size
     */
    val size: ImageSize get() {
        var imageSize = imageSize
        if (imageSize == null) {
            // Off the UI thread the size is read directly. On the UI thread the read runs on a
            // worker thread while this thread polls every millisecond until it finishes. The UI
            // thread is still blocked for the whole decode, and if populateSize throws, the error
            // is rethrown on this thread.
            if (!ThreadUtils.thisIsUiThread()) {
                imageSize = getDecoder().size
            } else {
                val holder = ThreadUtils.AsyncResult()
                holder.done.set(false)
                var error: Throwable? = null
                Thread {
                    try {
                        populateSize(holder)
                    } catch (e: Throwable) {
                        error = e
                        holder.done.set(true)
                    }
                }.start()

                while (!holder.done.get()) {
                    Thread.sleep(1)
                }
                error?.let { throw it }

                val value = holder.value
                // Clears the holder's reference once the value has been taken out of it.
                holder.value = null
                imageSize = value as ImageSize
            }
            // The size is cached for good; only invalidate() clears it, and only for canvas
            // decoders.
            this.imageSize = imageSize
        }
        return imageSize
    }

    /**
     * Gets the bitmap of the image source.
     *
     * @return the bitmap
     */
    val bitmap: Bitmap?
        get() {
            val decoder = getDecoder()
            val s = decoder.size
            return decoder.getBitmap(s.width, s.height, true, null)
        }

    /**
     * Gets the bitmap of the image source in its full size for the given drawableState.
     *
     * @param drawableState the state to render
     * @return the bitmap
     */
    fun getBitmap(drawableState: DrawableState?): Bitmap? {
        val decoder = getDecoder()
        val s = decoder.size
        return decoder.getBitmap(s.width, s.height, true, drawableState)
    }

    /**
     * Gets a in sample size version of the bitmap of the image source.
     *
     * @param width  the rendered bitmap width
     * @param height the rendered bitmap height
     * @return the bitmap
     */
    fun getBitmap(width: Int, height: Int, exactSize: Boolean): Bitmap? {
        return getBitmap(width, height, exactSize, null as DrawableState?)
    }

    fun getBitmap(width: Int, height: Int, exactSize: Boolean, stateFlags: IntArray?): Bitmap? {
        return getBitmap(width, height, exactSize, stateFlags?.let { DrawableState(*it) })
    }

    /**
     * Gets the bitmap of the image source perpendicular the given drawableState.
     */
    fun getBitmap(width: Int, height: Int, exactSize: Boolean, drawableState: DrawableState?): Bitmap? {
        val decoder = getStateDecoder(drawableState)
        return decoder.getBitmap(width, height, exactSize, drawableState)
    }

    /**
     * Decode a sub area of an image source.
     *
     * @param src the source rect
     * @param dst the dest rect
     * @return the decoded/scaled bitmap
     */
    fun getBitmap(src: RectF, dst: RectF): Bitmap? {
        return getDecoder().getBitmap(src, dst)
    }

    /**
     * Decode a sub area of an image source.
     *
     * @param src the source rect
     * @param dst the dest rect
     * @return the decoded/scaled bitmap
     */
    fun getBitmap(src: RectF, dst: Rect): Bitmap? {
        return getDecoder().getBitmap(src, RectF(dst))
    }

    /**
     * Decode a sub area of an image source.
     *
     * @param src the source rect
     * @param dst the dest rect
     * @return the decoded/scaled bitmap
     */
    fun getBitmap(src: Rect, dst: RectF): Bitmap? {
        return getDecoder().getBitmap(RectF(src), dst)
    }

    /**
     * Decode a sub area of an image source.
     *
     * @param src the source rect
     * @param dst the dest rect
     * @return the decoded/scaled bitmap
     */
    fun getBitmap(src: Rect, dst: Rect): Bitmap? {
        return getDecoder().getBitmap(RectF(src), RectF(dst))
    }

    /**
     * Decodes the bitmap of the requested frame.
     *
     * @param glSource                  the source
     * @param frameTime                 the frame time
     * @return frame as bitmap
     */
    fun getBitmap(glSource: GlRect, frameTime: Int): Bitmap? {
        return getDecoder().getBitmap(glSource, frameTime)
    }

    /**
     * Returns the drawable of this image source.
     *
     * @return the drawable, `null` if the source type has none
     */
    fun getDrawable(): Drawable? {
        var drawable = drawable
        if (drawable == null) {
            // CANVAS, VIDEO and AUDIO_COVER sources produce no drawable here, so the method
            // returns null and that null is not cached.
            when (sourceType!!) {
                SOURCE_TYPE.STATE_SET -> {
                    val stateListDrawable = StateListDrawable()
                    drawable = stateListDrawable
                    for (source in stateSourceList!!) {
                        stateListDrawable.addState(source.drawableState.stateSet, getStateDecoder(source).getDrawable())
                    }
                }
                SOURCE_TYPE.RESOURCE, SOURCE_TYPE.URI -> drawable = getDecoder().getDrawable()
                // A NONE source gets an invisible, fully transparent drawable, so callers still
                // have something to draw.
                SOURCE_TYPE.NONE -> drawable = object : Drawable() {
                    override fun draw(canvas: Canvas) {}

                    override fun getOpacity(): Int {
                        return PixelFormat.TRANSPARENT
                    }

                    override fun setAlpha(alpha: Int) {}

                    override fun setColorFilter(colorFilter: ColorFilter?) {}
                }
                else -> {}
            }
            this.drawable = drawable
        }
        return drawable
    }

    /**
     * Method to fetch the InputStream to the image source, returns `null`
     * if not supported.
     *
     * @return the image input stream
     */
    @Throws(FileNotFoundException::class)
    fun getRawStream(): InputStream? {
        val uri = getUri()
        if (uri != null) {
            UriUtils.checkUri(uri)
            val inputStream = Decoder.getInputStream(uri)
            return BufferedInputStream(inputStream)
        }
        return null
    }

    /**
     * Returns the resource id.
     *
     * @return the resource id
     */
    fun getResourceId(): Int {
        // Only RESOURCE sources have an id; NONE, whose id is 0, also throws.
        if (!hasResourceId())
            throw NonStaticResourceException()
        return resourceId
    }

    /**
     * Returns the if set a URI to the image source
     *
     * @return the image URI
     */
    fun getUri(): Uri? {
        return when (sourceType!!) {
            SOURCE_TYPE.RESOURCE -> Decoder.resourceToUri(resources, resourceId)
            SOURCE_TYPE.URI -> uri
            else -> null
        }
    }

    /**
     * Returns the used context.
     *
     * @return the context
     */
    fun getContext(): Context {
        // The context is held weakly so the source does not keep an Activity alive; once it has
        // been collected, the default theme context is used.
        return context.get() ?: defaultThemeContext
    }

    /**
     * Returns the image rotation in degrees.
     *
     * @return the rotation of the image in degree
     */
    fun getRotation(): Int {
        // -1 is the "not yet read" sentinel. A decoder that itself reports -1 is asked again on
        // every call.
        if (rotation == -1) {
            rotation = getDecoder().rotation
        }
        return rotation
    }

    /**
     * Tells if the Image Format is a Vector based format.
     *
     * @return true if the source is rendered from Vector
     */
    fun isVector(): Boolean {
        if (isVector == null) {
            isVector = getDecoder().isVector
        }
        return isVector!!
    }

    /**
     * Reads and returns the ImageSource file format.
     *
     * @return the format of the Image
     */
    fun getImageFormat(): ImageFileFormat? {
        if (imageFormat == null) {
            try {
                // I/O and permission failures are cached as UNSUPPORTED, so they are not retried
                // later. STATE_SET sources use the format of their first state source.
                when (sourceType!!) {
                    SOURCE_TYPE.RESOURCE -> imageFormat = readFormat(resourceId)
                    SOURCE_TYPE.URI -> {
                        val uri = uri
                        UriUtils.checkUri(uri!!)
                        this.uri = uri
                        imageFormat = readFormat(Decoder.getInputStream(uri))
                    }
                    SOURCE_TYPE.CANVAS -> imageFormat = ImageFileFormat.CANVAS
                    SOURCE_TYPE.VIDEO -> imageFormat = ImageFileFormat.VIDEO
                    SOURCE_TYPE.AUDIO_COVER -> imageFormat = ImageFileFormat.AUDIO_COVER
                    SOURCE_TYPE.NONE -> imageFormat = ImageFileFormat.UNSUPPORTED
                    SOURCE_TYPE.STATE_SET -> {
                        val uri = stateSourceList!![0].uri
                        UriUtils.checkUri(uri!!)
                        imageFormat = readFormat(Decoder.getInputStream(uri))
                    }
                    else -> {}
                }
            } catch (e: IOException) {
                e.printStackTrace()
                imageFormat = ImageFileFormat.UNSUPPORTED
            } catch (e: SecurityException) {
                e.printStackTrace()
                imageFormat = ImageFileFormat.UNSUPPORTED
            }

        }
        return imageFormat
    }

    /**
     * Gets a copy of metadata of this imageSource.
     *
     * @return The metadata of the result.
     */
    fun getMetadata(): Map<String, String>? {
        val metadata = metadata
        return if (metadata == null) {
            null
        } else HashMap(metadata)
    }

    /**
     * Invalidates a canvas decoder and resets the cached size.
     */
    fun invalidate() {
        // Only canvas decoders can be invalidated; for other types, calling this does nothing.
        if (decoder is CanvasDecoder) {
            (decoder as CanvasDecoder).invalidate()
            imageSize = null
        }
    }

    /**
     * Returns a copy of this ImageSource with another variant.
     *
     * @param variant the new variant
     * @return copy with variant
     */
    fun getVariant(variant: Int): ImageSource {
        var imageSource: ImageSource
        when (sourceType!!) {
            // Only CANVAS and VIDEO actually take the new variant; the other types are recreated
            // unchanged, and AUDIO_COVER throws.
            SOURCE_TYPE.RESOURCE -> imageSource = create(resourceId)
            SOURCE_TYPE.CANVAS -> imageSource = create(canvasClass!!, variant)
            SOURCE_TYPE.VIDEO -> imageSource = create(videoSource!!, variant)
            SOURCE_TYPE.URI -> imageSource = create(uri!!)
            SOURCE_TYPE.NONE -> imageSource = create(0)
            SOURCE_TYPE.STATE_SET -> imageSource = create(*stateSourceList!!)
            else -> throw RuntimeException("unhandled source")
        }

        return imageSource
    }

    /**
     * The variant count that is max. useful by this ImageSource.
     *
     * @return the variant count
     */
    fun getVariantCount(): Int {
        return variantCount
    }

    /**
     * Returns the current variant index.
     *
     * @return the current variant index
     */
    fun getVariantIndex(): Int {
        // Throws if the source was built without a variant, e.g. a RESOURCE source, or a CANVAS
        // source created with no variant.
        return variant!!
    }

    /**
     * 
     * @param providerName the provider
     * @return `true` if the source is from this provider false otherwise
     */
    fun hasProvider(providerName: String): Boolean {
        return providerName == this.providerName
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // -1 encodes a null source type. The read order in the Parcel constructor must match this
        // write order exactly.
        dest.writeInt(if (sourceType == null) -1 else sourceType.ordinal)

        dest.writeParcelable(if (uri == null) null else UriConverter.encode(uri!!), flags)

        dest.writeInt(resourceId)
        dest.writeParcelable(imageSize, flags)
        dest.writeSerializable(imageFormat)
        dest.writeInt(rotation)
        dest.writeInt(if (fixExifRotation) 1 else 0)
        // Tri-state encoding of a nullable Boolean: 2 = unknown, 1 = true, 0 = false.
        dest.writeInt(if (isVector == null) 2 else if (isVector!!) 1 else 0)
        dest.writeInt(if (isStaticBitmap == null) 2 else if (isStaticBitmap!!) 1 else 0)
        dest.writeSerializable(canvasClass)
        dest.writeSerializable(metadata)
        dest.writeString(providerName)
        dest.writeParcelableArray(stateSourceList, flags)
        // The context is not written, so it takes its default after unparceling.
        dest.writeParcelable(videoSource, flags)
        dest.writeValue(variant)
        dest.writeInt(variantCount)
        dest.writeParcelable(audioCoverSource, flags)
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val imageSource = o as ImageSource

        // Since the types are equal, only the fields relevant to that type are compared. CANVAS,
        // STATE_SET and NONE sources are equal only to themselves.
        if (sourceType !== imageSource.sourceType) return false

        return when (sourceType) {
            // Video and audio sources are compared by reference identity, not with equals.
            SOURCE_TYPE.VIDEO -> videoSource === imageSource.videoSource && variant == imageSource.variant
            SOURCE_TYPE.RESOURCE -> resourceId == imageSource.resourceId
            SOURCE_TYPE.URI -> if (uri != null) uri == imageSource.uri else imageSource.uri == null
            SOURCE_TYPE.AUDIO_COVER -> audioCoverSource === imageSource.audioCoverSource
            else -> false
        }
    }

    private fun runInfoPreCache() {}

    /**
     * Every field used here is either compared in equals or left at its default for that type, so
     * equal sources get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = resourceId
        result = 31 * result + (videoSource?.hashCode() ?: 0)
        result = 31 * result + (uri?.hashCode() ?: 0)
        return result
    }

    fun logErrorIfScaledResource() {
        if (sourceType == SOURCE_TYPE.RESOURCE) {
            try {
                val value = TypedValue()
                resources.getValue(resourceId, value, true)
                val fileName = value.string.toString()

                // The warning is logged for density-scaled bitmap folders only; nodpi, raw and XML
                // drawables are exempt. Any lookup failure is silently ignored.
                if (!fileName.contains("/drawable-nodpi") &&
                        !fileName.contains("/raw") &&
                        fileName.contains("/drawable") &&
                        !fileName.endsWith(".xml")) {
                    Log.e(ImageSource::class.java.simpleName, "Critical Warning: Please put your image resource \"" + fileName +
                            "\" into the \"res/drawable-nodpi/\" folder! " +
                            "https://developer.android.com/guide/practices/screens_support.html#DensityConsiderations")
                }

            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * [Exception] indicate that no static resource is present
     */
    class NonStaticResourceException : RuntimeException("Can't get resource id from a Non-Resource-ImageFile please check hasResourceId()")

    /**
     * The input source type is not supported.
     */
    class UnsupportedSourceException : RuntimeException("Unsupported Input-Source Type")

    /**
     * The source format is not supported.
     */
    @Deprecated("")
    class UnsupportedFormatException : RuntimeException("Unsupported Format")

    constructor(vararg sources: StateSource) {
        sourceType = SOURCE_TYPE.STATE_SET
        stateSourceList = sources
        /**
         * The state list is taken from the sources in the given order, so it stays index-aligned
         * with stateSourceList.
         */
        stateList = sources.map { it.drawableState }.toTypedArray()
    }

    fun searchProviderField(canvasClass: Class<*>): String? {
        try {
            return canvasClass.getDeclaredField("PROVIDER_NAME").get(null) as String?
        } catch (ignored: IllegalAccessException) {
            return if (canvasClass.superclass != null) {
                searchProviderField(canvasClass.superclass)
            } else null
        } catch (ignored: NoSuchFieldException) {
            return if (canvasClass.superclass != null) {
                searchProviderField(canvasClass.superclass)
            } else null
        }

    }

    private fun populateSize(dataHolder: ThreadUtils.AsyncResult) {
        // done must be set only after value is written, because getSize() reads value as soon as
        // it sees done.
        dataHolder.value = getDecoder().size

        dataHolder.done.set(true)
    }

    constructor(parcel: Parcel) {

        val typeId = parcel.readInt()
        // The ordinal depends on enum declaration order, so reordering SOURCE_TYPE breaks parcels
        // that were already written.
        sourceType = if (typeId == -1) null else SOURCE_TYPE.values()[typeId]
        val uri = parcel.readParcelable<Uri>(Uri::class.java.classLoader)
        this.uri = if (uri == null) null else UriConverter.decode(uri)

        resourceId = parcel.readInt()
        imageSize = parcel.readParcelable<ImageSize>(ImageSize::class.java.classLoader)
        imageFormat = parcel.readSerializable() as ImageFileFormat?
        rotation = parcel.readInt()
        fixExifRotation = parcel.readInt() != 0
        isVector = parcel.readInt().let { if (it == 2) null else it == 1 }
        isStaticBitmap = parcel.readInt().let { if (it == 2) null else it == 1 }
        @Suppress("UNCHECKED_CAST")
        canvasClass = parcel.readSerializable() as Class<out CanvasDecoderDrawable>?
        @Suppress("UNCHECKED_CAST")
        metadata = parcel.readSerializable() as HashMap<String, String>?
        providerName = parcel.readString()
        @Suppress("UNCHECKED_CAST")
        stateSourceList = parcel.readParcelableArray(StateSource::class.java.classLoader) as Array<StateSource>?
        stateList = stateSourceList?.map { it.drawableState }?.toTypedArray()
        videoSource = parcel.readParcelable(VideoSource::class.java.classLoader)
        variant = parcel.readValue(Int::class.java.classLoader) as Int?
        variantCount = parcel.readInt()
        audioCoverSource = parcel.readParcelable(AudioSource::class.java.classLoader)

        // The EXIF fix is applied again to the new decoder, because decoders are not parcelled.
        if (fixExifRotation) {
            getDecoder().fixExifRotation()
        }
    }

    companion object {
        /**
         * The default context is held statically and can be replaced through
         * setContextThemeWrapper; this only affects sources created after the change.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var defaultThemeContext: Context = SdkContext.getContext()

        @JvmStatic
        val resources: Resources
            get() = defaultThemeContext.resources

        /**
         * Same as [.create] with
         * marking the resource manually as animated bitmap.
         *
         * @param resource        the resource with the data
         * @param rasterBitmapSet `true` to mark as animated bitmap
         * @return the image source
         */
        @JvmStatic
        fun create(resource: Int, rasterBitmapSet: Boolean): ImageSource {
            val imageSource = create(resource)
            // Overrides the lazy extension check in isStaticImage with the caller's choice.
            imageSource.isStaticBitmap = !rasterBitmapSet
            return imageSource
        }

        /**
         * Creates a new ImageSource from the given resource.
         *
         * @param resource the resource with the image data
         * @return the new ImageSource
         */
        @JvmStatic
        fun create(resource: Int): ImageSource {
            return ImageSource(resource)
        }

        /**
         * Creates a new ImageSource with the data from the given uri.
         *
         * @param uri the uri to load the data from
         * @return the new image source
         */
        @JvmStatic
        fun create(uri: Uri): ImageSource {
            return ImageSource(uri)
        }

        /**
         * Creates a new ImageSource with the data from the given file.
         *
         * @param file the file to load the data from
         * @return the new image source
         */
        @JvmStatic
        fun create(file: File): ImageSource {
            return create(Uri.fromFile(file))
        }

        /**
         * Convenience method to create a new ImageSource with a CanvasDecoder.
         *
         * @param canvasDecoderClass the decoder class to render the image
         * @return the new ImageSource
         */
        @JvmStatic
        fun create(canvasDecoderClass: Class<out CanvasDecoderDrawable>): ImageSource {
            return ImageSource(canvasDecoderClass, null)
        }

        /**
         * Creates a new ImageSource with the given decoder and the state as variant.
         *
         * @param canvasDecoderClass the decoder class that should render the image
         * @param stateVariant       the newState that this decoder should render
         * @return the new image source
         */
        @JvmStatic
        fun create(canvasDecoderClass: Class<out CanvasDecoderDrawable>,
                   stateVariant: Int): ImageSource {
            return ImageSource(canvasDecoderClass, stateVariant)
        }

        /**
         * Creates a new ImageSource with the given VideoSource and variant.
         *
         * @param videoSource the videoSource to load the data from
         * @param variant     the variant
         */
        @JvmStatic
        @JvmOverloads
        fun create(videoSource: VideoSource,
                   variant: Int = 0): ImageSource {
            return ImageSource(videoSource, variant)
        }


        /**
         * Creates a new ImageSource from the cover of the given audio source.
         *
         * @param audioSource the audio source where the background image is fetched from.
         * @return the new image source
         */
        @JvmStatic
        fun create(audioSource: AudioSource): ImageSource {
            return ImageSource(audioSource)
        }

        @JvmStatic
        fun create(vararg sources: StateSource): ImageSource {
            return ImageSource(*sources)
        }

        /**
         * Copy the given `imageSource`, and add/set the metadata.
         * This is only allowed for [CanvasDecoderDrawable]s.
         *
         * @param imageSource the source to copy
         * @param metadata the metadata to add
         */
        @JvmStatic
        fun create(imageSource: ImageSource,
                   metadata: Map<String, String>): ImageSource {
            return ImageSource(imageSource, metadata)
        }

        @JvmStatic
        fun createFromBase64String(base64String: String): ImageSource {
            return ImageSource(UriUtils.fromBase64String(base64String))
        }

        /**
         * Reads and returns the image file format for the given resource.
         *
         * @param resource the resource that should be checked
         * @return the format of the given resource. [ImageFileFormat.UNSUPPORTED] if the file not exists
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readFormat(resource: Int): ImageFileFormat {
            try {
                val sdkResources = SdkContext.getResources()
                val values = TypedValue()
                sdkResources.getValue(resource, values, true)
                // The resolved resource value is its file path, e.g. "res/drawable-nodpi/icon.PNG"
                // gives "png" after lowercasing and taking the text after the last dot.
                val outValue = values.string.toString().lowercase()
                val indexOfPoint = outValue.lastIndexOf(".")
                val fileType = outValue.substring(indexOfPoint + 1).lowercase()

                return when (fileType) {
                    "webp" -> ImageFileFormat.WEBP
                    "xml" -> ImageFileFormat.XML_DRAWABLE
                    "png" -> ImageFileFormat.PNG
                    "gif" -> ImageFileFormat.GIF
                    "bmp" -> ImageFileFormat.BMP
                    "jpeg", "jpg" -> ImageFileFormat.JPEG
                    else -> readFormat(Decoder.getInputStream(Decoder.resourceToUri(resources, resource)))
                }
            } catch (e: Resources.NotFoundException) {
                // A resource id that does not resolve yields UNSUPPORTED instead of throwing.
                return ImageFileFormat.UNSUPPORTED
            }

        }

        @JvmStatic
        @Throws(IOException::class)
        fun readFormat(inputStream: InputStream): ImageFileFormat {
            val bis = if (inputStream is BufferedInputStream) inputStream else BufferedInputStream(inputStream)
            // mark() is called with Integer.MAX_VALUE so the reset() after the header read can
            // rewind to the start; the first reset() is a no-op right after marking. The stream is
            // closed afterwards, so callers must open a fresh stream for decoding.
            bis.mark(Integer.MAX_VALUE)
            val headerBuffer = ByteArray(12)
            bis.reset()
            // Reads at most 12 bytes in one call; a shorter file or a short read leaves the rest
            // of headerBuffer zero-filled, and those zeros are then compared against the
            // signatures.
            bis.read(headerBuffer, 0, headerBuffer.size)
            bis.reset()
            bis.close()

            // A null byte in a signature matches any header byte.
            val fileType = FormatSignature.values()
                    .firstOrNull {
                        // A signature longer than the 12-byte header can never match. Signatures
                        // are tried in enum declaration order and the first match wins.
                        val bytes = it.signature
                        bytes.size <= headerBuffer.size &&
                                bytes.indices.all { i -> bytes[i] == null || bytes[i] == headerBuffer[i] }
                    }

            return when (fileType) {
                // When no signature matches, the stream is treated as JPEG rather than
                // UNSUPPORTED, so unknown data still reaches the JPEG decoder.
                null -> ImageFileFormat.JPEG
                FormatSignature.BMP -> ImageFileFormat.BMP
                FormatSignature.GIF_87, FormatSignature.GIF_89 -> ImageFileFormat.GIF
                FormatSignature.PNG -> ImageFileFormat.PNG
                FormatSignature.HEIC -> ImageFileFormat.HEIC
                FormatSignature.JPEG_1, FormatSignature.JPEG_2, FormatSignature.JPEG_3, FormatSignature.JPEG_4 -> ImageFileFormat.JPEG
                FormatSignature.WEBP -> ImageFileFormat.WEBP
                FormatSignature.XML -> ImageFileFormat.XML_DRAWABLE
                else -> ImageFileFormat.UNSUPPORTED
            }
        }

        @JvmStatic
        fun setContextThemeWrapper(defaultTheme: ContextThemeWrapper) {
            defaultThemeContext = defaultTheme
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ImageSource> = object : Parcelable.Creator<ImageSource> {
            override fun createFromParcel(source: Parcel): ImageSource {
                return ImageSource(source)
            }

            override fun newArray(size: Int): Array<ImageSource?> {
                return arrayOfNulls(size)
            }
        }

    }

}
