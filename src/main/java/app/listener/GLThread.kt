package app.listener

import android.os.Handler
import android.os.HandlerThread

/**
 * The thread that runs the editor's GL work, in the order it is posted.
 */
class GLThread : HandlerThread("GLThread") {
    private val handler by lazy { Handler(looper) }

    fun post(task: Runnable) {
        handler.post(task)
    }
}
