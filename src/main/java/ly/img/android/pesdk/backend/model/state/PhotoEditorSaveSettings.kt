/*
 * Adds two photo-only export choices on top of the shared SaveSettings fields: how EXIF data is
 * handled and the JPEG quality.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import exif.DefaultExifMode
import exif.ExifMode
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class PhotoEditorSaveSettings : SaveSettings {

    constructor() : this(null)

    constructor(parcel: Parcel?) : super(parcel)

    /**
     * Defaults to a new DefaultExifMode instance and lists no names in its array.
     */
    var exifMode: ExifMode by ImglySettings.Setting<ExifMode>(
        DefaultExifMode(), ExifMode::class.java, RevertStrategy.NONE, true, arrayOf(),
        null, null, null, null, null
    )

    /**
     * Defaults to 80 and is stored exactly as given. It uses the boxed Integer class because the
     * Setting is generic.
     */
    var jpegQuality: Int by ImglySettings.Setting<Int>(
        80, Int::class.javaObjectType, RevertStrategy.NONE, true,
        arrayOf("AbstractSaveSettings.JPEG_QUALITY"), null, null, null, null, null
    )

    final override fun clone(): Any = super.clone()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoEditorSaveSettings> =
            object : Parcelable.Creator<PhotoEditorSaveSettings> {
                override fun createFromParcel(source: Parcel): PhotoEditorSaveSettings =
                    PhotoEditorSaveSettings(source)

                override fun newArray(size: Int): Array<PhotoEditorSaveSettings?> = arrayOfNulls(size)
            }
    }
}
