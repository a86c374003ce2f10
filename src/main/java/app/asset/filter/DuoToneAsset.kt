package app.asset.filter

import androidx.annotation.ColorInt

/** A filter that maps dark tones to colorA and light tones to colorB. */
class DuoToneAsset(id: String, @ColorInt @JvmField val colorA: Int, @ColorInt @JvmField val colorB: Int) : FilterAsset(id), FilterAsset.AdjustableFilter
