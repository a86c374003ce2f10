/*
 * Exports the edited image as a JPEG, either in one pass or as a grid of GPU-rendered tiles
 * streamed into the encoder. startExport sizes the output and the grid and opens the output
 * stream, processChunk renders one tile for each chunk index, and finishingExport completes the
 * file. When either output side is under 64 pixels, one chunk is drawn into a Bitmap and
 * compressed to a temp file, and EXIF is merged in at the end. Otherwise the header and EXIF go
 * out first, tiles follow in row-major order, and finishingExport appends the end marker.
 * processChunk and finishingExport rely on the fields that startExport sets.
 */
package ly.img.android.pesdk.backend.operator.rox.saver

import app.opengl.texture.OpenGlException
import android.graphics.Bitmap
import android.opengl.GLES20
import android.os.Build
import android.util.Log
import memory.MemoryInfo
import exif.ExifTags
import compat.CompatDrawables
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlin.math.sqrt
import ly.img.android.pesdk.backend.decoder.Decoder
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import license.SdkContext
import ly.img.android.pesdk.utils.UriUtils
import backend.opengl.geometry.GlRect
import app.opengl.canvas.GlLayerRect
import app.opengl.programs.GlProgramShapeDraw
import app.opengl.programs.GlProgramShiftOrderAndConvertToYUV
import app.opengl.texture.GlFrameBufferTexture
import app.opengl.texture.GlTexture

@Suppress("ClassName")
class RoxSaverJPEG(operation: RoxSaveOperation) : ChunkSaver(operation) {

    companion object {
        // The native library is stood in for by NativeJpegEncoder (stubs/), which needs no loading.
        val nativeLoader = lazy { }
    }

    /**
     * Performs the header, tile and end-marker writes for the multi-chunk path; the three private
     * wrappers below only forward to it.
     */
    private val encoder = NativeJpegEncoder()

    /**
     * Writes the JPEG header for a width by height image, passing tileWidth and tileHeight as the
     * parWidth and parHeight arguments.
     */
    private fun writeHeader(
        outputStream: OutputStream,
        header: ByteArray,
        width: Int,
        height: Int,
        parWidth: Int,
        parHeight: Int,
        jpegQuality: Int,
    ) = encoder.writeHeader(outputStream, header, width, height, parWidth, parHeight, jpegQuality)

    private fun readChunkInSwappedOrder(
        outputStream: OutputStream,
        swapBuffer: ByteArray,
    ) = encoder.readChunkInSwappedOrder(outputStream, swapBuffer)

    private fun writeEOF(
        outputStream: OutputStream,
        swapBuffer: ByteArray,
    ) = encoder.writeEOF(outputStream, swapBuffer)

    /**
     * Holds the temp file stream in the one-chunk path and the final output stream in the tiled
     * path.
     */
    lateinit var outputStream: OutputStream
    private var jpegQuality = 0
    private var oWidth = 0
    private var oHeight = 0
    /**
     * Tile size in output pixels; source rectangles are this times scaleFactor.
     */
    private var tileWidth = 0
    private var tileHeight = 0
    private var columnsCount = 0
    private var rowsCount = 0
    private var chunkCount = 0
    /**
     * True when either output side is below 64, which selects the single Bitmap path.
     */
    private var justOneChunk = false
    private var tmpFile: File? = null
    private lateinit var cropRect: GlRect
    /**
     * Source pixels per output pixel. For example, a crop 3000 wide with a fixed output width of
     * 1500 gives 2.0, so a 500-pixel tile covers 1000 source pixels.
     */
    private var scaleFactor = 1f

    /**
     * One buffer shared by the header, tile and end-marker writes.
     */
    private val swapBuffer = ByteArray(8192)

    val transformSettings by lazy { stateHandler.getStateModel(TransformSettings::class.java) }

    private val saveSettings by lazy { stateHandler.getStateModel(PhotoEditorSaveSettings::class.java) }

    private val editorSaveState by lazy { stateHandler.getStateModel(EditorSaveState::class.java) }

    private val progressState by lazy { stateHandler.getStateModel(ProgressState::class.java) }

    private val editorShowState by lazy { stateHandler.getStateModel(EditorShowState::class.java) }

    private val loadSettings by lazy { stateHandler.getStateModel(LoadSettings::class.java) }

