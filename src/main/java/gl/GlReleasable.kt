package gl

import android.opengl.EGL14
import android.opengl.GLES20
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Base of every object that holds GL resources, released on the GL thread.
 */
abstract class GlReleasable {

    /** Frees the GL objects of this instance; runs on the GL thread. */
    abstract fun onRelease()

    /** Called when a new GL context is bound after the old one was released. */
    open fun onRebound() {}

    /** Releases the GL objects of this instance now and forgets it. */
    fun releaseGlContext() {
        // Nothing here switches threads, so the caller must already be on the GL thread with the
        // context current.
        onRelease()
    }

    /** Settings of the EGL surface configuration, handed to the surface holder. */
    class EglConfig

    /** A shared value, made on first read. */
    class PoolHolder<T>(initializer: () -> T) : ReadOnlyProperty<Any?, T> {
        /**
         * lazy is synchronized by default, so the initializer runs at most once even when several
         * threads read together.
         */
        private val value by lazy(initializer)
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = value
    }

    /** A property with its own value on each thread. */
    class ThreadLocalDelegate<T>(initializer: () -> T) : ReadWriteProperty<Any?, T> {
        /**
         * Each thread runs the initializer on its own first read, and a value set on one thread is
         * not seen by the others.
         */
        private val local = ThreadLocal.withInitial(initializer)
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = local.get()
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = local.set(value)
    }

    /**
     * isReady counts both null and EGL_NO_CONTEXT as no current context.
     */
    companion object {
        /** Whether a GL context is current on the calling thread. */
        @JvmStatic
        val isReady: Boolean
            get() = EGL14.eglGetCurrentContext().let { it != null && it != EGL14.EGL_NO_CONTEXT }

        /** Turns off the vertex attribute array at the location [handle] (its only caller, StrokeRenderer, does so while the attribute's buffer is bound). */
        @JvmStatic
        fun releaseAttribute(handle: Int) {
            // A negative location, such as the -1 that glGetAttribLocation gives for a missing
            // attribute, is skipped because GL takes the index as unsigned.
            if (handle >= 0) GLES20.glDisableVertexAttribArray(handle)
        }
    }
}
