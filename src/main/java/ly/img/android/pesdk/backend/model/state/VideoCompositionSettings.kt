/*
 * Keeps the composition's clips as an ordered, persisted list of Parts, guarded by a fair
 * read-write lock that the setting delegate takes around each read and write of the list.
 * restoreParts and refreshFromSource seed the list with one clip of the LoadState video source and
 * bind each clip back to these settings. findPartIndex maps a global time, bounded by
 * TrimSettings, to a clip index, with optional wrap-around for looping. Clip edits go through
 * updateStartTime, which recomputes the composition end in VideoState and dispatches events. A
 * VideoPart finds its global span from its predecessor's end, so timings chain along the list.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import model.Part
import model.PartListener
import model.VideoSegment
import delegates.ReferenceHolder
import license.Feature
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.utils.WeakCallSet

/**
 * Video composition settings
 *
 *
 * Holds all required information's to work with videos and audios
 */
open class VideoCompositionSettings(parcel: Parcel?) : ImglySettings(parcel) {
    val videoState: Lazy<VideoState> = lazy { getStateModel(VideoState::class.java) }
    val trimSettings: Lazy<TrimSettings> = lazy { getStateModel(TrimSettings::class.java) }
    var sourceNeedsRefresh = false

    /**
     * Fair mode grants the lock in roughly arrival order; being reentrant, getPartAt can hold the
     * read lock while findPartIndex takes it again.
     */
    private val partListLock = ReentrantReadWriteLock(true)

    /**
     * The before/after hooks wrap every access of this property in the matching lock, so each
     * single read or write of the list is locked even outside explicit lock blocks.
     */
    var videosValue: DataSourceArrayList<Part> by Setting(
        DataSourceArrayList<Part>(0),
        DataSourceArrayList::class.java,
        RevertStrategy.NONE,
        true,
        onEventKeys = arrayOf(),
        beforeRead = ::acquirePartListReadLock,
        afterRead = ::releasePartListReadLock,
        beforeWrite = ::acquirePartListWriteLock,
        afterWrite = ::releasePartListWriteLock
    )

    /** The clips of the composition, in playing order. */
    val parts: DataSourceArrayList<Part> get() = videosValue

    constructor() : this(null)

    fun acquirePartListReadLock() = partListLock.readLock().lock()
    fun releasePartListReadLock() = partListLock.readLock().unlock()
    fun acquirePartListWriteLock() = partListLock.writeLock().lock()
    fun releasePartListWriteLock() = partListLock.writeLock().unlock()

    /**
     * Example: one clip of the loaded source with offset 0 and full source duration gives false; a
     * second clip, another source or a trim gives true.
     */
    override fun hasMultipleParts(): Boolean {
        val source = getStateModel(LoadState::class.java).videoSource
        val firstPart = videosValue.firstOrNull()
        return videosValue.size > 1 || firstPart != null && (firstPart.source != source || firstPart.hasCustomLength())
    }

    override fun isComposition(): Boolean = hasFeature(Feature.COMPOSITION)
    override fun clone(): Any {
        return super.clone()
    }


    /**
     * Parcelled clips come back with a null settings reference, because writeToParcel stores only
     * the segment and identifier; this rebinds every clip and seeds one clip when the list is
     * empty and the source is not EMPTY.
     */
    override fun restoreParts() {
        super.restoreParts()
        val loadState = getStateModel(LoadState::class.java)
        val source = loadState.videoSource
        if (source != null &&
            source.sourceType != VideoSource.SOURCE_TYPE.EMPTY &&
            videosValue.size == 0
        ) {
            videosValue.add(
                VideoPart(
                    VideoSegment(source)
                )
            )
        }
        // Refresh configurations
        for (videoPart in videosValue) {
            (videoPart as VideoPart).settings = this
        }
        // An empty list stores -1 here.
        videoState.value.compositionEnd = videosValue.lastOrNull()?.end ?: -1
    }

    /**
     * Leaves a non-empty list alone unless sourceNeedsRefresh is set; if the video source is null
     * it returns before clearing the flag, so the refresh is retried on the next call.
     */
    fun refreshFromSource() {
        acquirePartListReadLock()
        val videoPart = try {
            videosValue.firstOrNull()
        } finally {
            releasePartListReadLock()
        }
        // Update the source of a track if the part was unused
        if (!sourceNeedsRefresh && videoPart != null) {
            return
        }

        val loadState = getStateModel(LoadState::class.java)
        val source = loadState.videoSource ?: return

        //Sanity check
        if (source.sourceType != VideoSource.SOURCE_TYPE.EMPTY) {
            // Another source replaces the whole list with one fresh clip; the same source that was
            // trimmed is reset to full length instead.
            if (videoPart?.source != source) {
                partListLock.write {
                    videosValue.clear()
                    videosValue.add(VideoPart(VideoSegment(source))
                        .also { it.settings = this@VideoCompositionSettings }
                    )
                }
                dispatchEvent("VideoCompositionSettings.VIDEO_LIST_CHANGED", false)
            } else if (videoPart != null && videoPart.hasCustomLength()) {
                videoPart.offset = 0L
                // A non-positive duration makes playDuration fall back to sourceDuration; each of
                // these setters also resets trimming through updateStartTime(true).
                videoPart.duration = -1L
            }
            updateStartTime(false)
        }
        sourceNeedsRefresh = false
    }

