package ly.img.android.pesdk.backend.layer.base

import android.graphics.Rect
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import model.CallRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.TreeMap

/** Counts the show-state events a layer dispatches. */
class ShowStateProbe {
    val events = mutableListOf<String>()
}

/**
 * A call table for ShowStateProbe; each synchrony call records a short name for the event it
 * hears.
 */
class `$ShowStateProbe_EventAccessor` : CallRegistry {
    private fun record(name: String) = CallRegistry.CallAction { _, target, _ -> (target as ShowStateProbe).events.add(name) }
    override fun getInitCall() = CallRegistry.CallAction { _, _, _ -> }
    override fun getSynchronyCalls() = TreeMap(mapOf(
        "EditorShowState.PREVIEW_DIRTY" to record("preview"),
        "EditorShowState.UI_OVERLAY_INVALID" to record("ui"),
    ))
    override fun getMainThreadCalls() = TreeMap<String, CallRegistry.CallAction>()
    override fun getWorkerThreadCalls() = TreeMap<String, CallRegistry.CallAction>()
}

class PlainLayer(handler: StateHandler) : RenderLayerBase(handler) {
    override fun isRelativeToCrop() = false
    override fun setImageRect(imageRect: Rect) {}
    override fun glSetup() = true
}

@RunWith(RobolectricTestRunner::class)
class RenderLayerBaseTest {
    private val handler = StateHandler(RuntimeEnvironment.getApplication())
    /**
     * Registered on the handler so it hears the show-state events the layer dispatches.
     */
    private val probe = ShowStateProbe().also { handler.register(it) }

    @Test
    fun renderRequestsWhileBusyBecomeOneMoreRender() {
        val layer = PlainLayer(handler)
        // The first render dispatches ui and preview at once; the two renders made while it is
        // busy add only one more pair, which runs when the looper idles.
        layer.setWillDrawUi(true)
        layer.render()
        layer.render()
        layer.render()
        assertEquals(listOf("ui", "preview"), probe.events)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("ui", "preview", "ui", "preview"), probe.events)
        // Nothing is left pending, so a new render adds exactly one pair: six events in all.
        ShadowLooper.idleMainLooper()
        layer.render()
        assertEquals(6, probe.events.size)
    }

    @Test
    fun aLayerAttachesAndDetachesOnce() {
        val layer = PlainLayer(handler)
        // Only the first attach and the first detach return true.
        assertTrue(layer.onAttached())
        assertFalse(layer.onAttached())
        assertTrue(layer.onDetached())
        assertFalse(layer.onDetached())
    }
}
