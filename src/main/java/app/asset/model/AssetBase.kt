package app.asset.model

import android.os.Parcel
import android.os.Parcelable

/**
 * An asset the editor offers (font, sticker, filter, crop ratio…), known by its id. Assets are
 * kept in an [AssetBuilder] of their [configType].
 */
abstract class AssetBase : Parcelable {
    val id: String

    constructor(id: String) {
        this.id = id
    }

    constructor(parcel: Parcel) {
        id = parcel.readString()!!
    }

    /** The class under which this asset is registered. */
    abstract val configType: Class<out AssetBase>

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }

    override fun describeContents(): Int = 0
}