    /**
     * Returns null when findPartIndex yields -1, since getOrNull accepts out-of-range indexes;
     * limit is passed on as hasMargin.
     */
    fun getPartAt(position: Long, seekOffset: Int = 0, loop: Boolean = false, limit: Boolean = false): Part? {
        var part: Part? = null
        partListLock.read {
            part = videosValue.getOrNull(findPartIndex(position, seekOffset, loop, limit))
        }
        return part
    }

    fun findPartIndex(position: Long, seekOffset: Int, loop: Boolean, hasMargin: Boolean): Int {
        // Wait and Lock other threads on Change parts
        partListLock.read {
            // Use Trim settings for limits
            val trim = trimSettings.value
            // With hasMargin the trim range is ignored and the whole composition span is used; a
            // negative trim end also falls back to that span.
            val minStartTime = if (hasMargin) 0L else trim.startTime
            val maxEndTime = trim.endTime.takeIf { !hasMargin && it >= 0 }
                ?: ((videosValue.lastOrNull()?.end ?: 0L) - (videosValue.firstOrNull()?.previousEnd ?: 0L))

            // Example: bounds 0..10 s and position 12 s with loop gives 2 s; cycleSize is at least
            // 1 so the remainder never divides by zero.
            val fetchPosition = if (loop) {
                val cycleSize = (maxEndTime - minStartTime).coerceAtLeast(1)
                (position - minStartTime) % cycleSize + minStartTime
            } else {
                // This return leaves findPartIndex itself with -1; the read block still releases
                // the lock.
                position.takeIf { it in minStartTime .. maxEndTime } ?: return -1
            }

            var totalLength = 0L
            var fistIndex = -1
            var plainIndex = -1
            var lastIndex = -1
            // totalLength is each clip's start time: fistIndex is the first clip ending at or
            // after minStartTime, lastIndex the last one starting at or before maxEndTime, and
            // plainIndex the last one starting at or before fetchPosition.
            for (index in 0 until videosValue.size) {
                val part = videosValue[index]
                if(part.end >= minStartTime && fistIndex == -1) {
                    fistIndex = index
                }
                if(totalLength <= maxEndTime) {
                    lastIndex = index
                }
                if(totalLength <= fetchPosition) {
                    plainIndex = index
                }
                totalLength += part.playDuration
            }
            if (plainIndex < 0) return -1

            // Example: play lengths 4, 4, 4 s give starts 0, 4, 8; position 5 s gives index 1, and
            // seekOffset 2 gives 3.
            plainIndex += seekOffset

            if (loop) {
                val loopDistance = (lastIndex - fistIndex + 1).coerceAtLeast(1)
                // mod keeps the result non-negative, so 3 wraps to 0 and 0 with seekOffset -1
                // wraps to 2 for three clips; without loop, 3 falls outside fistIndex..lastIndex
                // and -1 is returned.
                plainIndex = (plainIndex - fistIndex).mod(loopDistance) + fistIndex
            }
            return plainIndex.takeIf { it in fistIndex..lastIndex }?:-1
        }
    }

    /**
     * The target index counts positions after the clip has been removed.
     */
    fun movePart(videoPart: Part, to: Int) {
        partListLock.write {
            videosValue.remove(videoPart)
            videosValue.add(to, videoPart)
        }
        dispatchEvent("VideoCompositionSettings.VIDEO_LIST_CHANGED", false)
    }

    /** Takes [part] out of the composition at once. */
    fun removeImmediately(part: Part) {
        partListLock.write { videosValue.remove(part) }
        updateStartTime(true)
        dispatchEvent("VideoCompositionSettings.VIDEO_LIST_CHANGED", false)
    }

    fun updateStartTime(triggerEvent: Boolean) {
        // The end is the last clip's end minus one, or 1 when the list is empty.
        videoState.value.compositionEnd = videosValue.lastOrNull()?.end?.minus(1) ?: 1
        if(triggerEvent) {
            // An end time of -1 is read by findPartIndex as no trim end.
            trimSettings.value.startTime = 0
            trimSettings.value.endTime = -1
        }
        dispatchEvent("VideoCompositionSettings.VIDEO_START_TIME", false)
    }

    /**
     * Defines a video part
     */
    internal class VideoPart : DataSourceArrayList.Linked<Part>, Parcelable, Part {

        /**
         * Held weakly, so a clip does not keep its settings alive; while it is null, getNext and
         * getPrevious return null, previousEnd is 0 and setters skip updateStartTime.
         */
        var settings: VideoCompositionSettings? by ReferenceHolder(WeakReference<VideoCompositionSettings?>(null))

