package ly.img.android.pesdk.utils

/**
 * Run when the last GL job is released: the GL thread quits, and the next GL job starts a new one.
 */
object SupervisorIdleAction : Runnable {
    /**
     * Clears the held GL thread, so the next getGLThread call starts a new one.
     */
    override fun run() = ThreadUtils.quitGLThread()
}
