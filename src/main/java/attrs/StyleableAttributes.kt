package attrs

import com.simplemobiletools.gallery.prp.R

/** The styleable attribute arrays that the video widgets read by index (res/values/attrs_video.xml). */
object StyleableAttributes {
    /**
     * Indices into this array come from the generated R.styleable constants for TrimSlider.
     */
    @JvmField
    val trimSlider: IntArray = R.styleable.TrimSlider
}
