package ly.img.android.pesdk.ui.activity

import android.app.Activity
import android.graphics.Bitmap
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import com.simplemobiletools.gallery.prp.R
import editor.EditorBuilder
import editor.panel.PanelConfig
import license.ConfigMode
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.widgets.ToolContainer
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton
import ly.img.android.pesdk.ui.widgets.buttons.CancelButton
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import state.SettingsList
import java.io.File

/** The tests' editors: a photo or video the test makes, and an editor started with it as a caller starts one. */

fun testPhoto(name: String = "photo.jpg", width: Int = 40, height: Int = 30): Uri {
    val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
    file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    return Uri.fromFile(file)
}

/** A clip with one 320 × 240 video track of [durationUs]. */
fun testVideo(name: String, durationUs: Long): Uri {
    val app = RuntimeEnvironment.getApplication()
    val uri = Uri.fromFile(File(app.cacheDir, name))
    val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240)
    format.setLong(MediaFormat.KEY_DURATION, durationUs)
    ShadowMediaExtractor.addTrack(DataSource.toDataSource(app, uri, null), format, ByteArray(4))
    return uri
}

/** Starts [editor] through EditorBuilder with [source] and waits until the source is loaded. */
fun <T : EditorActivity> startEditor(editor: Class<T>, mode: ConfigMode, source: Uri?, settings: SettingsList = SettingsList(mode)): T {
    if (source != null) settings[LoadSettings::class.java].source = source
    val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
    val activity = Robolectric.buildActivity(editor, EditorBuilder(caller, editor).setSettingsList(settings).intent).setup().get()
    // The source's loader thread runs, then the main-thread tasks its events post.
    val loadState = activity.stateHandler[LoadState::class.java]
    awaitMain { loadState.sourceState != 1 }
    return activity
}

/** Lets the main thread run until [condition] holds (at most about 20 s). */
fun awaitMain(condition: () -> Boolean) {
    var waited = 0
    while (!condition() && waited++ < 2000) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** The accept and cancel buttons of the editor's layout (to be touched with `tap()`). */
val EditorActivity.acceptButton: AcceptButton get() = findViewById(R.id.acceptButton)!!
val EditorActivity.cancelButton: CancelButton get() = findViewById(R.id.cancelButton)!!

/** Opens a tool that the menu refuses (its feature is not licensed) in the running editor: its panel on the tool stack, in the editor's tool container. */
fun EditorActivity.openBehindLicence(id: String, panel: AbstractToolPanel) {
    (menuState.items as MutableList).add(UiStateMenu.ToolAttachment(PanelConfig(panel.javaClass, id), panel))
    findViewById<ToolContainer>(R.id.toolContainer)!!.bindMenu(menuState)
}
