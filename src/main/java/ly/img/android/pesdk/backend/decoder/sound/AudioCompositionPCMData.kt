/*
 * Mixes the PCM audio of a video composition's parts with an optional audio overlay into a
 * caller-supplied short buffer. The parts are read from VideoCompositionSettings while its
 * part-list read lock is held. Each part gets its own AudioPcm, created on first use and cached
 * per part under a fair lock. The overlay's AudioPcm sits in a LazyValue whose lambdas tie it to
 * the current overlay's audio source. readData maps the requested sample index into each source's
 * own index range, and getBufferFillRate reports the lowest fill rate among the same sources.
 */
package ly.img.android.pesdk.backend.decoder.sound

import android.util.Log

import java.util.HashMap
import java.util.concurrent.locks.ReentrantLock

import kotlin.math.max
import kotlin.math.min

import ly.img.android.pesdk.backend.model.config.AudioTrackAsset
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.AudioPcm
import ly.img.android.pesdk.utils.CacheReference
import ly.img.android.pesdk.utils.LazyValue
import ly.img.android.pesdk.utils.PcmDataSource

import mixing.MixUtils

import model.Part

import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner

class AudioCompositionPCMData(override var stateHandler: StateHandler, autoPreBuffer: Boolean = false) :
    PcmDataSource,
    StateHandlerOwner {

    val videoCompositionSettings: VideoCompositionSettings by lazy { stateHandler.getState<VideoCompositionSettings>() }
    val audioOverlaySettings: AudioOverlaySettings by lazy { stateHandler.getState<AudioOverlaySettings>() }
    val trimSettings: TrimSettings by lazy { stateHandler.getState<TrimSettings>() }

    val audioOverlay: AudioTrackAsset?
        get() = audioOverlaySettings.audioOverlay

    /**
     * Maps each Part to its decoder and is only touched while cachesLock is held.
     */
    private val pcmCaches = HashMap<Any, AudioPcm>()
    /**
     * The fair flag hands the lock to waiting threads in arrival order.
     */
    private val cachesLock = ReentrantLock(true)

    /**
     * The lambdas compare the held PCM's source with the current overlay's source, release the old
     * PCM, and build a new one, or null when no overlay or source is set.
     */
    private val audioOverlayPcm: LazyValue<AudioPcm?> = LazyValue(
        shouldReset = { it?.audioSource != audioOverlay?.audioSource },
        destroy = { it?.release() },
        initializer = {
            audioOverlay?.audioSource?.let { audioSource ->
                AudioPcm(audioSource, autoPreBuffer)
            }
        }
    )

    /**
     * The part's timeline offset, converted to a sample index, is where the part begins in the
     * composition.
     */
    private fun indexShiftOf(part: Part, sampleRate: Int): Long {
        return AudioPcm.timeToIndex(part.timelineOffset, sampleRate)
    }

    private fun firstIndex(part: Part, sampleRate: Int): Long {
        return AudioPcm.timeToIndex(part.startTime, sampleRate)
    }

    private fun lastIndex(part: Part, sampleRate: Int): Long {
        return AudioPcm.timeToIndex(part.endTime, sampleRate)
    }

    /**
     * Lookup and insert happen under one lock, so two threads asking for the same part share one
     * AudioPcm.
     */
    private fun getPcm(part: Part): AudioPcm {
        cachesLock.lock()
        try {
            var pcm = pcmCaches[part]
            if (pcm == null) {
                Log.i("audio", "create PCM fetch this ${part.audioSource.fetchMetadata().title}")
                pcm = AudioPcm(part.audioSource, true)
                pcmCaches[part] = pcm
            }
            return pcm
        } finally {
            cachesLock.unlock()
        }
    }

    /**
     * Releases every cached AudioPcm and empties the map, so later reads create fresh decoders.
     */
    fun clearUnusedPcmCache() {
        cachesLock.lock()
        try {
            for (entry in pcmCaches) {
                entry.value.release()
            }
            pcmCaches.clear()
        } finally {
            cachesLock.unlock()
        }
    }

    /**
     * Closing does the same work as release.
     */
    override fun close() {
        release()
    }

    /**
     * Starts at 1 and keeps the minimum. A part counts only while its mapped index is before its
     * last index, and reading is clamped up to the part's first index. For example, playback 1000,
     * shift 400 and first index 800 give 600, so the fill rate is checked from 800.
     */
    fun getBufferFillRate(bufferSize: Long, presentationTime: Long, sampleRate: Int): Float {
        var fillRate = 1f
        videoCompositionSettings.acquirePartListReadLock()
        try {
            val parts = videoCompositionSettings.parts
            val playbackIndex = AudioPcm.timeToIndex(presentationTime, sampleRate)
            for (part in parts) {
                val partIndex = playbackIndex - indexShiftOf(part, sampleRate)
                val partFirstIndex = firstIndex(part, sampleRate)
                if (partIndex < lastIndex(part, sampleRate)) {
                    fillRate = min(fillRate, getPcm(part).getFillRate(bufferSize, max(partIndex, partFirstIndex), sampleRate))
                }
            }
            val overlayOffset = AudioPcm.timeToIndex(audioOverlaySettings.startTime, sampleRate)
            val overlayPcm = audioOverlayPcm.value
            overlayPcm?.let {
                // The overlay position is clamped at 0 when playback is still before the overlay's
                // start.
                fillRate = min(fillRate, overlayPcm.getFillRate(bufferSize, max(playbackIndex - overlayOffset, 0L), sampleRate))
            }
        } finally {
            videoCompositionSettings.releasePartListReadLock()
        }

        return fillRate
    }

    private val mixBufferCache = CacheReference<ShortArray>()

    /**
     * Returns the next frame index. For example, 4096 shorts in stereo advance the index by 2048.
     */
    override fun readData(buffer: ShortArray, index: Long, sampleRate: Int, channelCount: Int): Long {
        val overlayVolume = audioOverlaySettings.volume
        val trimStartTime = trimSettings.startTime
        videoCompositionSettings.acquirePartListReadLock()
        try {
            val parts = videoCompositionSettings.parts
            // Below full volume, the parts and the overlay are each read into mixBuffer and then
            // mixed into buffer.
            if (overlayVolume < 1.0f) {
                val mixBuffer = mixBufferCache.getValue(buffer.size)
                for (part in parts) {
                    val partFirstIndex = firstIndex(part, sampleRate)
                    val partLastIndex = lastIndex(part, sampleRate)
                    // For example, index 5000, timeline shift 2000 and first index 300 give part
                    // index 3300, which is read only if it lies between the first and last index,
                    // inclusive.
                    val partIndex = index - indexShiftOf(part, sampleRate) + partFirstIndex

                    if (partFirstIndex <= partIndex && partIndex <= partLastIndex) {
                        getPcm(part).readData(mixBuffer, partIndex, sampleRate, channelCount)
                        MixUtils.mix(buffer, mixBuffer, 0f)
                    }
                }

                // The overlay is mixed in only when its volume is at least -1.
                if (overlayVolume >= -1f) {
                    val overlayPcm = audioOverlayPcm.value
                    overlayPcm?.let {
                        // The overlay position is the composition index, shifted by the overlay
                        // start relative to the trim start.
                        val position = index + AudioPcm.timeToIndex(audioOverlaySettings.startTime - trimStartTime, sampleRate)
                        overlayPcm.readData(mixBuffer, position, sampleRate, channelCount)
                        MixUtils.mix(buffer, mixBuffer, overlayVolume)
                    }
                }
            } else {
                // At full overlay volume only the overlay is read into the buffer.
                val overlayPcm = audioOverlayPcm.value
                overlayPcm?.let {
                    // At full overlay volume the position is offset by the overlay start time
                    // minus the trim start, as in the mixing path.
                    val position = index + AudioPcm.timeToIndex(audioOverlaySettings.startTime - trimStartTime, sampleRate)
                    overlayPcm.readData(buffer, position, sampleRate, channelCount)
                }
            }
        } finally {
            videoCompositionSettings.releasePartListReadLock()
        }
        return index + buffer.size / channelCount
    }

    /**
     * Clears the mix buffer cache, resets the overlay value and releases the part decoders in the
     * same way as clearUnusedPcmCache.
     */
    override fun release() {
        mixBufferCache.write { _ -> }
        audioOverlayPcm.reset()
        cachesLock.lock()
        try {
            for (entry in pcmCaches) {
                entry.value.release()
            }
            pcmCaches.clear()
        } finally {
            cachesLock.unlock()
        }
    }
}
