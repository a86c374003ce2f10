/*
 * Exports the edited video by driving an encoder one chunk at a time. startExport derives output
 * size, frame rate and bit rate from the settings and builds either a re-rendering VideoExporter
 * or a VideoExporter2 for the single-part fast-trim case. processChunk then either pulls data
 * through trimFast until it reports the end, or renders one tile per call and asks the video state
 * for the next frame. A posted loop that runs while progressUpdateEnabled is true reports progress
 * from progressTime and progressDuration. startExport must run before the chunk methods, because
 * they read the lateinit videoEncoder.
 */
package ly.img.android.pesdk.backend.operator.rox.saver

import androidx.annotation.Keep
import app.opengl.programs.GlBuffer
import app.opengl.canvas.ConfigPreset
import app.opengl.canvas.GlRenderBuffer
import video.export.ExportRenderer
import video.export.VideoExporter
import video.export.VideoExporter2
import backend.opengl.geometry.GlRect
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import ly.img.android.pesdk.utils.ThreadUtils
import app.opengl.texture.GlTexture
import kotlin.math.max
import kotlin.math.roundToInt

@Keep
class RoxSaverVideo @Keep constructor(saveOperation: RoxSaveOperation) : ChunkSaver(saveOperation) {
    private val loadState: LoadState by lazy { stateHandler[LoadState::class.java] }
    private val showState: EditorShowState by lazy { stateHandler[EditorShowState::class.java] }
    private val saveState: EditorSaveState by lazy { stateHandler[EditorSaveState::class.java] }
    private val videoState: VideoState by lazy { stateHandler[VideoState::class.java] }
    private val trimSettings: TrimSettings by lazy { stateHandler[TrimSettings::class.java] }
    private val loadSettings: LoadSettings by lazy { stateHandler[LoadSettings::class.java] }
    private val progressState: ProgressState by lazy { stateHandler[ProgressState::class.java] }
    private val transformSettings: TransformSettings by lazy { stateHandler[TransformSettings::class.java] }
    private val videoSaveSettings: VideoEditorSaveSettings by lazy { stateHandler[VideoEditorSaveSettings::class.java] }
    private val videoCompositionSettings: VideoCompositionSettings by lazy { stateHandler[VideoCompositionSettings::class.java] }

    /**
     * Shared by startExport and processChunk: after a fast-trim attempt throws
     * IllegalStateException it is set to false and is never set back, so each of them restarts at
     * most once without fast trim.
     */
    private var allowFastTrim = true

    /**
     * The last tile handed to the encoder; interruptChunkBench passes it to updatePreviewTexture
     * and then clears it.
     */
    private var previewTexture: GlTexture? = null

    private lateinit var videoEncoder: ExportRenderer

    /**
     * Trim length in the units of the trim times, kept at least 1 by doUpdateProgress so the
     * progress state never gets a zero duration.
     */
    var progressDuration: Long = 0
    var progressTime: Long = 0

    var progressUpdateEnabled: Boolean = false
        set(value) {
            // Only a change from false to true starts the loop, so setting true again while it
            // already runs does not start a second chain of posts.
            if (value && !field) {
                field = value
                doUpdateProgress()
            } else {
                field = value
            }
        }

    private var exportWidth = 0
    private var exportHeight = 0
    private var exportFPS = 0

    // Reschedules itself for as long as progress updates are enabled
    private fun doUpdateProgress() {
        if (progressUpdateEnabled) {
            ThreadUtils.post {
                val trimBegin = trimSettings.startTime
                // An end time of 0 or less means no trim at the end, so the video duration is
                // used; start 2000, end 0 and duration 10000 give progressDuration 8000.
                val trimEnd = trimSettings.endTime.takeIf { it > 0 } ?: videoState.getDuration()

                progressDuration = max(trimEnd - trimBegin, 1L)
                progressState.setExportProgress(progressDuration, progressTime)
                // Each run posts the next only if the flag is still true, so setting it to false
                // ends the chain at the next check.
                doUpdateProgress()
            }
        }
    }


