package model

import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * One clip of a video composition: the range [offset] to [duration] (nanoseconds) of its [source],
 * played after the clips before it. The composition's list links its parts. Registered
 * [PartListener]s hear when the part's range changes.
 * (The members that the composition's callers use; model/Part.java declares others that nothing calls.)
 */
interface Part : DataSourceArrayList.Linked<Part> {
    val source: VideoSource
    val audioSource: AudioSource

    /** Start of the part in its source. */
    var offset: Long

    /** End of the part in its source; 0 or less for the whole source. */
    var duration: Long
    val sourceDuration: Long
    val playDuration: Long

    /** Where the part starts and ends in the composition. */
    val previousEnd: Long
    val end: Long

    val videoSource: VideoSource get() = source
    val startTime: Long get() = offset
    /**
     * Ends at offset plus playDuration, which need not equal trimEndInNano.
     */
    val endTime: Long get() = offset + playDuration
    val timelineOffset: Long get() = previousEnd

    /** The part's trim in its source, as the trim slider names it. */
    var trimStartInNano: Long
        get() = offset
        set(value) { offset = value }
    /**
     * A duration of 0 or less reads back as the whole source length. The setter stores the value
     * as given.
     */
    var trimEndInNano: Long
        get() = if (duration > 0) duration else sourceDuration
        set(value) { duration = value }
    val durationInNano: Long get() = sourceDuration
    val globalStartInNano: Long get() = previousEnd
    val globalEndInNano: Long get() = end

    fun toLocalTime(globalTime: Long): Long
    /**
     * With lockToTrimming, the time is held within the trim: with a trim of 2 s to 5 s, 7 s
     * becomes 5 s. Throws if the trim start lies past its end.
     */
    fun toLocalTime(globalTime: Long, lockToTrimming: Boolean): Long =
        toLocalTime(globalTime).let { if (lockToTrimming) it.coerceIn(trimStartInNano, trimEndInNano) else it }
    fun toGlobalTime(localTime: Long, lockToTrimming: Boolean): Long
    fun hasCustomLength(): Boolean
    fun isLast(): Boolean
    fun addListener(listener: PartListener)
    fun removeListener(listener: PartListener)
}
