package theme

import android.content.res.Resources
import android.content.res.TypedArray

/** The styled attributes of a view, read from [typedArray] within [theme]. */
class StyledAttributes(val theme: Resources.Theme, val typedArray: TypedArray)