    override fun onGlContextCreated() {
        super.onGlContextCreated()
        // When the encoder was built under an earlier context, a VideoExporter gets new buffer,
        // render-buffer and shader objects for the current context; a VideoExporter2 is left
        // unchanged.
        if (::videoEncoder.isInitialized) {
            (videoEncoder as? VideoExporter)?.also {
                it.drawerLazy.value = GlBuffer()
                it.textureLazy.value = GlRenderBuffer(0)
                it.shaderLazy.value = ConfigPreset()
            }

        }
    }

    @Keep
    override fun processChunk(chunkIndex: Int): ChunkResult {
        val trimBegin = trimSettings.startTime.toLong()
        // The trimFast path is taken whenever the encoder's hasAudio returns true; otherwise
        // frames are rendered one per call.
        val isFastExport = videoEncoder.hasAudio()

        if (isFastExport) {
            try {
                // Loops inside a single call until trimFast returns a negative value; a value of
                // 5000 with a trim start of 2000 gives progressTime 3000.
                while (true) {
                    val value = videoEncoder.trimFast()

                    // The progress loop stops with the export, as it does at the end of a rendered one.
                    if (value < 0) return ChunkResult.DONE.also { progressUpdateEnabled = false }
                    else progressTime = value - trimBegin
                }
            } catch (e: IllegalStateException) {
                // Export restarts on the rendering path, since startExport now builds a
                // VideoExporter.
                allowFastTrim = false
                // The file is written anew, so a failure to finish the old one is of no matter.
                runCatching { videoEncoder.release() }
                startExport()
                // PROCESSING keeps the chunk loop going, now with the encoder that startExport has
                // just built.
                return ChunkResult.PROCESSING
            }
        } else if (videoState.ready) {
            // The tile covers the whole image rect; a null tile means rendering is not ready yet,
            // so the caller gets INIT_PHASE and tries again.
            val rect = GlRect.obtain()
            rect.set(showState.getImageRect())
            val texture = requestTile(rect)
            rect.recycle()
            if (texture == null) {
                return ChunkResult.INIT_PHASE
            }
            previewTexture = texture
            progressTime = videoState.presentationTime

            videoEncoder.renderFrame(texture, -1)
            // The next frame is requested after this one is encoded, so the next call reads a new
            // presentationTime.
            videoState.dispatchEvent("VideoState.REQUEST_NEXT_FRAME", false)

            return ChunkResult.PROCESSING
        }

        // Reached when the fast path is not taken and the video state is not ready; the export
        // counts as done and the progress loop stops.
        progressUpdateEnabled = false

        return ChunkResult.DONE
    }

    @Keep
    override fun finishingExport() {
        try {
            videoEncoder.release()
        } catch (e: IllegalStateException) {
            // A file that could not be finished is not handed on as the export's result.
            e.printStackTrace()
            saveState.outputUri = null
        }
    }

    @Keep
    override fun interruptChunkBench() {
        // Only the rendering encoder is switched off and on around the bench; the trimFast path is
        // left running.
        if (!videoEncoder.hasAudio()) {
            videoEncoder.disable()
        }
        previewTexture?.let { updatePreviewTexture(it) }
        previewTexture = null
    }

    @Keep
    override fun startChunkBench() {
        if (!videoEncoder.hasAudio()) {
            videoEncoder.enable()
        }
    }

