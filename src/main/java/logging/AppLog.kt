package logging

import android.util.Log

/**
 * Log helpers that say where a call came from.
 */
object AppLog {
    /** The method that called the caller, as "class.method(file:line)"; depth 1 is the caller's caller. */
    @JvmStatic
    fun reflectWhoCalled(depth: Int): String {
        // The trace is taken here, so frame 0 is this method.
        val trace = Throwable().stackTrace
        // 0 is this method, 1 the method that asks, so the caller wanted is one further.
        val index = depth + 1
        // Depth must be -1 or more. Past the end of the stack the answer is "unknown".
        return if (index < trace.size) trace[index].toString() else "unknown"
    }

    @JvmStatic
    fun stackTrace(): String = stackTraceString()

    /**
     * The Throwable is made here, so the trace starts at this method.
     */
    @JvmStatic
    fun stackTraceString(): String = Log.getStackTraceString(Throwable())

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }
}
