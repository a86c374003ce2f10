/*
 * Suspends a coroutine until the next Choreographer frame and resumes it with the frame time. Once
 * postFrame has cached the main-thread Choreographer, any caller posts straight to it. Before
 * that, callers on the main thread go through postFrame, and other threads dispatch a
 * ResumeFrameRunnable to Dispatchers.Main. mainDispatch wraps an asynchronous main-looper handler
 * built by createMainHandler, or is null if building it throws.
 */
package app.frame

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine

object FrameDispatch {
    @JvmField
    val mode: Int = 0

    /**
     * Volatile, so a Choreographer cached on the main thread is seen by callers on other threads.
     */
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * runCatching turns any failure, including reflection errors, into a null handler.
     */
    private val mainDispatch: FrameHandler? = runCatching {
        FrameHandler(createMainHandler(Looper.getMainLooper()))
    }.getOrNull()

    suspend fun awaitFrame(): Long {
        val choreographer = choreographer
        if (choreographer != null) {
            return suspendCancellableCoroutine { continuation ->
                choreographer.postFrameCallback(ContinuationFrameCallback(continuation))
            }
        }
        return suspendCancellableCoroutine { continuation ->
            if (Looper.myLooper() == Looper.getMainLooper()) {
                postFrame(continuation)
            } else {
                Dispatchers.Main.dispatch(continuation.context, ResumeFrameRunnable(continuation))
            }
        }
    }

    fun postFrame(cont: CancellableContinuation<Long>) {
        var localChoreographer = choreographer
        if (localChoreographer == null) {
            // Choreographer.getInstance returns the calling thread's instance; awaitFrame reaches
            // this only on the main thread.
            localChoreographer = Choreographer.getInstance()!!
            choreographer = localChoreographer
        }
        localChoreographer.postFrameCallback(ContinuationFrameCallback(cont))
    }

    /**
     * On API 28 and later it uses Handler.createAsync through reflection, with no fallback if that
     * throws. Below 28 it tries the three-argument constructor with async set to true, and
     * otherwise a plain Handler.
     */
    fun createMainHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28) {
            val createAsync = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            return createAsync.invoke(null, looper) as Handler
        }

        val constructorHandler = try {
            Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            null
        }

        if (constructorHandler != null) {
            return constructorHandler.newInstance(looper, null, true)
        } else {
            return Handler(looper)
        }
    }
}
