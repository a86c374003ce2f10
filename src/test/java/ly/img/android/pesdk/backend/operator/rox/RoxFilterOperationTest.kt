package ly.img.android.pesdk.backend.operator.rox

import android.graphics.Color
import app.asset.filter.DuoToneAsset
import app.asset.filter.FilterAsset
import app.opengl.texture.GlFrameBufferTexture
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RoxFilterOperationTest {

    @Test
    fun aSupportedFilterIsDrawnIntoItsOwnTextureWhileOtherAssetsPassTheSourceOn() {
        val handler = StateHandler(RuntimeEnvironment.getApplication())
        val context = EditorContext(handler, false)
        // Placed between head and tail, so the tail's input shows what the filter returns.
        context.chainOperations(arrayOf(HeadOperation::class.java, RoxFilterOperation::class.java, TailOperation::class.java), false)
        val head = context.operations[HeadOperation::class.java] as HeadOperation
        val tail = context.operations[TailOperation::class.java] as TailOperation
        val filter = handler.getState(FilterSettings::class.java)

        context.render(true)
        assertSame(head.texture, tail.received)

        filter.filter = DuoToneAsset("duo", Color.BLUE, Color.YELLOW)
        // Marked dirty by hand so the next render runs the filter again.
        context.operations[RoxFilterOperation::class.java]!!.flagAsDirty()
        context.render(true)
        val filtered = tail.received
        assertTrue(filtered is GlFrameBufferTexture)
        // The frame buffer takes the head's 8-pixel size.
        assertEquals(8, filtered!!.getWidth())

        // A plain FilterAsset is not drawn: the head's texture reaches the tail unchanged.
        filter.filter = FilterAsset("plain")
        context.operations[RoxFilterOperation::class.java]!!.flagAsDirty()
        context.render(true)
        assertSame(head.texture, tail.received)
    }
}
