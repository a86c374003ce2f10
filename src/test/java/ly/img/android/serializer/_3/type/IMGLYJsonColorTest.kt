package ly.img.android.serializer._3.type

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IMGLYJsonColorTest {

    @Test
    fun readsColorFractionsFromJsonAndWritesThemBack() {
        val json = IMGLYJsonReader.readJson("""{"color": [1, 0.5, 0], "tint": [0, 0, 1, 0.5], "bad": [1, 2]}""")
        val color = IMGLYJsonColor().apply { parseRaw(json["color"]) }
        // 0.5 × 255 = 127.5 becomes 0x80, and the missing alpha is written as 0xff.
        assertEquals(0xffff8000.toInt(), color.value)
        val tint = IMGLYJsonColor().apply { parseRaw(json["tint"]) }
        assertEquals(0x800000ff.toInt(), tint.value)
        // The alpha is written back as 128/255, not the 0.5 that was read.
        assertEquals(listOf(0f, 0f, 1f, 128 / 255f), tint.writeRaw())
        // A list of the wrong length keeps the colour it had.
        tint.parseRaw(json["bad"])
        assertEquals(0x800000ff.toInt(), tint.value)
    }
}
