package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import android.os.Parcelable

/**
 * A state (not settings) that is kept across a restart of the editor, as a Parcelable.
 */
abstract class ImglyPersistableState : ImglyState, Parcelable {
    constructor() : super()

    constructor(parcel: Parcel?) : super(parcel)

    override fun onAttached() = attachHandler()

    /** Runs when the state joins its handler. */
    open fun attachHandler() {}

    fun <T : Settings> getSettings(settingsClass: Class<T>): T = getState(settingsClass)

    override fun describeContents(): Int = 0
}
