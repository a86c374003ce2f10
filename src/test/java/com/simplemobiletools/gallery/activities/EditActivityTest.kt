package com.simplemobiletools.gallery.activities

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.simplemobiletools.gallery.prp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.tap
import java.io.File

/** The gallery's editor, started as the viewer's edit action starts it, on a photo the test makes. */
@RunWith(RobolectricTestRunner::class)
class EditActivityTest {
    /** A 400x200 photo: its left half red, its right half blue. */
    private fun makePhoto(): File {
        val photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)
        for (x in 0 until 400) for (y in 0 until 200) photo.setPixel(x, y, if (x < 200) Color.RED else Color.BLUE)
        return File(Environment.getExternalStorageDirectory(), "DCIM/Camera/photo.png").apply {
            // Each test has its own storage directory, so the roots cached by an earlier test
            // would point elsewhere.
            forgetFileProviderRoots()
            parentFile!!.mkdirs()
            outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    private fun startEditor(photo: File = makePhoto()): EditActivity {
        // A file URI with its type, as the edit action sends it; the class is set so the editor
        // itself starts.
        val intent = Intent(Intent.ACTION_EDIT).setDataAndType(Uri.fromFile(photo), "image/png")
            .setClass(org.robolectric.RuntimeEnvironment.getApplication(), EditActivity::class.java)
        return Robolectric.buildActivity(EditActivity::class.java, intent).setup().get()
    }

    private fun AlertDialog.field(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    /** Saves through the toolbar's "save as" under the name and returns the new file's image. */
    private fun saveAs(editor: EditActivity, name: String): Bitmap {
        val toolbar = editor.findViewById<Toolbar>(R.id.editor_toolbar)!!
        // Runs the menu item as if the user chose it.
        toolbar.menu.performIdentifierAction(R.id.editor_save_as, 0)
        latestDialog().apply {
            field(R.id.filename_value, name)
            field(R.id.extension_value, "png")
            getButton(DialogInterface.BUTTON_POSITIVE).tap()
        }
        val file = File(Environment.getExternalStorageDirectory(), "DCIM/Camera/$name.png")
        // The save runs in the background; the path is set once the file is written, so the decode
        // after it sees the whole image.
        waitUntil { editor.savedPath == file.path }
        return BitmapFactory.decodeFile(file.path)
    }

    @Test
    fun cropWithAChosenAndACustomAspectRatio() {
        val editor = startEditor()
        editor.view(R.id.bottom_aspect_ratio).tap()
        assertEquals(View.VISIBLE, editor.view(R.id.bottom_aspect_ratios_wrapper).visibility)
        editor.view(R.id.bottom_aspect_ratio_one_one).tap()
        val square = saveAs(editor, "square")
        assertEquals(square.width, square.height)
        // A 1:1 crop of a 400x200 photo is at most 200 on a side.
        assertTrue(square.width in 150..200)

        editor.view(R.id.bottom_aspect_ratio).tap()
        editor.view(R.id.bottom_aspect_ratio_other).tap()
        latestDialog().findViewById<View>(R.id.other_aspect_ratio_custom)!!.tap()
        latestDialog().apply {
            // a ratio with a zero side is refused and the dialog stays open
            field(R.id.aspect_ratio_width, "0")
            field(R.id.aspect_ratio_height, "1")
            getButton(DialogInterface.BUTTON_POSITIVE).tap()
            assertTrue(isShowing)
            field(R.id.aspect_ratio_width, "3")
            field(R.id.aspect_ratio_height, "1")
            getButton(DialogInterface.BUTTON_POSITIVE).tap()
        }
        val wide = saveAs(editor, "wide")
        // E.g. 399x133 is 3.0; the tolerance takes a pixel or two of rounding.
        assertEquals(3.0, wide.width.toDouble() / wide.height, 0.05)
    }

    @Test
    fun rotateFlipAndResize() {
        val editor = startEditor()
        editor.view(R.id.bottom_rotate).tap()
        val rotated = saveAs(editor, "rotated")
        // A quarter turn swaps the sides: 400x200 becomes 200x400.
        assertEquals(200 to 400, rotated.width to rotated.height)
        editor.view(R.id.bottom_flip_vertically).tap()
        // (the graphics shadow records the transform rather than moving pixels)
        val flipped = shadowOf(editor.bitmap).description
        // A vertical flip is a scale of -1 on y.
        assertTrue(flipped, flipped.endsWith("post=[scale 1.0 -1.0]] with filter"))

        editor.view(R.id.bottom_resize).tap()
        latestDialog().apply {
            field(R.id.resize_image_width, "50")
            // The height follows the width at the rotated image's ratio: 200x400 at width 50 gives
            // 100.
            assertEquals("100", findViewById<EditText>(R.id.resize_image_height)!!.text.toString())
            getButton(DialogInterface.BUTTON_POSITIVE).tap()
        }
        val resized = saveAs(editor, "resized")
        assertEquals(50 to 100, resized.width to resized.height)
    }

    @Test
    fun drawWithAColourAndWidthThenApplyAFilter() {
        val editor = startEditor()
        editor.view(R.id.bottom_primary_draw).tap()
        editor.view(R.id.bottom_draw_color_clickable).tap()
        latestDialog().apply {
            field(R.id.color_picker_new_hex, "#00FF00")
            getButton(DialogInterface.BUTTON_POSITIVE).tap()
        }
        // the width bar spans the rest of the row, a track with a pixel or more for each of its 100 steps; a tap at its middle picks 50
        val widthBar = editor.findViewById<SeekBar>(R.id.bottom_draw_width)!!
        widthBar.tap()
        // With at least a pixel per step, the tap's middle lands on 50 exactly.
        assertTrue(widthBar.width - widthBar.paddingLeft - widthBar.paddingRight >= 100)
        // a stroke across the middle of the image view
        shadowOf(Looper.getMainLooper()).idle()
        val canvas = editor.view(R.id.default_image_view)
        val y = canvas.height / 2f
        val time = SystemClock.uptimeMillis()
        // Down, move and up, all with one timestamp, from the left edge to the right at
        // mid-height.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to canvas.width / 2f, MotionEvent.ACTION_UP to canvas.width.toFloat())) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
        // the stroke runs across the image, in its pixels, in the chosen colour and width
        assertEquals(Color.GREEN, editor.strokePaints.single().color)
        assertEquals(50f, editor.strokePaints.single().strokeWidth)
        val bounds = RectF().also { editor.strokes.single().computeBounds(it, true) }
        // The bounds are in the image's pixels, not the view's: 0 to 400 across, at y 100, half of
        // 200.
        assertEquals(0f, bounds.left, 1f)
        assertEquals(400f, bounds.right, 1f)
        assertEquals(100f, bounds.top, 1f)
        editor.view(R.id.bottom_draw_undo).tap()
        // Undo drops the only stroke.
        assertTrue(editor.strokes.isEmpty())
        // A second stroke, the one the save below applies to the image.
        canvas.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0f, y, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, canvas.width.toFloat(), y, 0))
        saveAs(editor, "drawn")

        editor.view(R.id.bottom_primary_filter).tap()
        val filters = editor.findViewById<RecyclerView>(R.id.bottom_actions_filter_list)!!
        // Position 3 is the invert filter, as the next line checks.
        val invert = filters.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals("Invert", invert.texts().single())
        invert.tap()
        // the filter is drawn over the image that holds the applied stroke (as the graphics shadow records it)
        val filtered = shadowOf(editor.getPendingBitmap()).description
        // The stroke's y may come out as 99.9 or 100.0 after scaling.
        assertTrue(filtered, Regex("""Path \[Point\(0\.0,(99\.9|100\.0)""").containsMatchIn(filtered) && filtered.endsWith("with ColorMatrixColorFilter"))
        val inverted = saveAs(editor, "inverted")
        // The filter keeps the image's size.
        assertEquals(400 to 200, inverted.width to inverted.height)
    }

    @Test
    fun aPhotoThatCannotBeReadClosesTheEditor() {
        // No file is made at this path.
        val editor = startEditor(File(Environment.getExternalStorageDirectory(), "DCIM/missing.jpg"))
        assertTrue(editor.isFinishing)
    }

    @Test
    fun shareHandsTheEditedFileToTheShareIntent() {
        val editor = startEditor()
        editor.view(R.id.bottom_rotate).tap()
        editor.findViewById<Toolbar>(R.id.editor_toolbar)!!.menu.performIdentifierAction(R.id.editor_share, 0)
        // The shared copy is written in the background; the chooser starts only after.
        waitUntil { shadowOf(editor).peekNextStartedActivity() != null }
        val chooser = shadowOf(editor).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        // The file sits under the cache's share folder and keeps the photo's name.
        assertEquals("/cache/share/photo.png", uri.path)
        val shared = BitmapFactory.decodeFile(File(editor.cacheDir, "share/photo.png").path)
        // The shared file holds the edit, the rotated 200x400 image, not the original.
        assertEquals(200 to 400, shared.width to shared.height)
    }
}
