package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * This Settings Object holds the used style theme of the Ui
 */
open class UiConfigTheme : ImglySettings {

    /**
     * The used style theme of the Ui
     */
    var theme: Int by ImglySettings.Setting(0, Int::class.javaObjectType, RevertStrategy.NONE, false, emptyArray<String>(), null, null, null, null, null)

    /**
     * Use this if you like to have a constructor to set default options on object creation
     */
    constructor() : super()

    /**
     * Settings are restored from the parcel by the base class.
     */
    constructor(parcel: Parcel) : super(parcel)

    /**
     * Declared final so subclasses keep the copy behavior of the base settings.
     */
    final override fun clone(): Any {
        return super.clone()
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigTheme> = object : Parcelable.Creator<UiConfigTheme> {

            // This rebuilds the theme settings from a parcel written by the base class.
            override fun createFromParcel(source: Parcel): UiConfigTheme {
                return UiConfigTheme(source)
            }

            // An array of nulls of the requested size is returned; callers fill it in.
            override fun newArray(size: Int): Array<UiConfigTheme?> {
                return arrayOfNulls(size)
            }
        }
    }

}
