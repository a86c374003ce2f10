package ly.img.android.pesdk.backend.decoder.media

import android.media.MediaCodecInfo
import android.media.MediaCodecList

/**
 * Static Object to get a fast read only cache of MediaCodecList
 */
object MediaCodecListCompat {

    /**
     * REGULAR_CODECS limits the list to codecs suited for normal playback and recording.
     */
    private val mediaCodecList: MediaCodecList by lazy {
        MediaCodecList(MediaCodecList.REGULAR_CODECS)
    }

    /**
     * The codec infos are read once and reused for every later lookup.
     */
    private val mediaCodecCache: Array<MediaCodecInfo> by lazy {
        mediaCodecList.codecInfos
    }

    val codecCount: Int by lazy {
        mediaCodecCache.size
    }

    /**
     * index must lie in 0 until codecCount.
     */
    operator fun get(index: Int): MediaCodecInfo = mediaCodecCache[index]
}
