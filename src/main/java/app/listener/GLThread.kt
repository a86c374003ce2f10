package app.listener

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.FutureTask

/**
 * The thread that runs the editor's GL work, in the order it is posted.
 */
class GLThread : HandlerThread("GLThread") {
    private val handler by lazy { Handler(looper) }

    fun post(task: Runnable) {
        handler.post(task)
    }

    /** Runs the block on this thread and waits for its result. */
    fun <T> execute(block: () -> T): T {
        if (currentThread() === this) return block()
        val future = FutureTask(block)
        handler.post(future)
        return future.get()
    }
}
