package textutils

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps typed text to what a text layer lays out: line breaks stay, a tab becomes a space and
 * other control characters are dropped.
 */
class TextInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val part = source.subSequence(start, end)
        // Returning null keeps the typed text unchanged.
        if (part.none { it != '\n' && Character.isISOControl(it) }) return null
        return buildString {
            for (c in part) when {
                // A tab is itself a control character, so it is matched before the general rule.
                c == '\t' -> append(' ')
                c == '\n' || !Character.isISOControl(c) -> append(c)
            }
        }
    }
}
