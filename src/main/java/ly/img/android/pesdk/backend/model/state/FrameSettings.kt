package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.layer.base.LayerEventListener
import ly.img.android.pesdk.backend.model.config.FrameAsset

/**
 * The settings of the frame tool. Only their class is used yet: the main menu's history covers it.
 * A settings file's frame sprite sets the frame, its scale and opacity; the frame module that draws
 * it is not part of this program, so its layer draws nothing.
 */
class FrameSettings @JvmOverloads constructor(parcel: Parcel? = null) : AbsLayerSettings(parcel) {
    /**
     * Plain fields, not Setting delegates. ImglySettings leaves them out of parcels and history
     * snapshots, and changing them dispatches no event.
     */
    private var frameConfig: FrameAsset? = null
    private var frameScale = 1f
    private var frameOpacity = 1f

    fun setFrameConfig(value: FrameAsset) { frameConfig = value }
    fun setFrameScale(value: Float) { frameScale = value }
    fun setFrameOpacity(value: Float) { frameOpacity = value }

    /**
     * The layer draws nothing, whatever frame is set.
     */
    override fun createLayer(): LayerEventListener = noOpLayer
    override fun getLayerName(): String = "imgly_tool_frame"
    override fun isSelectableState() = false

    override fun clone(): Any = super.clone()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FrameSettings> = object : Parcelable.Creator<FrameSettings> {
            override fun createFromParcel(source: Parcel) = FrameSettings(source)
            override fun newArray(size: Int) = arrayOfNulls<FrameSettings>(size)
        }
    }
}
