package ly.img.android.pesdk.backend.decoder

import android.Manifest
import android.content.ContentResolver
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import compat.CompatDrawables
import license.SdkContext
import model.ImageSize
import backend.opengl.geometry.GlRect
import backend.opengl.geometry.RectPool
import view.state.DrawableState
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import ly.img.android.pesdk.utils.ResourceBitmaps
import ly.img.android.pesdk.utils.UriUtils

abstract class Decoder {
    private var uri: Uri? = null
    private var imageSize: ImageSize? = null
    @JvmField
    protected var resourceId: Int = 0
    private var resources: Resources? = null
    @JvmField
    protected val sourceType: SOURCE

    @get:Throws(FileNotFoundException::class)
    open val inputStream: InputStream?
        get() = if (useCache) getInputStream(getUri()) else getUncachedInputStream(
            getUri()
        )
    private var useCache = false

    constructor() {
        uri = null
        imageSize = null
        sourceType = SOURCE.GENERATIVE
        useCache = false
    }

    constructor(res: Resources?, resId: Int) {
        uri = null
        imageSize = null
        // A resId of 0 marks the source as NONE.
        sourceType = if (resId == 0) SOURCE.NONE else SOURCE.RESOURCE
        resourceId = resId
        resources = res

        useCache = false
    }

    constructor(res: Resources?, u: Uri?) {
        imageSize = null
        uri = u
        resources = res
        sourceType = SOURCE.URI
        // The flag is captured here, so turning ENABLE_HARD_CACHE off later does not affect this
        // decoder.
        useCache = ENABLE_HARD_CACHE
    }

    open fun getResources(): Resources? {
        return resources
    }

    open fun getUri(): Uri {
        var uri = this.uri
        if (uri == null) {
            // Built on first use and kept. This needs non-null resources, and Resources throws
            // NotFoundException for an unknown id such as 0.
            uri = resourceToUri(getResources()!!, resourceId)
            this.uri = uri
        }
        return uri
    }

    abstract fun getDrawable(): Drawable?

    /**
     * Create a Bitmap from a given width and height filling the Area.
     *
     * @param desWidth  the destination width on witch the Bitmap will be stretched
     * @param desHeight the destination height on witch the Bitmap will be stretched
     * @param keepRatio set true to not stretch ratio, then the bitmap could be much bigger
     * @param stateList the drawable state to decode for, may be null
     * @return The decoded Bitmap
     */
    abstract fun getBitmap(
        desWidth: Int,
        desHeight: Int,
        keepRatio: Boolean,
        stateList: DrawableState?
    ): Bitmap?

    abstract fun getBitmap(inRect: RectF, outRect: RectF): Bitmap?

    abstract fun getBitmap(cropRect: GlRect, inSampleSize: Int): Bitmap?

    /**
     * Get the Source image size, decoded once and cached until [invalidateSize] is called.
     *
     * @return The dimension of the Source Image
     */
    val size: ImageSize
        get() {
            var imageSize = this.imageSize
            // decodeSize runs only once until invalidateSize is called.
            if (imageSize == null) {
                imageSize = decodeSize()
                this.imageSize = imageSize
            }
            return imageSize
        }

    fun invalidateSize() {
        imageSize = null
    }

    abstract fun decodeSize(): ImageSize

    /**
     * Calculate a Sample-Size for an Exact Size.
     * This Sample-Size is for getBitmap(...) on this specific ImageSource.
     *
     * @param width       the dimension witch bee passed on getBitmap(...)
     * @param height      the dimension witch bee passed on getBitmap(...)
     * @param adjustToMin define if the Exact sample should be calculate with width or height as reference
     * @return the inSampleSize witch should pass getBitmap(...)
     */
    open fun calculateExactSample(width: Float, height: Float, adjustToMin: Boolean): Float {
        val size = size
        // An empty or unknown size gives a sample of 1.
        if (size.width < 1 || size.height < 1) {
            return 1f
        }

        val needRatio = width / height
        val ratio = size.width.toFloat() / size.height

        // Example with a 4000x3000 source and a 1000x1000 request: adjustToMin gives 4000/1000 =
        // 4, otherwise 3000/1000 = 3.
        return if (adjustToMin && ratio > needRatio || !adjustToMin && ratio < needRatio) {
            size.width / width
        } else {
            size.height / height
        }
    }

    abstract val isVector: Boolean

