package editor

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the editor activities. So far it holds only what the editor's list and progress views
 * read; the activity itself comes with the editor activity's issue.
 */
abstract class BaseEditorActivity : AppCompatActivity() {
    companion object {
        /** Theme id the editor's views fall back to; 0 keeps the context's own theme. */
        @JvmField
        val DEFAULT_THEME = 0

        /** Start flags of the editor; none are set by default. */
        @JvmField
        var flags = 0
    }
}