        override fun setPrevious(value: Part?) {
            previous = value
        }

        override fun setNext(value: Part?) {
            next = value
        }

        /**
         * Links are written directly but read only under the owning settings' read lock.
         */
        private var previous: Part? = null
        private var next: Part? = null
        fun getNext(): Part? = settings?.let {
            it.partListLock.read { next }
        }
        override fun getNextPart(): Part? = getNext()

        fun getPrevious(): Part? = settings?.let {
            it.partListLock.read { previous }
        }
        override fun getPreviousPart(): Part? = getPrevious()

        override fun removeListener(listener: PartListener) {
            listenerSet.removeCallback(listener)
        }

        override fun addListener(listener: PartListener) {
            listenerSet.addCallback(listener, false)
        }

        class PartListenerSet() : WeakCallSet<PartListener>(), PartListener {
            override fun onPartAttached(part: Part) {
                forEach { it.onPartAttached(part) }
            }
        }

        private val listenerSet = PartListenerSet()

        override val source: VideoSource
        /**
         * Each change resets trimming, recomputes the composition end and tells listeners through
         * onPartAttached.
         */
        override var offset: Long = 0
            set(offset) {
                field = offset
                settings?.updateStartTime(true)
                listenerSet.onPartAttached(this)
            }

        constructor (videoSegment: VideoSegment) : this(videoSegment, UUID.randomUUID().toString())

        /**
         * The public constructor draws a new random identifier; this one keeps a given one so
         * parcelled clips keep their identity.
         */
        private constructor (videoPart: VideoSegment, uuid: String) {
            this.identifier = uuid
            source = videoPart.videoSource
            audioSource = AudioSource.create(source)

            offset = videoPart.startTime
            // A positive segment end is used as is; otherwise the source's own duration, or 0 when
            // format info is missing.
            duration = videoPart.endTime.takeIf { it > 0 } ?: source.fetchFormatInfo()?.durationInNano ?: 0
        }

        val identifier: String
        /**
         * duration is an end point in source time: offset 2 s and duration 7 s play 5 s; a
         * non-positive duration plays the whole source and ignores offset.
         */
        override val playDuration: Long
            get() = when {
                duration > 0 -> duration - offset
                else -> sourceDuration
            }
        override val audioSource: AudioSource
        /**
         * Each call walks back through every earlier clip, so the cost grows with the clip's
         * position.
         */
        override val previousEnd: Long
            get() = getPrevious()?.end ?: 0
        override val end: Long
            get() = previousEnd + playDuration
        override var duration: Long = 0
            set(duration) {
                field = duration
                settings?.updateStartTime(true)
                listenerSet.onPartAttached(this)
            }
        override val sourceDuration: Long
            get() = source.fetchFormatInfo()?.durationInNano ?: 0

        /**
         * Example: previousEnd 5 s, offset 2 s, global 6 s gives source time 3 s.
         */
        override fun toLocalTime(globalTime: Long): Long {
            return globalTime - previousEnd + offset
        }

        override fun hasCustomLength(): Boolean = offset != 0L || duration != (source.fetchFormatInfo()?.durationInNano ?: 0L)
        /**
         * Inverse of toLocalTime; lockToTrimming clamps the result to this clip's span on the
         * timeline.
         */
        override fun toGlobalTime(localTime: Long, lockToTrimming: Boolean): Long {
            val globalTime = localTime + previousEnd - offset

            return when {
                !lockToTrimming -> globalTime
                else -> globalTime.coerceIn(previousEnd, end)
            }
        }

        override fun isLast(): Boolean {
            return getNext() == null
        }

        override fun describeContents() = 0

        /**
         * Only source, offset, duration and identifier are written; settings and links are rebuilt
         * after unparcelling.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(VideoSegment(source, offset, duration), flags)
            dest.writeString(identifier)
        }

        override fun hashCode(): Int {
            return identifier.hashCode()
        }

        /**
         * Clips compare by identifier alone, so a copy made from a parcel equals the clip it came
         * from.
         */
        override fun equals(other: Any?): Boolean {
            return this === other || identifier == (other as? VideoPart)?.identifier
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<VideoPart> {
                override fun createFromParcel(parcel: Parcel): VideoPart {
                    // Reads in the order writeToParcel wrote; a missing segment or identifier
                    // throws here.
                    val videoSegment = parcel.readParcelable<VideoSegment>(VideoSegment::class.java.classLoader)!!
                    val uuid = parcel.readString()!!
                    return VideoPart(videoSegment, uuid)
                }

                override fun newArray(size: Int): Array<VideoPart?>
                        = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoCompositionSettings> = object : Parcelable.Creator<VideoCompositionSettings> {
            override fun createFromParcel(parcel: Parcel): VideoCompositionSettings = VideoCompositionSettings(parcel)

            override fun newArray(size: Int): Array<VideoCompositionSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
