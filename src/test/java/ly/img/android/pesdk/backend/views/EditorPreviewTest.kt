package ly.img.android.pesdk.backend.views

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.widget.FrameLayout
import java.io.File
import license.ConfigMode
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation
import ly.img.android.pesdk.utils.ThreadUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import state.SettingsList
import state.StateHolder

@RunWith(RobolectricTestRunner::class)
class EditorPreviewTest {
    private val app = RuntimeEnvironment.getApplication()
    private val handler = StateHandler(app, SettingsList(ConfigMode.PESDK))
    /**
     * The preview is built with this context: as a StateHolder it hands over the test's handler,
     * so the preview and the test share one state.
     */
    private val editor = object : ContextWrapper(app), StateHolder {
        override fun getStateHandler() = handler
    }

    @Test
    fun thePreviewRendersTheChainOnceItHasASizeAndAnImage() {
        val image = File(app.cacheDir, "preview.png")
        // An 8 by 6 image in a 400 by 300 view scales by 50 on both sides.
        image.outputStream().use { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        handler.getStateModel(LoadSettings::class.java).source = Uri.fromFile(image)
        // Loaded as the editor loads it: the source info event hands the size to the transformation.
        val loadState = handler.getStateModel(LoadState::class.java).apply { loadSourceInfo(); dispatchEvent("LoadState.SOURCE_INFO", false) }
        val events = mutableListOf<String>()
        handler.addOnceListener({ event, _ -> events += event }, "EditorShowState.PREVIEW_IS_READY")
        handler.addOnceListener({ event, _ -> events += event }, "EditorShowState.PREVIEW_RENDERED")

        val preview = EditorPreview(editor, null)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply { addView(preview, FrameLayout.LayoutParams(400, 300)) })
        // Runs the layout, which gives the show state the view's rect and the preview as its
        // ground view.
        ShadowLooper.idleMainLooper()
        val showState = handler.getStateModel(EditorShowState::class.java)
        assertEquals(400, showState.viewRect.width())
        assertSame(preview, showState.groundView.get())

        // The loaded source's size (which the load and size events hand to the show state) fits the image into the view.
        showState.onLoadStateChanged(loadState)
        // 400 / 8 = 300 / 6 = 50: one image pixel covers 50 view pixels.
        assertEquals(50f, showState.transformation.mapRadius(1f), 1e-3f)
        preview.requestRender(false)
        // An empty task queued behind the render on the GL thread; the checks below expect the
        // render to be done by then.
        ThreadUtils.getGLThread().execute { }
        val operations = preview.roxOperator!!.operations
        // The screen operation asks for the image at the size it has on the screen.
        val loaded = operations.getValue(RoxLoadOperation::class.java).cache.texture!!
        // The 8 by 6 image at 50 times its size: 400 by 300.
        assertEquals(400, loaded.getWidth())
        assertEquals(300, loaded.getHeight())
        // (The new transformation asks for frames of its own, through the preview's call table.)
        assertEquals(listOf("EditorShowState.PREVIEW_IS_READY", "EditorShowState.PREVIEW_RENDERED"), events.distinct())
        assertTrue(showState.isPreviewReady)

        // Detached, the preview drops its operations and the show state forgets it.
        activity.setContentView(FrameLayout(activity))
        ShadowLooper.idleMainLooper()
        assertEquals(null, preview.roxOperator)
        assertEquals(null, showState.groundView.get())
    }

    @Test
    fun thePreviewRectIsTheViewsOwnWhereverTheViewSits() {
        val preview = EditorPreview(editor, null)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply {
            // The margins place the view at 20, 50 in its parent.
            addView(preview, FrameLayout.LayoutParams(400, 300).apply { topMargin = 50; leftMargin = 20 })
        })
        ShadowLooper.idleMainLooper()
        // Yet the rect starts at 0, 0: it is in the view's own coordinates, with the view's size.
        assertEquals(Rect(0, 0, 400, 300), handler.getStateModel(EditorShowState::class.java).viewRect)
    }
}