    /**
     * Uses nearest filtering, so tile pixels are copied without interpolation before they are read
     * back for encoding.
     */
    val prepareTexture by ChunkSaver.Cache {
        GlFrameBufferTexture(1, 1).apply {
            allocateStorage(GLES20.GL_NEAREST, GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
        }
    }

    private val previewChunkRect by ChunkSaver.Cache(::GlLayerRect)

    /**
     * Receives the scaled-down progress preview of each tile, drawn with linear filtering.
     */
    private val previewTexture by ChunkSaver.Cache {
        GlFrameBufferTexture(1, 1).apply {
            allocateStorage(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
        }
    }

    private val colorShiftGlProgram by ChunkSaver.Cache { GlProgramShiftOrderAndConvertToYUV() }

    private val shapeDraw by ChunkSaver.Cache { GlProgramShapeDraw() }

    override fun interruptChunkBench() {
    }

    override fun startChunkBench() {
    }

    override fun startExport() {
        nativeLoader.value
        // Crop bounds in source coordinates after the current transformation; every chunk
        // rectangle is offset from its top-left corner.
        cropRect = transformSettings.obtainTransformedCropRect(transformSettings.obtainTransformation())

        val tileSize = MemoryInfo.getAvailableMemory() / 5
        val webGlMaxTex = GlTexture.maxTextureSize()
        // Limits a tile side well below the maximum texture size. For example, a maximum of 4096
        // gives floor(sqrt(8388608)) = 2896, halved to 1448.
        val safeTextSize = floor(sqrt((webGlMaxTex * webGlMaxTex / 2.0))) / 2.0

        jpegQuality = saveSettings.jpegQuality

        if (transformSettings.outputSize().isFixed) {
            oWidth = transformSettings.outputSize().width
            oHeight = transformSettings.outputSize().height
            scaleFactor = cropRect.width().roundToInt().toFloat() / oWidth.toFloat()
        } else {
            oWidth = cropRect.width().roundToInt()
            oHeight = cropRect.height().roundToInt()
            scaleFactor = 1.0f
        }

        // For the single-chunk path, the grid becomes 1×1 and the tile covers the whole output.
        justOneChunk = oWidth < 64 || oHeight < 64
        if (justOneChunk) {
            columnsCount = 1
            rowsCount = 1
            tileWidth = oWidth
            tileHeight = oHeight
        } else {
            // Columns come from the width and safeTextSize; rows come from the pixel count times 4
            // divided by tileSize. Each is at least 3. For example, width 4000 with safeTextSize
            // 1448 gives ceil(2.76) = 3.
            columnsCount = ceil(oWidth / safeTextSize).toInt().coerceAtLeast(3)
            rowsCount = ceil(oWidth * oHeight * 4.0 / tileSize).toInt().coerceAtLeast(3)

            tileHeight = ceil(oHeight.toFloat() / rowsCount).toInt()

            // Round the tile height up to a multiple of 8, or of 64 if the width is not a multiple of 8
            if (oWidth % 8 == 0) {
                tileWidth = ceil(oWidth.toFloat() / columnsCount).toInt()
                tileHeight += (8 - tileHeight % 8) % 8
            } else {
                tileWidth = ceil(oWidth.toFloat() / columnsCount).toInt()
                tileHeight += (64 - (tileHeight % 64)) % 64
                // For example, rowsCount 10 and oHeight 1000 give a tile height of 100, rounded up
                // to 128. Since 10 × 128 exceeds 1000, rowsCount drops to ceil(7.81) = 8.
                if (tileHeight > safeTextSize) {
                    tileHeight -= 64
                }
                if (rowsCount * tileHeight > oHeight) {
                    rowsCount = ceil(oHeight.toFloat() / tileHeight).toInt()
                }
            }
        }
        chunkCount = columnsCount * rowsCount

        if (justOneChunk) {
            // The Bitmap is compressed into this temp file first, because EXIF can only be merged
            // after the image data exists.
            tmpFile = File.createTempFile("tmp", null, null)
            outputStream = FileOutputStream(tmpFile)
        } else {
            // The header is written to a temp file so mergeExif can read it back as the image
            // input. The merged result then becomes the start of the real output.
            val tempTmpFile = File.createTempFile("tmp", null, null)
            FileOutputStream(tempTmpFile).use {
                writeHeader(it, swapBuffer, oWidth, oHeight, tileWidth, tileHeight, jpegQuality)
            }

            FileInputStream(tempTmpFile).use { input ->
                val exif = saveSettings.exifMode
                // Orientation 1 means no rotation, so viewers show the rendered pixels as they
                // are.
                exif.tags[ExifTags.Tag.ORIENTATION] = 1.toShort()

                outputStream = UriUtils.openOutputStream(editorSaveState.outputUri!!) ?: return
                Decoder.getInputStream(loadSettings.source).use { orgStream ->
                    exif.mergeExif(orgStream, input, outputStream, false)
                }

                // GPS tags of media store sources can only be read with ACCESS_MEDIA_LOCATION
                val sourceUri = loadSettings.source
                if (sourceUri != null) {
                    val sdkInt = Build.VERSION.SDK_INT
                    // Warns only on API 29 or higher, for a source whose authority is "media",
                    // when the permission check returns anything other than 0.
                    if (sdkInt >= 29 && "media" == sourceUri.authority &&
                        !(sdkInt < 29 || CompatDrawables.checkSelfPermission(SdkContext.appContext(), "android.permission.ACCESS_MEDIA_LOCATION") == 0)
                    ) {
                        Log.w(
                            "ExifUtils",
                            "To preserve GPS-IFD tags in the exported image, ACCESS_MEDIA_LOCATION permission is required.\nhttps://developer.android.com/training/data-storage/shared/media#media-location-permission"
                        )
                    }
                }
            }
            tempTmpFile.delete()
        }
    }

    override fun processChunk(chunk: Int): ChunkResult? {
        // Chunks run row-major. For example, with 3 columns, chunk 4 is column 1, row 1.
        val column = chunk % columnsCount
        val row = chunk / columnsCount

        val chunkWidth = tileWidth * scaleFactor
        val chunkHeight = tileHeight * scaleFactor
        val chunkLeft = column * chunkWidth + cropRect.left
        val chunkTop = row * chunkHeight + cropRect.top

        val chunkRect = GlRect.obtain(
            chunkLeft,
            chunkTop,
            chunkWidth + chunkLeft,
            chunkHeight + chunkTop
        )

        // A null texture means the tile is not ready yet. The preview rectangle is still updated
        // before INIT_PHASE is returned.
        val tex = requestTile(chunkRect, scaleFactor)

        // Swap top and bottom for the preview rect
        chunkRect.set(chunkRect.left, chunkRect.bottom, chunkRect.right, chunkRect.top)
        previewChunkRect.setRect(chunkRect, null, cropRect)
        chunkRect.recycle()

        if (tex == null) return ChunkResult.INIT_PHASE

        // In the single-chunk path, the whole output is drawn at its final size and compressed in
        // one step. Progress is not reported here.
        if (justOneChunk) {
            prepareTexture.drawWithImageRenderer(tex, oWidth, oHeight)
            val bitmap = prepareTexture.toBitmap()
            bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, outputStream)
            return ChunkResult.DONE
        } else {
            prepareTexture.apply {
                // The first argument is tileHeight and the second is tileWidth. The w and h read
                // back below follow this sizing.
                setSize(tileHeight, tileWidth)

                try {
                    activate(0, true)
                    // Converts the tile to YUV with shifted channel order. The uniform location is
                    // looked up once and kept in uImage.
                    colorShiftGlProgram.apply {
                        useProgram()
                        if (uImage == -1) uImage = getUniformLocation("u_image")

                        tex.bindToSampler(uImage, GLES20.GL_TEXTURE0)
                        render()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    deactivate()
                }
            }

            previewTexture.apply {
                // The preview target follows the current view size, so the tile is drawn into view
                // space.
                setSize(editorShowState.viewRect.width(), editorShowState.viewRect.height())

                try {
                    activate(0, false)
                    previewChunkRect.apply {
                        val shape = shapeDraw
                        enable(shape)
                        shape.setTexture(tex)
                        draw()
                        disable()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    deactivate()
                }
            }

            // Reports how many of chunkCount chunks are done. The index is zero-based, hence the
            // plus one.
            progressState.setExportProgress(chunkCount, chunk + 1)
            updatePreviewTexture(previewTexture)

            val colorShiftTexture = prepareTexture

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, colorShiftTexture.framebufferId)

            val w = colorShiftTexture.getWidth()
            val h = colorShiftTexture.getHeight()

            // Sizes and enables the render buffer on the bound framebuffer before the pixels are
            // read.
            val cRenderBuffer = colorShiftTexture.renderBuffer.apply {
                setSize(w, h)
                enabled = true
            }

            // glFinish blocks until queued drawing completes, so the read that follows sees the
            // finished tile. A GL error from the read is raised right after.
            GLES20.glFinish()
            readChunkInSwappedOrder(outputStream, swapBuffer)
            OpenGlException.checkGlError()

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            cRenderBuffer.finish()

            // PROCESSING asks for further chunks, and the last index returns DONE.
            return if (chunk < chunkCount - 1) {
                ChunkResult.PROCESSING
            } else {
                ChunkResult.DONE
            }
        }
    }

    override fun finishingExport() {
        // In the single-chunk path, the temp stream is closed so its JPEG is complete. EXIF from
        // the source is then merged into the real output, and the temp file is deleted.
        if (justOneChunk) {
            outputStream.close()

            val exif = saveSettings.exifMode
            exif.tags[ExifTags.Tag.ORIENTATION] = 1.toShort()

            UriUtils.openOutputStream(editorSaveState.outputUri!!)!!.use { fop ->
                FileInputStream(tmpFile).use { tm ->
                    Decoder.getInputStream(loadSettings.source).use { fis ->
                        exif.mergeExif(fis, tm, fop, true)
                    }
                }
            }

            // GPS tags of media store sources can only be read with ACCESS_MEDIA_LOCATION
            val sourceUri = loadSettings.source
            if (sourceUri != null) {
                val sdkInt = Build.VERSION.SDK_INT
                if (sdkInt >= 29 && "media" == sourceUri.authority &&
                    !(sdkInt < 29 || CompatDrawables.checkSelfPermission(SdkContext.appContext(), "android.permission.ACCESS_MEDIA_LOCATION") == 0)
                ) {
                    Log.w(
                        "ExifUtils",
                        "To preserve GPS-IFD tags in the exported image, ACCESS_MEDIA_LOCATION permission is required.\nhttps://developer.android.com/training/data-storage/shared/media#media-location-permission"
                    )
                }
            }
            tmpFile?.delete()
            return
        }

        // In the tiled path, the end marker goes after the last tile, and the stream is flushed
        // and closed.
        writeEOF(outputStream, swapBuffer)
        outputStream.flush()
        outputStream.close()
    }
}
