package ly.img.android.pesdk.utils

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/**
 * The colour that the context's theme sets for [attr], given as a colour or a colour resource; 0
 * (transparent) when the theme does not set it.
 */
fun resolveThemeColor(context: Context, @AttrRes attr: Int): Int {
    val value = TypedValue()
    if (!context.theme.resolveAttribute(attr, value, true)) return 0
    // A colour resource is read through getColor; a colour given directly sits in data.
    return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
}
