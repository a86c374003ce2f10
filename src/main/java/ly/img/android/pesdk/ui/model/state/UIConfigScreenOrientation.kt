/*
 * Holds the screen orientation settings as a parcelable ImglySettings subclass: a Mode picked from
 * fixed Android orientation constants and an optional raw orientation integer. Both are read-write
 * delegates to ImglySettings.Setting. Of the two, only mode passes a name in the array argument;
 * manifestValue passes an empty array. The companion CREATOR rebuilds the object from a Parcel
 * through the primary constructor.
 */
package ly.img.android.pesdk.ui.model.state

import android.content.pm.ActivityInfo
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class UIConfigScreenOrientation(parcel: Parcel?) : ImglySettings(parcel) {

    /**
     * Builds the settings without a Parcel; CREATOR uses the primary constructor with the parcel
     * it reads from instead.
     */
    constructor() : this(null)

    /**
     * Orientation mode of screen
     */
    enum class Mode constructor(val value: Int) {
        // Each constant keeps the matching ActivityInfo orientation integer in value, and MANIFEST
        // keeps SCREEN_ORIENTATION_UNSPECIFIED.
        PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
        LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),
        SENSOR(ActivityInfo.SCREEN_ORIENTATION_SENSOR),
        LOCKED(ActivityInfo.SCREEN_ORIENTATION_LOCKED),
        MANIFEST(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Force screen orientation.
     *
     * If the orientation based on the "android:screenOrientation" in your Android Manifest don’t suit you
     * you can use this property to change that.
     */
    var mode by ImglySettings.Setting(
            Mode.MANIFEST,
            Mode::class.java,
            RevertStrategy.NONE,
            true,
            arrayOf("UIConfigScreenOrientation.ORIENTATION_MODE_CHANGE"),
            null, null, null, null, null)

    /**
     * Orientation value of the Android Manifest; null by default.
     */
    var manifestValue: Int? by ImglySettings.Setting(
            null,
            Int::class.javaObjectType,
            RevertStrategy.NONE,
            true,
            arrayOf(),
            null, null, null, null, null)

    @Throws(CloneNotSupportedException::class)
    final override fun clone(): Any {
        return super.clone()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UIConfigScreenOrientation> = object : Parcelable.Creator<UIConfigScreenOrientation> {
            override fun createFromParcel(source: Parcel): UIConfigScreenOrientation {
                return UIConfigScreenOrientation(source)
            }

            override fun newArray(size: Int): Array<UIConfigScreenOrientation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
