package ly.img.android.pesdk.utils

import android.content.Context
import android.util.TypedValue

/** Colours that the editor's theme gives to its attributes. */
object ThemeColors {
    /** The colour of [attr] in the context's theme; 0 where the theme does not set it. */
    @JvmStatic
    fun resolve(context: Context, attr: Int): Int {
        val value = TypedValue()
        // Unlike resolveThemeColor, data is used as it is, with no colour resource lookup.
        return if (context.theme.resolveAttribute(attr, value, true)) value.data else 0
    }
}
