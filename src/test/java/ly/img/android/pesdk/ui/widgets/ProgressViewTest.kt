package ly.img.android.pesdk.ui.widgets

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import android.widget.TextView
import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import state.StateHolder

@RunWith(RobolectricTestRunner::class)
class ProgressViewTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The context doubles as a StateHolder, so views built on it reach the states of this one
     * handler.
     */
    private val editor = object : ContextWrapper(app), StateHolder {
        private val handler = StateHandler(app); override fun getStateHandler() = handler
    }

    @Test
    fun showsExportOverLoadingAndTheExportProgress() {
        val view = ProgressView(editor, null)
        val state = editor.stateHandler.getState(ProgressState::class.java)
        val text = view.findViewById<TextView>(R.id.progress)!!

        state.isLoading.set(true)
        view.updateState(state)
        assertEquals(View.VISIBLE, view.visibility)
        // With only loading set, the view shows the fixed loading text.
        assertEquals(app.getString(R.string.pesdk_editor_text_loadProgressUnknown), text.text.toString())
        // Loading keeps its fixed text; progress is shown only while exporting.
        view.updateProgress(state)
        assertEquals(app.getString(R.string.pesdk_editor_text_loadProgressUnknown), text.text.toString())

        state.isExporting.set(true)
        view.updateState(state)
        assertEquals(app.getString(R.string.pesdk_editor_text_exportProgressUnknown), text.text.toString())
        // A worked number: 0.4567 shows as "45.6%". That is one decimal, cut and not rounded,
        // since rounding 45.67 would give 45.7.
        state.progress.value = 0.4567f
        view.updateProgress(state)
        assertEquals(app.getString(R.string.pesdk_editor_text_exportProgress, "45.6%"), text.text.toString())

        // Both flags are cleared before the update, so nothing runs and the view hides.
        state.isExporting.set(false)
        state.isLoading.set(false)
        view.updateState(state)
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun exportEventsShowInTheView() {
        val view = ProgressView(editor, null)
        val state = editor.stateHandler.getState(ProgressState::class.java)
        val text = view.findViewById<TextView>(R.id.progress)!!
        // Registered with the editor's state, the view hides while nothing runs.
        assertEquals(View.GONE, view.visibility)

        state.isExporting.set(true)
        // The view reacts to the dispatched event through its registration with the state, without
        // a direct update call.
        state.dispatchEvent("ProgressState.EXPORT_START", false)
        assertEquals(View.VISIBLE, view.visibility)
        // The arguments (4, 1) show as "25.0%", one part in four.
        state.setExportProgress(4, 1)
        assertEquals(app.getString(R.string.pesdk_editor_text_exportProgress, "25.0%"), text.text.toString())
        state.isExporting.set(false)
        state.dispatchEvent("ProgressState.EXPORT_FINISH", false)
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun theEditorTakesNoInputWhileExporting() {
        val root = EditorRootView(editor, null)
        // Set as an activity's content, the root is attached when the export events arrive.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(root)
        val state = editor.stateHandler.getState(ProgressState::class.java)

        state.isExporting.set(true)
        state.dispatchEvent("ProgressState.EXPORT_START", false)
        assertFalse(root.isEnabled)
        state.isExporting.set(false)
        state.dispatchEvent("ProgressState.EXPORT_FINISH", false)
        assertTrue(root.isEnabled)
    }
}
