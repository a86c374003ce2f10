package app.asset.model

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.model.AssetRegistry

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
        // A parcel without an id throws here; the id must be the first value, as writeToParcel
        // writes it.
        id = parcel.readString()!!
    }

    /**
     * The temporary flag is not parcelled, so a copy read from a parcel starts as not temporary.
     */
    private var temporary = false

    /** Whether the user brought this asset in during the session (an imported sticker or sound). */
    fun isTemporary(): Boolean = temporary

    fun flagAsTemporary() {
        temporary = true
    }

    /** Flags the asset as temporary and hands it to [registry], which keeps the temporary ones. */
    fun <T : AssetBase> flagAsTemporary(registry: AssetRegistry<T>) {
        // The flag is set before registering, so the registry never holds an unflagged asset.
        flagAsTemporary()
        registry.addTemporary(this)
    }

    /** The class under which this asset is registered. */
    abstract val configType: Class<out AssetBase>

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }

    override fun describeContents(): Int = 0
}
