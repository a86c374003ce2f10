package ly.img.android.pesdk.ui.widgets

import android.widget.FrameLayout
import android.widget.TextView
import com.simplemobiletools.gallery.prp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DialogViewsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Every dialog in a test attaches to this root, so its child count shows whether a dialog is
     * still shown.
     */
    private val root = FrameLayout(context)

    init {
        // The dialogs' icons load on a worker that may outlive this test; the decoder reads the app's
        // density once, so it is loaded here while the app is up.
        Class.forName("ly.img.android.pesdk.backend.decoder.vector.XmlDrawableDecoder")
    }

    /**
     * Shows a confirm dialog whose every answer is appended to answers. The disagree text is null.
     */
    private fun ConfirmDialogView.show(answers: MutableList<Boolean>) {
        callback = BooleanCallbackHolder { answers += it }
        showDialog(root, "Title", "Content", "Yes", null)
    }

    @Test
    fun confirmDialogShowsItsTextsAndCallsBackOnAgreeAndDisagree() {
        val answers = mutableListOf<Boolean>()
        val dialog = ConfirmDialogView(context)
        dialog.show(answers)
        // Showing attaches the dialog to the given root under this id.
        assertSame(dialog, root.findViewById(R.id.confirmCancelDialogId))
        assertEquals("Title", dialog.findViewById<TextView>(R.id.titleText)!!.text.toString())
        assertEquals("Content", dialog.findViewById<TextView>(R.id.contentText)!!.text.toString())
        assertEquals("Yes", dialog.findViewById<TextView>(R.id.agreeButton)!!.text.toString())
        // A null text keeps the layout's own.
        assertEquals(context.getString(R.string.pesdk_editor_button_closeEditorAlertCancelation),
            dialog.findViewById<TextView>(R.id.disagreeButton)!!.text.toString())

        dialog.findViewById<TextView>(R.id.agreeButton)!!.performClick()
        assertEquals(listOf(true), answers)
        // Answering detaches the dialog from the root.
        assertNull(dialog.parent)

        // Shown again, a tap on the background answers no, as the disagree button does.
        dialog.show(answers)
        // The background tap answers and dismisses the dialog, so it is shown again for the
        // disagree button.
        dialog.findViewById<android.view.View>(R.id.notificationBackground)!!.performClick()
        dialog.show(answers)
        dialog.findViewById<TextView>(R.id.disagreeButton)!!.performClick()
        assertEquals(listOf(true, false, false), answers)
        // Each answer removed its dialog, leaving the root empty.
        assertEquals(0, root.childCount)
    }

    @Test
    fun errorDialogShowsItsTextsAndCallsBackOnAccept() {
        val answers = mutableListOf<Boolean>()
        val dialog = ErrorDialogView(context)
        // The error dialog takes a BooleanCallbackWrapper, not the holder the confirm dialog uses.
        dialog.callback = BooleanCallbackWrapper { answers += it }
        dialog.show("Went wrong", "Try again", root)
        assertSame(dialog, root.findViewById(R.id.confirmDialogId))
        assertEquals("Went wrong", dialog.findViewById<TextView>(R.id.titleText)!!.text.toString())
        assertEquals("Try again", dialog.findViewById<TextView>(R.id.contentText)!!.text.toString())

        dialog.findViewById<TextView>(R.id.agreeButton)!!.performClick()
        assertEquals(listOf(true), answers)
        // Accepting removes the error dialog from the root as well.
        assertEquals(0, root.childCount)
    }
}
