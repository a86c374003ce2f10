/*
 * Holds an image's stored dimensions, bitmap config and rotation, and derives the visible width
 * and height by swapping the stored pair when the rotation is a quarter turn. Instances cross
 * component boundaries as Parcelables, so writeToParcel and the Parcel constructor must keep the
 * same field order. Equality and hashing use only the visible size and config, so sizes that
 * differ only in stored dimensions or rotation compare equal.
 */
package model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

class ImageSize : Parcelable {

    val realWidth: Int
    val realHeight: Int
    val rotation: Int
    @JvmField
    val width: Int
    @JvmField
    val height: Int
    val config: Bitmap.Config

    @JvmOverloads
    constructor(
        realWidth: Int,
        realHeight: Int,
        config: Bitmap.Config = Bitmap.Config.ARGB_8888,
        rotation: Int = 0
    ) {
        this.realWidth = realWidth
        this.realHeight = realHeight
        this.rotation = rotation
        // A quarter turn swaps the visible width and height
        if (rotation % 180 == 90) {
            width = realHeight
            height = realWidth
        } else {
            width = realWidth
            height = realHeight
        }
        this.config = config
    }

    /** A size in the default ARGB_8888 config, turned by rotation degrees. */
    constructor(realWidth: Int, realHeight: Int, rotation: Int)
            : this(realWidth, realHeight, Bitmap.Config.ARGB_8888, rotation)

    /**
     * Only the first two entries are read, as stored width then height; an array shorter than two
     * throws ArrayIndexOutOfBoundsException.
     */
    constructor(values: IntArray, config: Bitmap.Config, rotation: Int)
            : this(values[0], values[1], config, rotation)

    fun getAspectRatio(): Float {
        // The ratio uses the visible size: 1920x1080 at rotation 0 gives about 1.78, and at
        // rotation 90 about 0.56. Empty sizes return 1 so a zero height is never divided by.
        return if (isEmpty()) 1f else width / height.toFloat()
    }

    fun isEmpty(): Boolean {
        // A non-positive value in either visible dimension counts as empty, which includes EMPTY.
        return width <= 0 || height <= 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(realWidth)
        dest.writeInt(realHeight)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeInt(rotation)
        // Config is written as a Serializable after the five ints, and the Parcel constructor
        // reads it back last.
        dest.writeSerializable(config)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Stored dimensions and rotation are left out of the comparison, matching hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as ImageSize

        if (width != other.width) return false
        if (height != other.height) return false
        if (config != other.config) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width
        result = 31 * result + height
        result = 31 * result + config.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImageSize(width=$width, height=$height, realWidth=$realWidth, realHeight=$realHeight, rotation=$rotation, config=$config)"
    }

    /**
     * The visible width and height are read as written rather than recomputed from rotation.
     */
    constructor(inParcel: Parcel) {
        realWidth = inParcel.readInt()
        realHeight = inParcel.readInt()
        width = inParcel.readInt()
        height = inParcel.readInt()
        rotation = inParcel.readInt()
        config = inParcel.readSerializable() as Bitmap.Config
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageSize> {
            override fun createFromParcel(source: Parcel): ImageSize = ImageSize(source)
            override fun newArray(size: Int): Array<ImageSize?> = arrayOfNulls(size)
        }

        @JvmField
        val EMPTY = ImageSize(0, 0)
    }
}
