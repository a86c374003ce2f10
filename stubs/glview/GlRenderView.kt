// Stand-in for the editor's GL render view (a GL surface of its own that shares the editor's GL
// context): here a plain view whose frames are drawn on the editor's GL thread, into whatever
// surface is current there.
package glview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import ly.img.android.pesdk.utils.ThreadUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

abstract class GlRenderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {
    /** Set by a view that wants another frame after the current one. */
    @Volatile
    var needsRedraw = false

    /** Debug mode: every frame asks for the next. */
    var componentDebugActive = false

    private val frameQueued = AtomicBoolean(false)

    /** Draws one frame; runs on the GL thread. */
    protected abstract fun onDrawGl()

    /** Whether a new frame follows each drawn one while the view is attached. */
    open fun shouldRenderContinuously(): Boolean = false

    /** Marks the content as changed; false when nothing is to be drawn. */
    open fun requestRedraw(): Boolean = true

    /** Queues one frame on the GL thread, at most one at a time. */
    fun requestRender() {
        if (!frameQueued.compareAndSet(false, true)) return
        ThreadUtils.getGLThread().post(Runnable {
            frameQueued.set(false)
            onDrawGl()
            if (shouldRenderContinuously() && isAttachedToWindow) postOnAnimation { requestRender() }
        })
    }

    /** Takes a changed content: marks it and draws a frame. */
    fun refresh() {
        if (requestRedraw()) requestRender()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        requestRender()
    }

    /** A GL object of this view, made on first use (on the GL thread). */
    class GlObjectDelegate<T>(initializer: () -> T) : ReadOnlyProperty<Any?, T> {
        private val value by lazy(initializer)
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = value
    }
}
