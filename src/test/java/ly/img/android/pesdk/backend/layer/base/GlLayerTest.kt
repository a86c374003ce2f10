package ly.img.android.pesdk.backend.layer.base

import android.graphics.Rect
import backend.opengl.pool.LayerSource
import backend.opengl.pool.RenderRequestState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

class CountingGlLayer(handler: StateHandler) : GlLayer(handler) {
    /**
     * The first glSetup fails and the second succeeds; a third would call removeAt on an empty
     * list and throw.
     */
    var setupResults = mutableListOf(false, true)
    var setups = 0
    var draws = 0
    var incomplete = false
    val block by SetupInit { Any() }

    override fun isRelativeToCrop() = false
    override fun setImageRect(imageRect: Rect) {}
    override fun glSetup(): Boolean {
        setups++
        return setupResults.removeAt(0)
    }
    override fun onDrawLayer(sourceToDraw: LayerSource) {
        draws++
        if (incomplete) flagAsIncomplete()
    }
}

@RunWith(RobolectricTestRunner::class)
class GlLayerTest {
    @Test
    fun aFailedSetupIsTriedAgainBeforeTheLayerDraws() {
        val layer = CountingGlLayer(StateHandler(RuntimeEnvironment.getApplication()))
        val request = RenderRequestState.obtain()

        // A failed setup makes the draw return false and skips onDrawLayer.
        assertFalse(layer.glDrawLayer(request))
        assertEquals(0, layer.draws)
        val firstBlock = layer.block

        // The next draw tries the setup again and then draws.
        assertTrue(layer.glDrawLayer(request))
        assertEquals(2, layer.setups)
        assertEquals(1, layer.draws)
        assertTrue(layer.isSetupDone())
        // the setup blocks are made once, before the first setup
        assertTrue(firstBlock === layer.block)

        // A layer that flags itself incomplete while drawing makes glDrawLayer return false, and
        // the done setup is not run again.
        layer.incomplete = true
        assertFalse(layer.glDrawLayer(request))
        assertEquals(2, layer.setups)
    }
}
