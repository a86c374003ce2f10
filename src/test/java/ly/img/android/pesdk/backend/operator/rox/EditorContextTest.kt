package ly.img.android.pesdk.backend.operator.rox

import android.opengl.GLES20
import app.opengl.texture.GlTexture
import backend.opengl.pool.LayerSource
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A source texture of a fixed size. */
class SizedTexture(private val size: Int) : GlTexture(GLES20.GL_TEXTURE_2D) {
    override fun getWidth() = size
    override fun getHeight() = size
}

/**
 * Shared by every operation and every test, so it is cleared before each test.
 */
val log = mutableListOf<String>()

/** A chain head: gives its own texture, or nothing while not loaded. */
class HeadOperation : RoxGlOperation() {
    val texture = SizedTexture(8)
    var loaded = true
    override val estimatedMemoryConsumptionFactor = 1f
    override fun doOperation(requested: LayerSource): GlTexture? {
        // render(true) gives a flipped preview request here; render(false) gives an unflipped
        // export one.
        log += "head " + (if (requested.isFlipped) "preview" else "export")
        // The texture is still returned, but the flag makes the next operation receive null.
        if (!loaded) flagAsIncomplete()
        return texture
    }
}

/** Passes the texture of the previous operation on. */
class TailOperation : RoxGlOperation() {
    var received: GlTexture? = null
    override val estimatedMemoryConsumptionFactor = 2f
    override fun doOperation(requested: LayerSource): GlTexture? {
        // Gives null while the previous operation is flagged incomplete.
        received = requestSourceAsTextureIfDone(requested.let { backend.opengl.pool.RenderRequestState.obtain(it) })
        log += "tail"
        return received
    }
}

@RunWith(RobolectricTestRunner::class)
class EditorContextTest {
    private val context = EditorContext(StateHandler(RuntimeEnvironment.getApplication()), false)

    @Before
    fun clear() = log.clear()

    @Test
    fun previewAndExportChainsRunTheirOwnOperations() {
        context.chainOperations(arrayOf(HeadOperation::class.java, TailOperation::class.java), false)
        // Both chains share the one head instance, so the context holds two operations, not three.
        context.chainOperations(arrayOf(HeadOperation::class.java), true)
        val head = context.operations[HeadOperation::class.java] as HeadOperation
        val tail = context.operations[TailOperation::class.java] as TailOperation
        assertEquals(2, context.operations.size)
        // With only this tail's factor of 2 to account for, its necessary memory is 2.
        assertEquals(2f, tail.necessaryMemory)

        context.render(true)
        assertEquals(listOf("head preview", "tail"), log)
        assertSame(head.texture, tail.received)

        log.clear()
        context.render(false)
        // The export chain holds only the head, so the tail never runs.
        assertEquals(listOf("head export"), log)
    }

    @Test
    fun anUnloadedSourceReachesTheNextOperationAsMissing() {
        context.chainOperations(arrayOf(HeadOperation::class.java, TailOperation::class.java), false)
        val head = context.operations[HeadOperation::class.java] as HeadOperation
        val tail = context.operations[TailOperation::class.java] as TailOperation
        head.loaded = false
        context.render(true)
        assertEquals(null, tail.received)
    }

    @Test
    fun aDirtyOperationTellsTheListener() {
        context.chainOperations(arrayOf(HeadOperation::class.java), false)
        var changes = 0
        context.listener = object : EditorContext.ChangeListener {
            override fun onChanged() { changes++ }
        }
        // The listener is called synchronously, exactly once.
        context.operations[HeadOperation::class.java]!!.flagAsDirty()
        assertEquals(1, changes)
        assertTrue(context.operations[HeadOperation::class.java]!!.isDirty)
    }
}
