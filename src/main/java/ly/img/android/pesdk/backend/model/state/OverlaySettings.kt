/*
 * Settings for one overlay layer: which overlay asset is shown, how it blends and how strongly. It
 * plugs into the layer settings base by creating an OverlayLayer tied to itself. Its three values
 * are kept in ImglySettings.Setting holders. Intensity sits in a private holder behind a property
 * whose setter clamps the value before storing it.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import app.asset.model.OverlayAsset
import app.asset.blend.BlendMode
import license.Feature
import ly.img.android.pesdk.backend.layer.OverlayLayer
import ly.img.android.pesdk.backend.layer.base.LayerEventListener
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class OverlaySettings : AbsLayerSettings {

    constructor() : this(null)

    constructor(parcel: Parcel?) : super(parcel)

    /**
     * Depends on the OVERLAY feature. When the feature is off, reset changes nothing.
     */
    fun isOverlayEnabled(): Boolean = hasFeature(Feature.OVERLAY)
    final override fun isSelectableState(): Boolean = true
    final override fun getLayerName(): String? = null

    final override fun getAspectRatio(): Float = 1f
    final override fun getCanvasMode(): Int? {
        return 15
    }

    final override fun createLayer(): LayerEventListener {
        // The layer receives both the shared settingsHandler and this settings object.
        return OverlayLayer(settingsHandler, this)
    }

    /**
     * Intensity goes to 0 here, not to the declared default of 0.5.
     */
    final override fun reset() {
        if (isOverlayEnabled()) {
            overlayIntensity = 0f
            blendMode = BlendMode.NORMAL
            overlayAsset = OverlayAsset.NONE
        }
    }

    public final override fun clone(): Any = super.clone()

    var overlayAsset: OverlayAsset by ImglySettings.Setting<OverlayAsset>(
        OverlayAsset.NONE, OverlayAsset::class.java, RevertStrategy.PRIMITIVE, true,
        arrayOf("OverlaySettings.BACKDROP"), null, null, null, null, null
    )


    var blendMode: BlendMode by ImglySettings.Setting<BlendMode>(
        BlendMode.NORMAL, BlendMode::class.java, RevertStrategy.PRIMITIVE, true,
        arrayOf("OverlaySettings.BLEND_MODE"), null, null, null, null, null
    )

    /**
     * Kept as a plain holder rather than a delegate, so the setter below can clamp the value
     * before calling setValue. javaObjectType supplies the boxed Float class that the generic
     * Setting needs.
     */
    private val intensity: ImglySettings.Setting<Float> = ImglySettings.Setting(
        0.5f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
        arrayOf("OverlaySettings.INTENSITY"), null, null, null, null, null
    )

    // Stored value is clamped to the range 0..1
    var overlayIntensity: Float
        get() = intensity.getValue(this, ::overlayIntensity)
        set(value) {
            // Example: 1.3 stores 1, -0.2 stores 0 and 0.7 stores 0.7. NaN fails both comparisons
            // and is stored unchanged.
            intensity.setValue(this, ::overlayIntensity, when {
                value < 0f -> 0f
                value > 1f -> 1f
                else -> value
            })
        }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OverlaySettings> = object : Parcelable.Creator<OverlaySettings> {
            override fun createFromParcel(source: Parcel): OverlaySettings = OverlaySettings(source)

            override fun newArray(size: Int): Array<OverlaySettings?> = arrayOfNulls(size)
        }
    }

}
