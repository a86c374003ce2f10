// Stand-in for the editor's GL render view (a GL surface of its own that shares the editor's GL
// context): here a plain view whose frames are drawn on the editor's GL thread, into whatever
// surface is current there, with a viewport of the view's size. In the editor it is a state view
// too: it finds the editor's StateHandler in its context, registers with it while attached and
// sets up its rendering first.
package glview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.opengl.canvas.GlRenderBuffer
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils
import state.StateHolder
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

abstract class GlRenderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle), StateHolder {
    /** Set by a view that wants another frame after the current one. */
    @Volatile
    var needsRedraw = false

    /** Debug mode: every frame asks for the next. */
    var componentDebugActive = false

    private val frameQueued = AtomicBoolean(false)

    /** Time between two frames of continuous rendering (from a video's frame rate); 0: every display frame. */
    private var frameIntervalMs = 0L

    /** Whether [prepareRendering] has succeeded since the view was attached. */
    @Volatile
    private var isPrepared = false

    /** Whether the view is attached to the editor's UI. */
    @Volatile
    var isAttached = false
        private set

    /** Whether frames may be drawn while the view is detached (an export in the background). */
    open var allowBackgroundRender = false

    private var handler: StateHandler? = null

    /** The editor's state handler, found in the view's context. */
    override fun getStateHandler(): StateHandler =
        handler ?: StateHandler.findInViewContext(context).also { handler = it }

    val showState: EditorShowState
        get() = getStateHandler().getStateModel(EditorShowState::class.java)

    /** Sets up what the frames need (on the GL thread, before the first frame); false: not yet. */
    open fun prepareRendering(): Boolean = true

    /** Runs when the view joins the editor's UI (registered with [stateHandler]). */
    open fun onAttachedToUI(stateHandler: StateHandler) {}

    /** Runs when the view leaves the editor's UI. */
    open fun onDetachedFromUI(stateHandler: StateHandler) {}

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
            if (!isPrepared) isPrepared = prepareRendering()
            // Like a render view's surface, each frame has a viewport of the view's size.
            if (isPrepared) {
                val viewport = GlRenderBuffer(0).also { it.setSize(width, height); it.enabled = true }
                try { onDrawGl() } finally { viewport.finish() }
            }
            if (shouldRenderContinuously() && isAttachedToWindow) postOnAnimationDelayed({ requestRender() }, frameIntervalMs)
        })
    }

    /** Continuous rendering draws at most [fps] frames a second (the source video's rate). */
    fun setFrameRate(fps: Float) {
        frameIntervalMs = if (fps > 0f) (1000f / fps).toLong() else 0L
    }

    /** Queues one frame; [force] queues it even while one is queued. */
    open fun requestRender(force: Boolean) {
        if (force) frameQueued.set(false)
        requestRender()
    }

    /** Takes a changed content: marks it and draws a frame. */
    fun refresh() {
        if (requestRedraw()) requestRender()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Outside an editor (no state handler in the context) it stays a plain GL view.
        val found = try { getStateHandler() } catch (e: StateHandler.StateHandlerNotFoundException) { null }
        if (found != null) {
            isAttached = true
            found.register(this)
            onAttachedToUI(found)
        }
        requestRender()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isAttached) {
            isAttached = false
            isPrepared = false
            onDetachedFromUI(getStateHandler())
            getStateHandler().unregister(this)
        }
    }

    /** A GL object of this view, made on first use (on the GL thread). */
    class GlObjectDelegate<T>(initializer: () -> T) : ReadOnlyProperty<Any?, T> {
        private val value by lazy(initializer)
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = value
    }
}