    open fun isStateful(): Boolean {
        return false
    }

    open val stateList: Array<DrawableState>?
        get() = null

    open val rotation: Int = 0

    open fun recycle() {}

    open fun fixExifRotation() {}

    enum class SOURCE {
        GENERATIVE, RESOURCE, URI, NONE
    }

    class CacheFileHandler internal constructor() {
        private var cacheDir: File? = null
        private var messageDigest: MessageDigest? = null

        fun get(s: String): File? {
            val digest = messageDigest
            if (digest != null) {
                // digest() also resets the digest, so each call hashes only its own string.
                val messageDigest = synchronized(digest) {
                    digest.update(s.toByteArray())
                    // BigInteger drops leading zeros, so a name can be shorter than 32 hex digits.
                    BigInteger(1, digest.digest()).toString(16)
                }
                return File(getCacheDir(), "$messageDigest.tmp")
            }
            // Without MD5 there is no cache file, and callers fall back to uncached streams.
            return null
        }

        init {
            // The external cache is preferred. The internal one is used when the external one is
            // missing.
            cacheDir = SdkContext.context.externalCacheDir
            if (cacheDir == null || !cacheDir!!.exists()) {
                cacheDir = SdkContext.context.cacheDir
            }

            try {
                messageDigest = MessageDigest.getInstance("MD5")
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }

        }

        fun getCacheDir(): File {
            val ls = File(cacheDir, "image_source_cache")
            if (!ls.exists()) {
                ls.mkdirs()
            }
            return ls
        }
    }

