package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * The trim of a video, in nanoseconds: the part to keep (an end of -1 keeps up to the end), the
 * range the trim tool shows, the allowed trim lengths and whether the sound is muted.
 */
class TrimSettings @JvmOverloads constructor(parcel: Parcel? = null) : ImglySettings(parcel) {
    /** When the editor asks for a trim before export. */
    enum class ForceTrim { ALWAYS, IF_NEEDED }

    /**
     * RevertStrategy.NONE keeps it out of history snapshots, so undo leaves it as it is; it names
     * no event.
     */
    var forceTrimMode by Setting(ForceTrim.IF_NEEDED, revertStrategy = RevertStrategy.NONE)

    var startTime: Long by setting(0L, "TrimSettings.START_TIME")
    var endTime: Long by setting(-1L, "TrimSettings.END_TIME")
    var minTime: Long by setting(0L, "TrimSettings.MIN_TIME")
    var maxTime: Long by setting(-1L, "TrimSettings.MAX_TIME")
    /**
     * 500_000_000 ns is half a second; Long.MAX_VALUE sets no practical upper limit.
     */
    var minimumTrimDurationInNano: Long by Setting(500_000_000L, revertStrategy = RevertStrategy.NONE)
    var maximumTrimDurationInNano: Long by Setting(Long.MAX_VALUE, revertStrategy = RevertStrategy.NONE)
    var isMuted: Boolean by setting(false, "TrimSettings.MUTE_STATE")

    /**
     * Aliases of startTime and endTime, so writes through them dispatch the same events.
     */
    var startTimeInNano: Long
        get() = startTime
        set(value) { startTime = value }

    var endTimeInNano: Long
        get() = endTime
        set(value) { endTime = value }

    /**
     * Read-only views of the same values.
     */
    val trimStart: Long
        get() = startTime

    val trimEnd: Long
        get() = endTime

    override fun clone(): Any = super.clone()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrimSettings> = object : Parcelable.Creator<TrimSettings> {
            override fun createFromParcel(source: Parcel) = TrimSettings(source)
            override fun newArray(size: Int) = arrayOfNulls<TrimSettings>(size)
        }
    }
}
