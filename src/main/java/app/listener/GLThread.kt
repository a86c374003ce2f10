package app.listener

import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * The thread that runs the editor's GL work, in the order it is posted.
 */
class GLThread : HandlerThread("GLThread") {
    /**
     * Created on first use; getLooper waits for the looper of a started thread, so the first post
     * must follow start.
     */
    private val handler by lazy { Handler(looper) }

    fun post(task: Runnable) {
        handler.post(task)
    }

    /**
     * Runs the block on this thread and waits for its result. A thread that quit or died refuses the block: the GL
     * thread that follows it runs it. The block is queued with itself as token, so a wait can tell that it was
     * dropped before it ran (Robolectric empties every queue when a test ends) and queue it again.
     */
    fun <T> execute(block: () -> T): T {
        // On this thread the block runs inline; queuing it and waiting for it here would deadlock.
        if (currentThread() === this) return block()
        val started = AtomicBoolean()
        val future = FutureTask { started.set(true); block() }
        var queued = isAlive && handler.postAtTime(future, future, SystemClock.uptimeMillis())
        while (queued) {
            try {
                return future.get(1, TimeUnit.SECONDS)
            } catch (e: TimeoutException) {
                // Once the block has started, keep waiting however long it runs.
                if (started.get()) continue
                // Not started yet: wait again while it is still queued, queue it again if it was
                // dropped, and leave the loop once the thread is dead.
                queued = isAlive && (handler.hasMessages(0, future) || handler.postAtTime(future, future, SystemClock.uptimeMillis()))
            }
        }
        // Reached only when this thread is not alive; the block then runs on the GL thread that
        // ThreadUtils returns.
        return ThreadUtils.getGLThread().execute(block)
    }
}
