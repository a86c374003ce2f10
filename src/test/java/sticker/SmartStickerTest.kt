package sticker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.backend.decoder.ImageSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SmartStickerTest {
    @Test
    fun aWeekdayStickerDrawsTodaysNameIntoABitmap() {
        val sticker = WeekdayBlackSticker(RuntimeEnvironment.getApplication())
        val weekday = SimpleDateFormat("EEEE", Locale.getDefault()).format(Date())
        // Its font comes from the app's assets, not the fallback for a file that can't be read.
        assertNotSame(Typeface.DEFAULT_BOLD, sticker.drawableFont.typeface)

        val source = ImageSource.create(WeekdayBlackSticker::class.java)
        assertEquals(ImageFileFormat.CANVAS, source.getImageFormat())
        assertEquals(sticker.size, source.size)
        val bitmap = source.getBitmap(sticker.size.width, sticker.size.height, true)!!
        assertEquals(sticker.size.width, bitmap.width)

        // Robolectric's canvas keeps the text it was asked to draw, not its pixels.
        val canvas = Canvas(Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888))
        sticker.draw(canvas)
        val drawn = (0 until shadowOf(canvas).textHistoryCount).map { shadowOf(canvas).getDrawnTextEvent(it).text }
        assertEquals(listOf(weekday), drawn.distinct())
    }
}
