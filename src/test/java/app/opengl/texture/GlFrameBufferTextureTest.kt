package app.opengl.texture

import gl.egl.PixelBuffer
import ly.img.android.pesdk.utils.CacheReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GlFrameBufferTextureTest {

    @Test
    fun readBackKeepsTheTextureSizeAndReplacesACachedBufferOfAnotherSize() {
        val texture = GlFrameBufferTexture(4, 3)
        val bitmap = texture.toBitmap()
        assertEquals(4, bitmap.width)
        assertEquals(3, bitmap.height)

        val released = mutableListOf<PixelBuffer>()
        val cache = CacheReference<PixelBuffer> { released += it }
        val first = texture.readPixelsToCache(cache)
        // Same size, so the cached buffer is reused and nothing is released.
        assertSame(first, texture.readPixelsToCache(cache))
        assertEquals(listOf<PixelBuffer>(), released)

        texture.setSize(2, 2)
        val second = texture.readPixelsToCache(cache)
        assertEquals(2, second.width)
        assertEquals(2, second.height)
        // The 4x3 buffer is released once the 2x2 one takes its place in the cache.
        assertEquals(listOf(first), released)
    }
}