    companion object {

        @JvmStatic
        fun resourceToUri(resources: Resources, resId: Int): Uri {
            return Uri.parse(
                "android.resource://" + resources.getResourcePackageName(resId) + '/'
                        + resources.getResourceTypeName(resId) + '/'
                        + resources.getResourceEntryName(resId)
            )
        }

        private val contentResolver: ContentResolver
            get() {
                return SdkContext.context.contentResolver
            }

        /**
         * Copies the content of the uri into its cache file,
         * the content is written to a separate file and moved into place when complete.
         *
         * @param uri witch should be cached
         */
        @Synchronized
        @JvmStatic
        fun createCache(uri: Uri) {
            // Synchronized, so only one cache file is written at a time.
            val file: File = cacheFileHandler.get(uri.toString()) ?: return
            val part = File(file.path + ".part")
            try {
                file.setReadable(false)

                val `is` = getUncachedInputStream(uri)
                val os = BufferedOutputStream(FileOutputStream(part))
                // Copies in 16 KiB chunks until read returns -1.
                val bytes = ByteArray(16384)

                var count: Int
                while (true) {
                    count = `is`!!.read(bytes, 0, 16384)
                    if (count == -1) break
                    os.write(bytes, 0, count)
                }
                os.flush()
                os.close()
                `is`!!.close()
                if (!part.renameTo(file)) {
                    part.delete()
                }

                // Readability marks the copy as complete, which ends the wait loop in
                // getInputStream.
                file.setReadable(true)
            } catch (e: IOException) {
                part.delete()
                file.setReadable(true)
                e.printStackTrace()
            }

        }

        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun getInputStream(uri: Uri?): InputStream {
            // Unlike useCache, the flag here is read at call time.
            return if (ENABLE_HARD_CACHE) {

                // Asset URIs never go through the cache.
                if (uri != null && uri.scheme == "asset") {
                    return getUncachedInputStream(uri)
                }
                if (uri == null) {
                    throw FileNotFoundException()
                }
                val file = cacheFileHandler.get(uri.toString())
                if (file != null) {
                    try {
                        // The first request fills the cache in the same thread. Later requests for
                        // the same URI string reuse the file, even if the source has since
                        // changed.
                        if (!file.exists()) {
                            createCache(uri)
                        }

                        // wait until the cache file is completely written
                        while (file.exists() && !file.canRead()) {
                            try {
                                // Polls every millisecond, with no time limit.
                                Thread.sleep(1)
                            } catch (e: InterruptedException) {
                                e.printStackTrace()
                            }

                        }

                        return FileInputStream(file)
                    } catch (e: FileNotFoundException) {
                        // fall back to the uncached stream
                    }
                } else {
                    try {
                        return getUncachedInputStream(uri)
                    } catch (e: FileNotFoundException) {
                        // tried once more below
                    }
                }
                // Reached when the cache file cannot be opened or the uncached attempt failed. A
                // failure here goes to the caller.
                getUncachedInputStream(uri)
            } else {
                getUncachedInputStream(uri)
            }

        }

        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun getUncachedInputStream(uri: Uri?): InputStream {
            // A null URI, or one without a scheme, throws FileNotFoundException.
            if (uri == null || uri.scheme == null) {
                throw FileNotFoundException()
            }
            // Network errors are printed and fall through to the asset and content-resolver
            // lookups.
            if (uri.scheme == "http" || uri.scheme == "https" || uri.scheme == "ftp") {
                try {
                    val jUri = URI(uri.toString())
                    return jUri.toURL().openStream()
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            val asset = UriUtils.getAssetPath(uri)
            if (asset != null) {
                try {
                    val ays = SdkContext.context.assets
                    return ays.open(asset)
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

            // From Android 10, with ACCESS_MEDIA_LOCATION granted, media URIs are opened as
            // originals so location metadata is kept. If that is refused, the plain URI below is
            // used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (uri.authority == "media") {
                    val permission = CompatDrawables.checkSelfPermission(
                        SdkContext.context,
                        Manifest.permission.ACCESS_MEDIA_LOCATION
                    )

                    if (permission == PackageManager.PERMISSION_GRANTED) {
                        val originalUri = MediaStore.setRequireOriginal(uri)
                        try {
                            contentResolver.openInputStream(originalUri)?.let { return it }
                        } catch (e: UnsupportedOperationException) {
                        }
                    }
                }
            }

            // The content resolver can return null, which is reported as a missing file.
            return contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
        }

        /**
         * There is one handler per process, created when the companion object loads.
         */
        private var cacheFileHandler = CacheFileHandler()

        @JvmField
        var ENABLE_HARD_CACHE = false


        /**
         * Crop a given bitmap to a destination Rect witch is in an higher size as the Bitmap
         * but with the same size ratio.
         * @param src the Bitmap witch should be corped
         * @param cropRect the Rectangle the is in the space of the bigger Bitmap frame
         * @param sampleOfOverallSize the size factor of the bitmap are are in given the bigger bitmap frame
         * @return the cropped Bitmap, or src if nothing has to be cropped
         * */
        @JvmStatic
        fun fallbackCrop(src: Bitmap?, cropRect: RectF?, sampleOfOverallSize: Int): Bitmap? {
            @Suppress("NAME_SHADOWING")
            var src = src

            if (cropRect == null || src == null) {
                return src
            }
            val hiResSrcRect = GlRect.obtain()
            hiResSrcRect.set(cropRect)

            // Maps the crop into the sampled bitmap, e.g. (200,100,1000,900) at sample 4 becomes
            // (50,25,250,225).
            val newScale = sampleOfOverallSize.toFloat()

            hiResSrcRect.top /= newScale
            hiResSrcRect.left /= newScale
            hiResSrcRect.right /= newScale
            hiResSrcRect.bottom /= newScale

            hiResSrcRect.normalize(null)

            val pixelRect = RectPool.obtain()
            hiResSrcRect.round(pixelRect)

            // Returned to the pool once pixelRect holds the rounded values. pixelRect itself is
            // returned after the crop.
            hiResSrcRect.recycle()

            // A crop that covers the whole bitmap returns src unchanged.
            if (!(pixelRect.left == 0
                        && pixelRect.top == 0
                        && pixelRect.width() == src.width
                        && pixelRect.height() == src.height)
            ) {

                val width = src.width
                val height = src.height

                // The crop is clamped to the bitmap bounds.
                if (pixelRect.right > width) pixelRect.right = width
                if (pixelRect.bottom > height) pixelRect.bottom = height
                if (pixelRect.left < 0) pixelRect.left = 0
                if (pixelRect.top < 0) pixelRect.top = 0

                val left = pixelRect.left
                val top = pixelRect.top
                val cropWidth = pixelRect.width()
                val cropHeight = pixelRect.height()

                // A region that clamps to zero width or height gives invalidBitmap, since
                // createBitmap rejects sizes of 0 or less.
                src = if (cropWidth > 0 && cropHeight > 0) {
                    Bitmap.createBitmap(src, left, top, cropWidth, cropHeight)
                } else {
                    ResourceBitmaps.placeholderBitmap
                }

            }
            RectPool.recycle(pixelRect)

            return src
        }
    }
}
