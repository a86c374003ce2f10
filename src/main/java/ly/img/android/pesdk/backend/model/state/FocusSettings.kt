package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import license.Feature
import ly.img.android.pesdk.backend.layer.FocusLayer

/**
 * The focus (tilt-shift) of the image: its type, its centre and radii relative to the image, its
 * rotation and the blur intensity.
 */
class FocusSettings @JvmOverloads constructor(parcel: Parcel? = null) : AbsLayerSettings(parcel) {
    enum class FocusType { NO_FOCUS, RADIAL, MIRRORED, LINEAR, GAUSSIAN }

    var focusType by setting(FocusType.NO_FOCUS, "FocusSettings.MODE")
    var intensity by setting(0.5f, "FocusSettings.INTENSITY")
    /**
     * x, y and rotation share the POSITION event, so one move may dispatch it up to three times,
     * once per changed value.
     */
    var x by setting(0.5, "FocusSettings.POSITION")
        private set
    var y by setting(0.5, "FocusSettings.POSITION")
        private set
    var widthRatio by setting(0.2, "FocusSettings.GRADIENT_RADIUS")
        private set
    var heightRatio by setting(0.3, "FocusSettings.GRADIENT_RADIUS")
        private set
    var rotation by setting(0f, "FocusSettings.POSITION")
        private set

    /** Moves the focus: centre, inner and outer radius and rotation. */
    fun setFocus(x: Double, y: Double, widthRatio: Double, heightRatio: Double, rotation: Float) {
        // Each assignment dispatches at once, so a listener of the first event still reads the old
        // y, radii and rotation.
        this.x = x
        this.y = y
        this.widthRatio = widthRatio
        this.heightRatio = heightRatio
        this.rotation = rotation
    }

    /** Whether the focus is drawn: a focus is chosen and the licence has the focus feature. */
    override fun isEnabled() = focusType != FocusType.NO_FOCUS && hasFeature(Feature.FOCUS)

    /**
     * settingsHandler throws while the model is unbound.
     */
    override fun createLayer() = FocusLayer(settingsHandler)
    override fun getLayerName() = "imgly_tool_focus"
    override fun isSelectableState() = true

    override fun clone(): Any = super.clone()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FocusSettings> = object : Parcelable.Creator<FocusSettings> {
            override fun createFromParcel(source: Parcel) = FocusSettings(source)
            override fun newArray(size: Int) = arrayOfNulls<FocusSettings>(size)
        }
    }
}
