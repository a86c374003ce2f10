/*
 * Keeps the media to open as a nullable Uri in a parcelable settings model that stays out of the
 * editor history.
 */
package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class LoadSettings : ImglySettings {

    /**
     * Starts as null. LoadState.loadSourceInfo treats a null source as broken and reports it
     * without trying to decode anything.
     */
    var source: Uri? by ImglySettings.Setting<Uri?>(
        null, Uri::class.java, RevertStrategy.PRIMITIVE, false, arrayOf("LoadSettings.SOURCE"),
        null, null, null, null, null
    )

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    /**
     * This is final, so no subclass can turn history on for load settings.
     */
    final override fun isHistoryEnabled() = false

    public final override fun clone(): Any = super.clone()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoadSettings> = object : Parcelable.Creator<LoadSettings> {
            override fun createFromParcel(source: Parcel): LoadSettings = LoadSettings(source)

            override fun newArray(size: Int): Array<LoadSettings?> = arrayOfNulls(size)
        }
    }
}