    @Keep
    override fun startExport() {
        // Size comes first from a fixed output size, then from the image rect rounded to whole
        // pixels when no export size is set, and otherwise from the export size.
        if (transformSettings.outputSize().isFixed) {
            exportWidth = transformSettings.outputSize().width
            exportHeight = transformSettings.outputSize().height
        } else if (videoSaveSettings.exportSize.isEmpty()) {
            val rect = GlRect.obtain()
            rect.set(showState.getImageRect())
            exportWidth = rect.width().roundToInt()
            exportHeight = rect.height().roundToInt()
            rect.recycle()
        } else {
            exportWidth = videoSaveSettings.exportSize.width
            exportHeight = videoSaveSettings.exportSize.height
        }

        // A frame rate of -1 means none was chosen, so the source's frame rate is used, truncated
        // to an Int, with 60 as the fallback.
        exportFPS = videoSaveSettings.exportFrameRate.takeIf { it != -1 }
                ?: loadState.videoSource?.fetchFormatInfo()?.frameRate?.toInt()
                ?: 60

        try {
            val parts = videoCompositionSettings.parts

            val output = saveState.outputUri
                    ?: throw RuntimeException("SaveState outputUri must be set")
            val trimBegin = trimSettings.startTime.toLong()
            // End falls back from the trim end, to the video duration, to the end of the last
            // composition part, using the first value that is positive.
            val trimEnd = trimSettings.endTime.takeIf { it > 0 }
                    ?: videoState.getDuration().takeIf { it > 0 }
                    ?: parts.last().end

            // The first available value wins: bitsPerPixel times pixels times fps, then a positive
            // bitRate, then the first part's per-pixel, per-frame rate scaled to the export size.
            // The last fallback is 0.08 bits per pixel per frame, so 1920 x 1080 at 30 fps gives
            // 4976640.
            val byteRate = videoSaveSettings.bitsPerPixel
                    ?.let { (it * exportWidth * exportHeight * exportFPS).roundToInt() }
                    ?: videoSaveSettings.bitRate.takeIf { it > 0 }
                    ?: parts.firstOrNull()?.videoSource?.let { videoSource ->
                        val sourceBitRate = videoSource.fetchBitrate()
                        videoSource.fetchFormatInfo()?.let { sourceInfo ->
                            if (sourceBitRate > 0) {
                                (sourceBitRate / (sourceInfo.size.width * sourceInfo.size.height) / sourceInfo.frameRate).let { pBpF ->
                                    (pBpF * exportWidth * exportHeight * exportFPS).roundToInt()
                                }.takeIf { it > 0 }
                            } else null
                        }
                    }
                    ?: (exportWidth * 0.08f * exportHeight * exportFPS).roundToInt()

            // Fast trim needs a non-empty source without unsaved changes
            val isEmptySource = loadState.videoSource?.sourceType == VideoSource.SOURCE_TYPE.EMPTY
            // Fast trim is used only if it is allowed both here and in the settings, nothing
            // unsaved stands in the way, and the source is not empty.
            val fastTrim = allowFastTrim && videoSaveSettings.allowFastTrim
                    && !saveState.hasUnsavedChanges(videoSaveSettings.allowFastTrim) && !isEmptySource

            // Several parts or no fast trim require a full re-render. Otherwise the single part is
            // trimmed directly, with the range clamped to that part, so a trim of 0 to 10000 on a
            // part spanning 1000 to 8000 becomes 1000 to 8000.
            videoEncoder = if (parts.size != 1 || !fastTrim) {
                VideoExporter(
                        stateHandler,
                        output, exportWidth, exportHeight,
                        exportFPS, byteRate, saveState.outputFormat!!.mimeType,
                        trimBegin, trimEnd, videoSaveSettings.iFrameIntervalInSeconds,
                        trimSettings.isMuted,
                        videoSaveSettings.allowOrientationMatrixMetadata
                )
            } else {
                VideoExporter2(
                        parts[0].videoSource,
                        output,
                        loadState.videoSource?.fetchFormatInfo()?.rotation ?: 0,
                        exportWidth, exportHeight, exportFPS, byteRate,
                        saveState.outputFormat!!.mimeType,
                        trimBegin.coerceAtLeast(parts[0].startTime),
                        trimEnd.coerceAtMost(parts[0].endTime),
                        videoSaveSettings.iFrameIntervalInSeconds,
                        fastTrim,
                        trimSettings.isMuted,
                        videoSaveSettings.allowOrientationMatrixMetadata
                )
            }

        } catch (e: IllegalStateException) {
            // Retry once without fast trim
            if (!allowFastTrim) {
                // Already without fast trim, so the failure is passed on rather than retried
                // again.
                throw e
            }
            allowFastTrim = false
            startExport()
        }


        // Progress starts only once an encoder exists; after a retry the nested call has already
        // set the flag, so this assignment changes nothing.
        progressUpdateEnabled = true
    }


}
