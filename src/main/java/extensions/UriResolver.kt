package extensions

import android.net.Uri
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

object UriResolver {
    /** [uri] if the editor can open it, else null. */
    @JvmStatic
    fun resolve(stateHandler: StateHandler, uri: Uri): Uri? = try {
        // Opening for reading proves access; use closes the descriptor at once; no context or an
        // exception gives null.
        stateHandler.context?.contentResolver?.openFileDescriptor(uri, "r")?.use { uri }
    } catch (e: Exception) {
        null
    }
}
