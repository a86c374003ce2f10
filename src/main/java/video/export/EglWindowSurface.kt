package video.export

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.view.Surface

/**
 * The video encoder's input surface as an EGL window surface. Its context shares the GL thread's
 * context, so the textures of the render chain can be drawn into it.
 */
class EglWindowSurface(private val surface: Surface?) {
    val eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)!!
    private val eglContext: EGLContext
    val eglSurface: EGLSurface
    val glCore = GlCore()

    init {
        val version = IntArray(2)
        // Fills version[0] and version[1] with the major and minor EGL version; false means the
        // display could not be set up.
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            throw RuntimeException("unable to initialize EGL14")
        }
        val configs = arrayOfNulls<EGLConfig>(1)
        // Only one config is asked for, and that one is used for both the context and the window
        // surface, so the two agree.
        EGL14.eglChooseConfig(eglDisplay, CONFIG_ATTRIBUTES, 0, configs, 0, 1, IntArray(1), 0)
        checkEglError("eglChooseConfig")
        // Sharing the current context is what lets the GL thread's textures be drawn here; with no
        // current context, the new one shares nothing.
        val shared = EGL14.eglGetCurrentContext() ?: EGL14.EGL_NO_CONTEXT
        // Client version 2 matches the ES2 renderable type the config asks for.
        eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], shared, intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0)
        checkEglError("eglCreateContext")
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], surface, intArrayOf(EGL14.EGL_NONE), 0)
        checkEglError("eglCreateWindowSurface")
    }

    /** Makes this surface current on the calling thread; [disable] puts back what was current before. */
    inner class GlCore {
        private var previous: Array<Any?>? = null

        /** With [keepPrevious], the thread's current display, surfaces and context are put back by [disable]. */
        fun enable(keepPrevious: Boolean) {
            if (keepPrevious) {
                previous = arrayOf(
                    EGL14.eglGetCurrentDisplay(),
                    EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW),
                    EGL14.eglGetCurrentSurface(EGL14.EGL_READ),
                    EGL14.eglGetCurrentContext()
                )
            }
            if (!EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
                throw RuntimeException("eglMakeCurrent failed")
            }
        }

        fun disable() {
            val last = previous
            previous = null
            // When nothing was saved, or no display was current then, the thread is left with no
            // context at all.
            if (last?.get(0) != null && last[0] != EGL14.EGL_NO_DISPLAY) {
                EGL14.eglMakeCurrent(last[0] as android.opengl.EGLDisplay, last[1] as EGLSurface?, last[2] as EGLSurface?, last[3] as EGLContext?)
            } else {
                EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            }
        }
    }

    /** The time the encoder gives the next frame that is swapped onto this surface. */
    fun setPresentationTime(timeNs: Long) {
        // Only the next swap is stamped with timeNs, so this call comes before that frame's swap.
        EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, timeNs)
        checkEglError("eglPresentationTimeANDROID")
    }

    /**
     * The EGL surface goes before its context, and the encoder's Surface goes last, only when one
     * was given.
     */
    fun release() {
        EGL14.eglDestroySurface(eglDisplay, eglSurface)
        EGL14.eglDestroyContext(eglDisplay, eglContext)
        surface?.release()
    }

    companion object {
        /**
         * The config attribute that lets the window surface feed a video encoder.
         */
        private const val EGL_RECORDABLE_ANDROID = 0x3142

        private val CONFIG_ATTRIBUTES = intArrayOf(
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL_RECORDABLE_ANDROID, 1,
            EGL14.EGL_NONE
        )

        @JvmStatic
        fun checkEglError(operation: String) {
            val error = EGL14.eglGetError()
            // eglGetError also resets the error, so each check sees only what failed since the
            // last one.
            if (error != EGL14.EGL_SUCCESS) {
                throw RuntimeException("$operation: EGL error 0x${Integer.toHexString(error)}")
            }
        }
    }
}
