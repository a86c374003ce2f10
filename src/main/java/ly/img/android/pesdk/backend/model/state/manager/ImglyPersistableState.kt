package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import android.os.Parcelable

/**
 * A state (not settings) that is kept across a restart of the editor, as a Parcelable.
 */
abstract class ImglyPersistableState : ImglyState, Parcelable {
    constructor() : super()

    constructor(parcel: Parcel?) : super(parcel)

    /**
     * No file descriptors are written, so the contents flag is 0.
     */
    override fun describeContents(): Int = 0
}
