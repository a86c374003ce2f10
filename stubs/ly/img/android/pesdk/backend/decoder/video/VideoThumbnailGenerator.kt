// Stand-in for the editor's GL thumbnail generator (src/main/java/.../VideoThumbnailGenerator.kt, out of the
// build: it renders frames through EGL and VideoRenderer on the GPU). It takes the frames from
// MediaMetadataRetriever on one worker thread instead, with only the members the trim slider calls.
package ly.img.android.pesdk.backend.decoder.video

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import java.io.Closeable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.utils.PlaceholderBitmaps

class VideoThumbnailGenerator private constructor(private val worker: ExecutorService) {

    fun requestThumbnail(
        source: VideoSource, timeInNanoseconds: Long, width: Int, height: Int, payload: Long, callback: (FrameRequest) -> Unit
    ): Closeable {
        val request = FrameRequest(source, timeInNanoseconds, payload)
        worker.execute {
            if (request.canceled) return@execute
            val frame = VideoSource.retrieve(source.getSourceAsUri()) {
                it.getFrameAtTime(timeInNanoseconds / 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            } ?: return@execute
            val scale = minOf(width.toFloat() / frame.width, height.toFloat() / frame.height, 1f)
            request.result = Bitmap.createScaledBitmap(frame, maxOf((frame.width * scale).toInt(), 1), maxOf((frame.height * scale).toInt(), 1), true)
            if (!request.canceled) callback(request)
        }
        return request
    }

    fun release() {
        synchronized(Companion) {
            if (--references == 0) {
                worker.shutdownNow()
                instance = null
            }
        }
    }

    class FrameRequest(val videoSource: VideoSource, val timeInNanoseconds: Long, val payload: Long) : Closeable {
        @Volatile var canceled = false
        var result: Bitmap = PlaceholderBitmaps.EMPTY

        override fun close() {
            canceled = true
        }
    }

    companion object {
        private var instance: VideoThumbnailGenerator? = null
        private var references = 0

        /** The shared generator; each acquire is matched by a [release]. */
        fun acquire(): VideoThumbnailGenerator = synchronized(this) {
            references++
            instance ?: VideoThumbnailGenerator(Executors.newSingleThreadExecutor()).also { instance = it }
        }
    }
}
