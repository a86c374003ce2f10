/*
 * Owns the MediaMuxer for one output Uri and starts it only after every registered encoder has
 * added its track. On API 26 and up it writes through a descriptor opened from the content
 * resolver. Below that it resolves the Uri to a file path, falling back to a temp file that finish
 * copies into the Uri. Drain threads call addTrack and writeSampleData concurrently, so the start
 * flag is volatile and the track count is updated under a lock.
 */
package video.export

import android.content.ContentUris
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import license.SdkContext
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer

class MuxerWrapper(
  private val outputUri: Uri,
  outputFormat: Int
) {
  /**
   * Non-null only in the pre-26 fallback; tells finish to copy the result into outputUri.
   */
  private var tempFile: File? = null
  val mediaMuxer =
    if (Build.VERSION.SDK_INT >= 26) {
      @Suppress("BlockingMethodInCoroutine")
      MediaMuxer(
        SdkContext.getContext().contentResolver.openFileDescriptor(outputUri, "rw")?.fileDescriptor!!,
        outputFormat
      )
    } else {
      val context = SdkContext.getContext()
      val absolutePath: String? = if (DocumentsContract.isDocumentUri(context, outputUri)) {
        when (outputUri.authority) {
          "com.android.externalstorage.documents" -> {
            val documentId = DocumentsContract.getDocumentId(outputUri)
            // A document id such as "primary:Movies/out.mp4" becomes the external storage
            // directory plus "/Movies/out.mp4"; any other volume gives null.
            val split = documentId.split(":")
            if ("primary".equals(split[0], ignoreCase = true)) {
              Environment.getExternalStorageDirectory().toString() + File.separator + split[1]
            } else {
              null
            }
          }
          "com.android.providers.downloads.documents" -> {
            val id = DocumentsContract.getDocumentId(outputUri)
            val contentUri = ContentUris.withAppendedId(
              Uri.parse("content://downloads/public_downloads"),
              java.lang.Long.valueOf(id)
            )
            // The id is parsed as a number; a query with no row yields null.
            context.contentResolver.query(contentUri, arrayOf("_data"), null, null, null)?.use { if (it.moveToFirst()) it.getString(0) else null }
          }
          "com.android.providers.media.documents" -> {
            val docId = DocumentsContract.getDocumentId(outputUri)
            val split = docId.split(":".toRegex()).toTypedArray()
            // The part before the colon picks the media collection and the part after is matched
            // against _id; any other type throws.
            val contentUri = when (split[0]) {
              "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
              "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
              "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
              else -> throw IllegalArgumentException("Type not supported.")
            }
            context.contentResolver.query(contentUri, arrayOf("_data"), "_id=?", arrayOf(split[1]), null)?.use { if (it.moveToFirst()) it.getString(0) else null }
          }
          else -> null
        }
      } else if ("content".equals(outputUri.scheme, ignoreCase = true)) {
        context.contentResolver.query(outputUri, arrayOf("_data"), null, null, null)?.use { if (it.moveToFirst()) it.getString(0) else null }
      } else if ("file".equals(outputUri.scheme, ignoreCase = true)) {
        outputUri.path
      } else if (outputUri.scheme == null) {
        outputUri.path
      } else {
        null
      }

      // No path means writing goes to a temp file and is copied at finish, which costs an extra
      // pass.
      if (absolutePath == null) {
        Log.e("MediaMuxer", "No write permission. The copy mode is active now and export needs more time.")
        tempFile = File.createTempFile("video_", null)
        MediaMuxer(tempFile!!.path, outputFormat)
      } else {
        // Any existing file at the path is removed before the muxer creates it.
        File(absolutePath).delete()
        MediaMuxer(absolutePath, outputFormat)
      }
    }
  /**
   * Written under addTrack's lock but read without it by drain threads and feedInput.
   */
  @Volatile
  var muxerStarted = false
    private set
  /**
   * Together with encoders, this gives the number of addTrack calls needed before start; every
   * encoder must be built before any reports a format, or the muxer starts early.
   */
  val tracks = ArrayList<AudioEncoder>()
  internal val encoders = ArrayList<MediaTrackEncoder>()
  private var addedTracks = 0

  /** Each track's drain thread calls this with its format; the count is kept by one thread at a time. */
  @Synchronized
  fun addTrack(format: MediaFormat): Int {
    try {
      val trackIndex = mediaMuxer.addTrack(format)
      addedTracks ++
      if (addedTracks == tracks.size + encoders.size) {
        mediaMuxer.start()
        muxerStarted = true
      }
      return trackIndex
    } catch (exception: IllegalStateException) {
      throw IllegalStateException()
    }
  }

  /**
   * A failed stop or copy releases the muxer, removes the temp file and throws IllegalStateException.
   */
  fun finish() {
    try {
      mediaMuxer.stop()
      mediaMuxer.release()
      if (tempFile != null) {

        // The temp file is complete only after stop, so the copy comes after it.
        SdkContext.getContext().contentResolver.openOutputStream(outputUri)!!.use { out ->
          FileInputStream(tempFile).use { inp ->
            inp.copyTo(out)
          }
        }
        tempFile!!.delete()
      }
    } catch (exception: Exception) {
      // Stop may fail before release runs, so release is retried, ignoring any error from it.
      runCatching { mediaMuxer.release() }
      tempFile?.delete()
      throw IllegalStateException(exception)
    }
  }

  /**
   * Any failure is printed and rethrown as IllegalStateException, which AudioEncoder.feedInput
   * also rethrows.
   */
  fun writeSampleData(
    trackIndex: Int,
    sampleData: ByteBuffer,
    bufferInfo: MediaCodec.BufferInfo
  ) {
    try {
      mediaMuxer.writeSampleData(
        trackIndex,
        sampleData,
        bufferInfo
      )
    } catch (exception: Exception) {
      exception.printStackTrace()
      throw IllegalStateException()
    }
  }

}
