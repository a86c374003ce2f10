package config

import android.os.Parcel
import android.os.Parcelable

/**
 * A colour offered by a colour list (ARGB). Two settings are equal when their class and colour are.
 */
open class ColorSettings(private val value: Int) : Parcelable {
    /**
     * Reads the single int that writeToParcel writes; the two must stay in step.
     */
    constructor(parcel: Parcel) : this(parcel.readInt())

    open fun getArgbColor(): Int = value

    /**
     * Comparing the classes keeps equals symmetric: a subclass with the same colour is never equal
     * to a plain ColorSettings.
     */
    override fun equals(other: Any?): Boolean =
        other != null && other.javaClass == javaClass && (other as ColorSettings).value == value

    /**
     * Equal settings share a colour, so hashing the colour alone agrees with equals.
     */
    override fun hashCode(): Int = value

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(value)

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColorSettings> = object : Parcelable.Creator<ColorSettings> {
            // Always builds a plain ColorSettings, so a subclass sent through a parcel comes back
            // as the base class.
            override fun createFromParcel(source: Parcel) = ColorSettings(source)
            override fun newArray(size: Int) = arrayOfNulls<ColorSettings>(size)
        }
    }
}
