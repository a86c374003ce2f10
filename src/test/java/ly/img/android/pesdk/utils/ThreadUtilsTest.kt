package ly.img.android.pesdk.utils

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class ThreadUtilsTest {

    @Test
    fun taskPostedToTheWorkerQueueAndFromThereToTheMainThreadRunsOnceOnEach() {
        val mainThread = Thread.currentThread()
        val mainRuns = AtomicInteger()
        // These are written on other threads and are read only after the latch or the looper idle.
        var mainRunThread: Thread? = null
        var workerThread: Thread? = null
        val workerRuns = AtomicInteger()
        val workerDone = CountDownLatch(1)

        ThreadUtils.Holder.getInstance().addTask(object : ThreadUtils.Task("test") {
            override fun run() {
                workerThread = Thread.currentThread()
                workerRuns.incrementAndGet()
                // Not on the main thread, so this only queues the task there.
                ThreadUtils.runOnMainThread(object : ThreadUtils.ThreadTask() {
                    override fun run() {
                        mainRunThread = Thread.currentThread()
                        mainRuns.incrementAndGet()
                    }
                })
                workerDone.countDown()
            }
        })
        // The main task has not run yet, because main-looper work waits until the test idles the
        // looper.
        assertTrue(workerDone.await(5, TimeUnit.SECONDS))
        assertEquals(0, mainRuns.get())

        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, workerRuns.get())
        assertEquals(1, mainRuns.get())
        assertNotSame(mainThread, workerThread)
        assertSame(mainThread, mainRunThread)

        // Work for the GL thread runs there, and the caller gets its result.
        assertSame(ThreadUtils.getGLThread(), ThreadUtils.getExecutor().execute { Thread.currentThread() })
    }

    /**
     * The GL thread quits when the last GL job ends (SupervisorIdleAction); work handed to it after that (its caller
     * took the thread before it quit) runs on the GL thread that follows, and its caller isn't left waiting.
     */
    @Test(timeout = 10_000)
    fun workForAGlThreadThatQuitRunsOnTheNextOne() {
        // The executor is taken before the thread quits, so this call holds the GL thread that
        // quits.
        val quit = ThreadUtils.getExecutor()
        SupervisorIdleAction.run()
        // join returns once that GL thread has ended.
        quit.join()

        // The work is handed to the thread that already quit, and the call still returns a result.
        val ranOn = quit.execute { Thread.currentThread() }

        assertSame(ThreadUtils.getGLThread(), ranOn)
        assertNotSame(quit, ranOn)
    }
}
