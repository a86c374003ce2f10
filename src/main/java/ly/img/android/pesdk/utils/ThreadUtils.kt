package ly.img.android.pesdk.utils

import android.os.ConditionVariable
import android.os.Handler
import android.os.Looper
import app.listener.GLThread
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * The editor's threads: the main thread (Android's main Looper), the GL thread, a pool of worker
 * threads and the task queue whose tasks run one after another on one worker.
 */
class ThreadUtils {

    /**
     * A piece of work that runs once each time it is posted to a thread.
     */
    abstract class ThreadTask : Runnable

    /**
     * Work for the main thread.
     */
    abstract class MainThreadRunnable : Runnable {
        /** Queues this work on the main thread. */
        fun post() {
            // Always posts, even on the main thread, so it never runs inside the caller.
            mainHandler.post(this)
        }
    }

    /**
     * Work with a name that runs on a worker thread.
     */
    abstract class NamedRunnable(@JvmField val name: String) : Runnable {
        /**
         * True while a run is queued and has not started.
         */
        private val scheduled = AtomicBoolean(false)

        /** Runs this work on a worker thread. */
        fun start() {
            // Ignores the scheduled flag: every call queues a run.
            workers.execute(this)
        }

        /**
         * Runs this work on a worker thread, unless a run of it is still waiting to start: a
         * newer request is then merged into the waiting one.
         */
        fun runAsync() {
            schedule()
        }

        /** Runs this work on a worker thread, unless a run of it is still waiting to start. */
        fun schedule() {
            // Requests made while a run waits collapse into that run.
            if (scheduled.compareAndSet(false, true)) {
                workers.execute {
                    // Cleared before running, so a request during the run queues one more run
                    // after it instead of being dropped.
                    scheduled.set(false)
                    run()
                }
            }
        }
    }

    /**
     * Work that runs after the earlier work of the same name has finished.
     */
    abstract class SequentialThreadRunnable(name: String) : NamedRunnable(name) {
        fun execute() {
            // One single-thread executor per name, kept in the map: work of one name runs in
            // order, and different names run side by side.
            sequences.getOrPut(name) { Executors.newSingleThreadExecutor() }.execute(this)
        }
    }

    /**
     * Work of which only the latest request counts (see [runAsync]).
     */
    abstract class ReplaceThreadRunnable(name: String) : NamedRunnable(name)

    /**
     * A task for the task queue ([Holder.addTask]).
     */
    abstract class Task(@JvmField val name: String?) : ThreadTask()

    /**
     * The task queue: one worker thread runs the added tasks in the order they were added.
     */
    class Holder {
        /**
         * A single thread runs the tasks one at a time, in the order they were added.
         */
        private val queue: ExecutorService = Executors.newSingleThreadExecutor { Thread(it, "TaskQueue") }

        fun addTask(task: Runnable) {
            queue.execute(task)
        }

        companion object {
            private val instance = Holder()

            @JvmStatic
            fun getInstance(): Holder = instance
        }
    }

    /**
     * A gate that a thread waits at until another opens it, with a value handed through.
     */
    class SyncGate {
        private val condition = ConditionVariable()

        @Volatile
        @JvmField
        var value: Any? = null

        /**
         * Releases every waiter, and the gate stays open until close.
         */
        fun open() = condition.open()

        fun close() = condition.close()

        fun block() = condition.block()

        /** Waits until the gate is open and returns the value handed through. */
        fun awaitResult(): Any? {
            // Set value before open; it is volatile, so the waiter sees it.
            block()
            return value
        }
    }

    /**
     * A value that another thread fills in; done tells when it has.
     */
    class AsyncResult {
        @JvmField
        val done = AtomicBoolean(false)

        @Volatile
        @JvmField
        var value: Any? = null
    }

    /**
     * Counts the GL jobs still running; the last one to release runs the idle action.
     */
    class GlSupervisor {
        @JvmField
        val activeCount = AtomicInteger(0)

        fun release(onIdle: Runnable) {
            // Exactly one caller sees the count reach zero, and onIdle runs on that caller's
            // thread.
            if (activeCount.decrementAndGet() == 0) {
                onIdle.run()
            }
        }
    }

    companion object {
        @JvmField
        val glSupervisorInstance = GlSupervisor()

        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        /**
         * A cached pool makes threads as needed and reuses idle ones.
         */
        private val workers: ExecutorService = Executors.newCachedThreadPool()

        private val sequences = ConcurrentHashMap<String, ExecutorService>()

        private var glThread: GLThread? = null

        /** The thread that holds the GL context, for work that waits for its result there. */
        @JvmStatic
        fun getExecutor(): GLThread = getGLThread()

        /** The GL thread, started on first use and again when it died (an uncaught exception ends it). */
        @JvmStatic
        @Synchronized
        fun getGLThread(): GLThread {
            // A thread that has died is replaced, not reused.
            return glThread?.takeIf { it.isAlive } ?: GLThread().also {
                it.start()
                glThread = it
            }
        }

        /** Lets the GL thread finish its queue and end; [getGLThread] starts a new one. */
        @JvmStatic
        @Synchronized
        fun quitGLThread() {
            glThread?.quitSafely()
            glThread = null
        }

        @JvmStatic
        fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

        @JvmStatic
        fun thisIsUiThread(): Boolean = isMainThread()

        /** Runs the task at once on the main thread, or queues it there from any other thread. */
        @JvmStatic
        fun runOnMainThread(task: Runnable) {
            // On the main thread the task runs before this call returns.
            if (isMainThread()) {
                task.run()
            } else {
                mainHandler.post(task)
            }
        }

        @JvmStatic
        fun runOnMainThread(task: () -> Unit) {
            runOnMainThread(Runnable(task))
        }

        /** Runs the function on the main thread and waits for its result. */
        @JvmStatic
        fun <T> runOnMainThreadSync(task: () -> T): T {
            // Runs directly on the main thread, because posting and then waiting there would never
            // return.
            if (isMainThread()) return task()
            val future = FutureTask(task)
            mainHandler.post(future)
            // Blocks until the main thread runs the task; a thrown exception comes back wrapped in
            // ExecutionException.
            return future.get()
        }

        /** Queues the task on the main thread, also when called there. */
        @JvmStatic
        fun post(task: Runnable) {
            mainHandler.post(task)
        }

        @JvmStatic
        fun post(task: () -> Unit) {
            post(Runnable(task))
        }
    }
}
