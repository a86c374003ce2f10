package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * Whether the background of the image is removed (the main menu's quick option toggles it).
 */
class BackgroundRemovalSettings @JvmOverloads constructor(parcel: Parcel? = null) : ImglySettings(parcel) {
    var removeBackground by setting(false, "BackgroundRemovalSettings.REMOVE_BACKGROUND")

    fun toggleRemoveBackground() {
        // Always changes the value, so every call dispatches REMOVE_BACKGROUND.
        removeBackground = !removeBackground
    }

    /**
     * ImglySettings.clone gives the copy its own Setting objects, so toggling one does not change
     * the other.
     */
    override fun clone(): Any = super.clone()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BackgroundRemovalSettings> = object : Parcelable.Creator<BackgroundRemovalSettings> {
            override fun createFromParcel(source: Parcel) = BackgroundRemovalSettings(source)
            override fun newArray(size: Int) = arrayOfNulls<BackgroundRemovalSettings>(size)
        }
    }
}
