package ly.img.android.serializer._3.type

import assets.SemVersion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonValueTypesTest {

    @Test
    fun semVersionParsesOrdersAndWritesAsText() {
        val version = IMGLYJsonSemVersion.parse("3.10.2")
        assertEquals("3.10.2", version.toString())
        // Ordered by number, part by part: 3.10.2 lies between 3.1.1 and 3.11.0.
        assertTrue(version > SemVersion(3, 1, 1) && version < SemVersion(3, 11, 0))
        // A missing patch number reads as 0.
        assertEquals(SemVersion(3, 5, 0), IMGLYJsonSemVersion.parse("3.5"))
    }

    @Test
    fun dateReadsBackWhatItWritesToTheSecond() {
        // Robolectric runs the JVM's SimpleDateFormat, whose ZZZZZ writes "+0100" and can't read
        // "+01:00" or "Z" (Android's writes and reads those), so only the written text is read here.
        val date = IMGLYJsonDate().apply { time = 1577934245500L }
        // The date is read back from its own written text.
        val again = IMGLYJsonDate().apply { parseRaw(date.toString()) }
        // The 500 ms are lost, because the text holds whole seconds.
        assertEquals(1577934245000L, again.time)
        assertEquals(date, again)
        // A date 1.5 s later stays different after that loss.
        assertNotEquals(IMGLYJsonDate().apply { time = date.time + 1500 }, again)
    }
}
