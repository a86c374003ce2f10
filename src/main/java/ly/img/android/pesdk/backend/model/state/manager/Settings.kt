package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import android.os.Parcelable

/**
 * A state model that the user sets up: it travels in a SettingsList, takes part in the history
 * and can be cloned.
 */
abstract class Settings : ImglyState, Parcelable, Cloneable {
    constructor() : super()

    constructor(parcel: Parcel?) : super(parcel)

    open fun isEnabled(): Boolean = true

    /** Whether history snapshots hold this settings model. */
    open fun isHistoryEnabled(): Boolean = true

    public override fun clone(): Any = super.clone()

    override fun describeContents(): Int = 0
}
