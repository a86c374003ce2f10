package stickers

import androidx.fragment.app.Fragment

/**
 * Base of the fragments a custom sticker category shows in the sticker tool; the tool tells them
 * when it goes away.
 */
abstract class CustomStickersFragment : Fragment() {
    /** The sticker tool panel that showed this fragment was detached. */
    open fun detachedFromToolPanel() {}
}
