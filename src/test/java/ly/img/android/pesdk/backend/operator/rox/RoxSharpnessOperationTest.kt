package ly.img.android.pesdk.backend.operator.rox

import app.opengl.texture.GlFrameBufferTexture
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RoxSharpnessOperationTest {

    @Test
    fun sharpnessZeroPassesTheSourceOnOtherwiseItDrawsIntoItsOwnTextureOfTheSourceSize() {
        val handler = StateHandler(RuntimeEnvironment.getApplication())
        val context = EditorContext(handler, false)
        // The head supplies the texture the chain starts from; the tail keeps what reached the
        // end.
        context.chainOperations(arrayOf(HeadOperation::class.java, RoxSharpnessOperation::class.java, TailOperation::class.java), false)
        val head = context.operations[HeadOperation::class.java] as HeadOperation
        val tail = context.operations[TailOperation::class.java] as TailOperation

        context.render(true)
        // At zero sharpness the very source texture is handed on, not a copy of it.
        assertSame(head.texture, tail.received)

        // The setter is private: the adjustment panel sets it through the settings' own delegate.
        ColorAdjustmentSettings::class.java.getDeclaredMethod("setSharpness", Float::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(handler.getState(ColorAdjustmentSettings::class.java), 0.5f)
        // Flagged dirty so the next render runs the operation again instead of keeping its last
        // output.
        context.operations[RoxSharpnessOperation::class.java]!!.flagAsDirty()
        context.render(true)
        val sharpened = tail.received
        assertTrue(sharpened is GlFrameBufferTexture)
        // 8 by 8 is the source's size: sharpening keeps the size.
        assertEquals(8, sharpened!!.getWidth())
        assertEquals(8, sharpened.getHeight())
    }
}
