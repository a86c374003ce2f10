package app.calls

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.net.Uri
import android.widget.FrameLayout
import java.io.File
import license.ConfigMode
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.views.EditorPreview
import ly.img.android.pesdk.utils.ThreadUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import state.SettingsList
import state.StateHolder

/** The preview hears the editor's state through its call table. */
@RunWith(RobolectricTestRunner::class)
class GroundViewCallsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val handler = StateHandler(app, SettingsList(ConfigMode.PESDK))
    private val editor = object : ContextWrapper(app), StateHolder {
        override fun getStateHandler() = handler
    }

    @Test
    fun aChangedLayerOrBackgroundRendersANewFrame() {
        val image = File(app.cacheDir, "preview.png")
        // A real 8x6 PNG on disk, so the load state has a source to read its info from.
        image.outputStream().use { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        handler[LoadSettings::class.java].source = Uri.fromFile(image)
        val loadState = handler[LoadState::class.java].apply { loadSourceInfo() }
        val preview = EditorPreview(editor, null)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply { addView(preview, FrameLayout.LayoutParams(400, 300)) })
        // Lets the preview attach and run what it posted to the main looper.
        ShadowLooper.idleMainLooper()
        handler[EditorShowState::class.java].onLoadStateChanged(loadState)
        preview.requestRender(false)
        // Queues an empty task behind the render posted to the GL thread, used here to let that
        // work go first.
        ThreadUtils.getGLThread().execute { }
        ShadowLooper.idleMainLooper()
        ThreadUtils.getGLThread().execute { }
        val frames = mutableListOf<String>()
        // Added only after setup, so frames drawn while loading are not counted.
        handler.addOnceListener({ event, _ -> frames += event }, "EditorShowState.PREVIEW_RENDERED")

        // A layer that changes (here the overlay's intensity) asks for a new preview frame.
        handler[OverlaySettings::class.java].overlayIntensity = 0.3f
        ThreadUtils.getGLThread().execute { }
        // distinct(): one change may draw more than one frame; only that a frame was drawn is
        // checked.
        assertEquals(listOf("EditorShowState.PREVIEW_RENDERED"), frames.distinct())
        frames.clear()

        // A new background colour (the theme's, read again) is taken by the preview and drawn.
        val layers = handler[LayerListSettings::class.java]
        layers.updateBackgroundColor()
        ThreadUtils.getGLThread().execute { }
        // assertSame: the preview holds the very colour object of the layer settings.
        assertSame(layers.backgroundColor, preview.backgroundColor)
        assertEquals(listOf("EditorShowState.PREVIEW_RENDERED"), frames.distinct())
    }

    @Test
    fun thePreviewTakesTheBackgroundSetBeforeItJoinedTheEditor() {
        // The colour is set before the preview exists, so no change event can reach it.
        val layers = handler[LayerListSettings::class.java].apply { updateBackgroundColor() }
        val preview = EditorPreview(editor, null)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply { addView(preview, FrameLayout.LayoutParams(400, 300)) })
        ShadowLooper.idleMainLooper()

        // Its table's init call (decoder.sound.g_2 6) reads the state it missed.
        assertSame(layers.backgroundColor, preview.backgroundColor)
    }
}
