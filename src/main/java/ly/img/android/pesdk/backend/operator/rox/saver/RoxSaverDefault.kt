package ly.img.android.pesdk.backend.operator.rox.saver

import android.graphics.Bitmap
import android.opengl.GLES20
import app.opengl.texture.GlFrameBufferTexture
import backend.opengl.geometry.GlRect
import kotlin.math.roundToInt
import ly.img.android.pesdk.utils.UriUtils
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation

/**
 * Exports the cropped image in one chunk as a PNG file.
 */
class RoxSaverDefault(operation: RoxSaveOperation) : ChunkSaver(operation) {

    private val transformSettings by lazy { stateHandler.getStateModel(TransformSettings::class.java) }

    private val editorSaveState by lazy { stateHandler.getStateModel(EditorSaveState::class.java) }

    /**
     * Nearest filtering copies pixels without blending. Made on first use in a chunk and released
     * after the export ends.
     */
    private val frameBuffer by ChunkSaver.Cache {
        GlFrameBufferTexture(1, 1).apply {
            allocateStorage(GLES20.GL_NEAREST, GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
        }
    }

    private lateinit var cropRect: GlRect

    override fun startExport() {
        // Taken once at the start: later transform changes do not affect this export.
        cropRect = transformSettings.obtainTransformedCropRect(transformSettings.obtainTransformation())
    }

    override fun processChunk(chunk: Int): ChunkResult? {
        // A tile that is not ready yet is retried on the next pass with the same rectangle.
        val texture = requestTile(cropRect) ?: return ChunkResult.INIT_PHASE
        // The output size is the crop rounded to whole pixels, for example 1023.6 to 1024.
        frameBuffer.drawWithImageRenderer(texture, cropRect.width().roundToInt(), cropRect.height().roundToInt())
        // Throws if the output URI is null or no stream is opened. use closes the stream even when
        // compress fails.
        UriUtils.openOutputStream(editorSaveState.outputUri!!)!!.use {
            // PNG is lossless, so Android ignores the quality of 100.
            frameBuffer.toBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return ChunkResult.DONE
    }

    override fun finishingExport() {
        // Recycled only once the chunk has reported DONE.
        cropRect.recycle()
    }

    override fun startChunkBench() {}

    override fun interruptChunkBench() {}
}
