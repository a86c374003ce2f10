package ly.img.android.pesdk.ui.activity

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import config.TextStickerConfig
import com.simplemobiletools.gallery.prp.R
import license.ConfigMode
import app.asset.config.registerAssets
import app.asset.model.FontAsset
import ly.img.android.pesdk.backend.model.EditorSDKResult
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.views.EditorPreview
import ly.img.android.pesdk.ui.panels.BrushToolPanel
import ly.img.android.pesdk.ui.widgets.ConfirmDialogView
import ly.img.android.pesdk.ui.widgets.ErrorDialogView
import ly.img.android.pesdk.ui.widgets.ImgLyTitleBar
import ly.img.android.pesdk.ui.widgets.ToolContainer
import ly.img.android.pesdk.ui.model.state.UiState
import ly.img.android.pesdk.ui.model.state.UiStateMenuTest
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import editor.panel.PanelConfig
import ui.menu.actions.AcceptTextButton
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.tap
import state.SettingsList
import java.io.File
import java.io.StringReader
import ly.img.android.pesdk.ui.panels.TransformToolPanel
import ly.img.android.pesdk.ui.panels.item.CropItem
import ly.img.android.serializer._3.IMGLYFileReader

@RunWith(RobolectricTestRunner::class)
class EditorActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Depth first, the view itself before its children: the first match in that order, or null if
     * there is none.
     */
    private fun <V> findView(view: View, type: Class<V>): V? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) findView(view.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test
    fun thePhotoEditorStartsLoadsThePhotoAndShowsItsToolsAndTitleBar() {
        val editor = startEditor(PhotoEditorActivity::class.java, ConfigMode.PESDK, testPhoto())

        assertEquals(3, editor.stateHandler[LoadState::class.java].sourceState)
        assertNotNull(editor.stateHandler[LoadState::class.java].getImageSource())
        val root = editor.findViewById<View>(R.id.rootView)!!
        assertEquals(editor.rootView, root)
        assertEquals("imgly_tool_mainmenu", editor.menuState.currentToolId)
        assertTrue(editor.menuState.currentPanel!!.isAttached)
        assertEquals(1, findView(root, ToolContainer::class.java)!!.childCount)
        val titleBar = findView(root, ImgLyTitleBar::class.java)!!
        assertEquals(editor.getString(R.string.pesdk_editor_title_name), (titleBar.titleViews.last() as android.widget.TextView).text)
        // The photo is shown by the preview below the title bar, under the panels.
        val preview = editor.findViewById<EditorPreview>(R.id.glGroundView)!!
        assertSame(preview, editor.stateHandler[EditorShowState::class.java].groundView.get())
        // The preview begins right at the title bar's bottom edge.
        assertEquals(titleBar.bottom, preview.top)
        assertTrue(preview.height > 0)
    }

    @Test
    fun eachPanelShowsItsListsRowsWithAHeightBelowTheTitleBar() {
        val editor = startEditor(PhotoEditorActivity::class.java, ConfigMode.PESDK, testPhoto())
        val layers = editor.stateHandler[LayerListSettings::class.java]
        val sticker = ImageStickerLayerSettings(ImageStickerAsset("a", R.drawable.imgly_icon_wait, 3))
        val text = TextLayerSettings(TextStickerConfig("Hi", Paint.Align.LEFT, null, 0, 0))
        val titleBottom = editor.findViewById<View>(R.id.titleBar)!!.bottom
        // Runs the main-looper tasks due within the next 200 ms, so posted layout settles before
        // the panel is read.
        val idle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
        // Every RecyclerView in the tree, nested ones too, in depth-first order.
        fun lists(view: View): List<RecyclerView> = when (view) {
            is RecyclerView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
            else -> emptyList()
        }
        val shown = mutableListOf<String>()
        // The tools are licensed: the main menu lists none, so the test opens them in the editor (the options by a
        // selected layer, the brush, which the menu refuses, on the tool stack).
        val opens = listOf({ }, { editor.openBehindLicence("imgly_tool_brush", BrushToolPanel(editor.stateHandler)) }) +
            listOf("imgly_tool_adjustment", "imgly_tool_overlay", "imgly_tool_sticker_selection").map { { editor.menuState.openTool(it) } } +
            { layers.addLayer(sticker); layers.setSelectedLayer(sticker) } + { layers.addLayer(text); layers.setSelectedLayer(text) }
        for (open in opens) {
            open()
            idle()
            val panel = editor.menuState.currentPanel!!
            shown += panel.javaClass.simpleName
            val view = panel.toolView!!
            // The panel's top in the window is at or below the title bar's bottom: no panel starts
            // under the bar.
            assertTrue(shown.last(), IntArray(2).also { view.getLocationInWindow(it) }[1] >= titleBottom)
            // Hidden or empty lists are skipped: they have no rows to measure.
            for (list in lists(view).filter { it.isShown && it.adapter!!.itemCount > 0 }) {
                val rows = (0 until list.childCount).map { list.getChildAt(it) }
                // A row of height zero would be one the list never laid out.
                assertTrue("${shown.last()}: ${list.id}", rows.isNotEmpty() && rows.all { it.height > 0 })
            }
        }
        // Seven names, one per entry in opens, in the same order.
        assertEquals(listOf("MenuToolPanel", "BrushToolPanel", "AdjustmentToolPanel", "OverlayToolPanel", "StickerToolPanel",
            "StickerOptionToolPanel", "TextOptionToolPanel"), shown)
        // The sticker grid (the sticker tool before the options) showed the category's stickers in rows.
        editor.menuState.openTool("imgly_tool_sticker_selection")
        idle()
        // The selection tool again, opened after the options panels.
        val grid = editor.menuState.currentPanel!!.toolView!!.findViewById<RecyclerView>(R.id.grid)!!
        assertTrue(grid.childCount > 4)
        // The fifth item sits lower than the first, so the grid wraps before it: at most four
        // items a row.
        assertTrue(grid.getChildAt(4).top > grid.getChildAt(0).top)
    }

    @Test
    fun backWithNoChangeClosesTheEditorWithNoResult() {
        val editor = startEditor(PhotoEditorActivity::class.java, ConfigMode.PESDK, testPhoto())

        // With no change there is nothing to lose, so back closes without a dialog.
        editor.onBackPressed()

        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
        assertEquals(EditorSDKResult.d_2.CANCELED, EditorSDKResult(shadowOf(editor).resultIntent).status)
    }

    @Test
    fun cancelWithAChangeAsksBeforeTheChangeIsLost() {
        val editor = startEditor(PhotoEditorActivity::class.java, ConfigMode.PESDK, testPhoto())
        editor.stateHandler[ColorAdjustmentSettings::class.java].brightness = 0.4f
        // Pushed onto the history, the brightness counts as a change the cancel has to guard.
        editor.stateHandler[HistoryState::class.java].pushHistory(0, ColorAdjustmentSettings::class.java)

        editor.cancelButton.tap()

        assertFalse(editor.isFinishing)
        val dialog = findView(editor.rootView, ConfirmDialogView::class.java)!!
        // Agreeing drops the change: the editor closes with the same CANCELED status as with no
        // change.
        dialog.findViewById<View>(R.id.agreeButton)!!.performClick()
        assertTrue(editor.isFinishing)
        assertEquals(EditorSDKResult.d_2.CANCELED, EditorSDKResult(shadowOf(editor).resultIntent).status)
    }

    @Test
    fun leavingAToolShowsTheCancelButtonsOnTheMenuAgain() {
        val editor = startEditor(PhotoEditorActivity::class.java, ConfigMode.PESDK, testPhoto())
        val cancel = editor.cancelButton
        // A second, text cancel button in the root; both are hidden by hand so only closing the
        // tool can show them again.
        val cancelText = ui.menu.actions.CancelTextButton(editor, null)
        (editor.rootView as ViewGroup).addView(cancelText)
        cancel.visibility = View.GONE
        cancelText.visibility = View.GONE

        editor.menuState.openTool("imgly_tool_transform")
        editor.menuState.closeToolPanel(false)
        awaitMain { cancel.visibility == View.VISIBLE && cancelText.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, cancel.visibility)
        assertEquals(View.VISIBLE, cancelText.visibility)
    }

    /**
     * A panel that cannot be cancelled, registered as "test_fixed_tool" below.
     */
    class FixedPanel(stateHandler: StateHandler) : UiStateMenuTest.Panel(stateHandler) {
        override fun isCancelable() = false
    }

    @Test
    fun aToolThatCannotBeCancelledHidesTheCancelAndAcceptButtonsAndLeavingItShowsThemWithTheirLabel() {
        // Registered before the editor starts, so openTool finds the id.
        UiState.setSecondaryConfig(PanelConfig(FixedPanel::class.java, "test_fixed_tool"))
        val editor = startEditor(PhotoEditorActivity::class.java, ConfigMode.PESDK, testPhoto())
        val cancel = editor.cancelButton
        val accept = editor.acceptButton
        val acceptText = AcceptTextButton(editor, null).also { (editor.rootView as ViewGroup).addView(it) }
        val buttons = listOf(cancel, accept, acceptText)
        val idle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }

        editor.menuState.openTool("imgly_tool_transform")
        idle()
        // Inside a tool the text button reads accept; back on the main menu it reads save.
        assertEquals(editor.getString(R.string.pesdk_editor_accept), acceptText.text.toString())
        editor.menuState.openTool("test_fixed_tool")
        idle()
        // A tool that cannot be cancelled offers neither way out: all three buttons are gone.
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), buttons.map { it.visibility })
        editor.menuState.closeToolPanel(false)
        idle()
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), buttons.map { it.visibility })
        assertEquals(editor.getString(R.string.pesdk_editor_save), acceptText.text.toString())
    }

    /** Where the image point at [x], [y] (relative to the photo) lies in the editor's window. */
    private fun EditorActivity.onWindow(x: Double, y: Double): FloatArray {
        val show = stateHandler[EditorShowState::class.java]
        val point = floatArrayOf((x * show.imageRect.width()).toFloat(), (y * show.imageRect.height()).toFloat())
        show.transformation.mapPoints(point)
        val preview = IntArray(2).also { findViewById<View>(R.id.glGroundView)!!.getLocationInWindow(it) }
        return floatArrayOf(point[0] + preview[0], point[1] + preview[1])
    }

    /** A finger put down at [at] in the editor's window and moved [dx] across (none: a tap), through the window. */
    private fun EditorActivity.touch(at: FloatArray, dx: Float = 0f) {
        val time = SystemClock.uptimeMillis()
        // Down, a move halfway, a move the whole way and up at the end: with dx 0 every event
        // lands on the same point, a tap.
        for ((action, by) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to dx / 2, MotionEvent.ACTION_MOVE to dx, MotionEvent.ACTION_UP to dx)) {
            // Sent to the root view, so the touch takes the window's path to whichever view lies
            // there.
            rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, action, at[0] + by, at[1], 0))
        }
        // Runs main-looper tasks due within 400 ms, which the touch handling may have posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    @Test
    fun aTouchOnAStickerSelectsItAndOpensItsOptionsADragMovesItAndATouchBesideItGoesBackToTheMenu() {
        val editor = startEditor(PhotoEditorActivity::class.java, ConfigMode.PESDK, testPhoto())
        val layers = editor.stateHandler[LayerListSettings::class.java]
        val sticker = ImageStickerLayerSettings(ImageStickerAsset("a", R.drawable.imgly_icon_wait, 3))
        layers.addLayer(sticker)
        // The photo's centre: the touch must hit the new sticker there.
        val at = editor.onWindow(0.5, 0.5)

        editor.touch(at)
        assertSame(sticker, layers.selectedLayer)
        assertEquals(listOf("imgly_tool_mainmenu", "imgly_tool_sticker_options"), editor.menuState.items.map { it.id })
        // The sticker follows the finger.
        editor.touch(at, 40f)
        // After a 40 px drag the sticker's centre lies 40 px right of the first touch, within 0.01
        // px.
        assertArrayEquals(floatArrayOf(at[0] + 40f, at[1]), editor.onWindow(sticker.normalizedXValue, sticker.normalizedYValue), 0.01f)
        // 0.05 across, near the photo's left edge, clear of the sticker.
        editor.touch(editor.onWindow(0.05, 0.5))
        assertEquals(null, layers.selectedLayer)
        assertEquals(listOf("imgly_tool_mainmenu"), editor.menuState.items.map { it.id })
    }

    @Test
    fun aTouchOnATextSelectsItAndOpensItsOptionsAndADragMovesIt() {
        val editor = startEditor(PhotoEditorActivity::class.java, ConfigMode.PESDK, testPhoto())
        val layers = editor.stateHandler[LayerListSettings::class.java]
        val text = TextLayerSettings(TextStickerConfig("Hi", Paint.Align.LEFT, null, 0, 0))
        layers.addLayer(text)
        // The touch goes to the text's own position on the photo.
        val at = editor.onWindow(text.normalizedXValue, text.normalizedYValue)

        editor.touch(at)
        assertSame(text, layers.selectedLayer)
        assertEquals(listOf("imgly_tool_mainmenu", "imgly_tool_text_options"), editor.menuState.items.map { it.id })
        // A drag on the text's left, away from its handles (at its right edge and corner; under Robolectric, whose
        // fonts measure next to nothing, the text's centre), moves it with the finger.
        editor.touch(floatArrayOf(at[0] - 60f, at[1]), 40f)
        assertArrayEquals(floatArrayOf(at[0] + 40f, at[1]), editor.onWindow(text.normalizedXValue, text.normalizedYValue), 0.01f)
    }

    @Test
    fun aStrokeDrawnOnThePreviewReachesTheBrushLayer() {
        val editor = startEditor(PhotoEditorActivity::class.java, ConfigMode.PESDK, testPhoto())
        // The brush is licensed: the menu refuses it, so the test opens it in the editor.
        editor.openBehindLicence("imgly_tool_brush", BrushToolPanel(editor.stateHandler))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val preview = editor.findViewById<View>(R.id.glGroundView)!!
        // A third of the way down the preview, in window coordinates.
        val y = IntArray(2).also { preview.getLocationInWindow(it) }[1] + preview.height / 3f
        // Across the photo, above the brush panel, through the window.
        val time = SystemClock.uptimeMillis()
        // One stroke from x 40 to 280.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 40f, MotionEvent.ACTION_MOVE to 160f, MotionEvent.ACTION_UP to 280f)) {
            // Each event's time grows with its x, so the stroke moves forward in time.
            preview.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + x.toLong(), action, x, y, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()

        // The whole stroke, down to up, is one chunk.
        assertEquals(1, editor.stateHandler[BrushSettings::class.java].painting.paintChunks.size())
    }

    @Test
    fun acceptInAToolKeepsItsChangeAndCancelAndBackUndoIt() {
        val editor = startEditor(PhotoEditorActivity::class.java, ConfigMode.PESDK, testPhoto())
        val adjustments = editor.stateHandler[ColorAdjustmentSettings::class.java]

        editor.menuState.openTool("imgly_tool_adjustment")
        adjustments.brightness = 0.4f
        // Cancel takes the brightness back to 0, its value before the tool was opened.
        editor.cancelButton.tap()
        assertEquals(listOf("imgly_tool_mainmenu", 0f), listOf(editor.menuState.currentToolId, adjustments.brightness))
        editor.menuState.openTool("imgly_tool_adjustment")
        adjustments.brightness = 0.4f
        // Accept keeps 0.4 and returns to the menu.
        editor.acceptButton.tap()
        assertEquals(listOf("imgly_tool_mainmenu", 0.4f), listOf(editor.menuState.currentToolId, adjustments.brightness))
        editor.menuState.openTool("imgly_tool_adjustment")
        adjustments.brightness = 0.7f
        // Back inside a tool acts like cancel: 0.7 is undone to the accepted 0.4, and the editor
        // stays open.
        editor.onBackPressed()
        assertEquals(listOf("imgly_tool_mainmenu", 0.4f), listOf(editor.menuState.currentToolId, adjustments.brightness))
        assertFalse(editor.isFinishing)
    }

    @Test
    fun cancelInTheTransformToolPutsTheWholePhotoBackAsTheCrop() {
        val editor = startEditor(PhotoEditorActivity::class.java, ConfigMode.PESDK, testPhoto(width = 120, height = 80))
        val transform = editor.stateHandler[TransformSettings::class.java]
        // The crop rect is recycled once its size is read.
        fun crop() = transform.obtainCropRect().let { listOf(it.width(), it.height()).also { _ -> it.recycle() } }

        editor.menuState.openTool("imgly_tool_transform")
        (editor.menuState.currentPanel as TransformToolPanel).onItemClick(CropItem("imgly_crop_1_1"))
        assertEquals(listOf(80f, 80f), crop())
        editor.cancelButton.tap()

        // Cancel restores the full 120 by 80.
        assertEquals(listOf(120f, 80f), crop())
    }

    @Test
    fun anEditorStartsWithATextLayerFromASettingsFile() {
        val source = testPhoto()
        val settings = SettingsList(ConfigMode.PESDK)
        // A settings file with one text sprite, read into the settings before the editor starts
        // with them.
        IMGLYFileReader(settings).readJson(StringReader("""{"version": "3.0.0", "meta": {"platform": "android"}, "operations": [
            {"type": "sprite", "options": {"sprites": [{"type": "text", "options": {"fontIdentifier": "none", "text": "Hi",
              "alignment": "left", "color": {"rgba": [1, 0, 0, 1]}, "position": {"x": 0.5, "y": 0.5}, "fontSize": 0.1, "maxWidth": 0.5}}]}}]}"""),
            source, false)

        val editor = startEditor(PhotoEditorActivity::class.java, ConfigMode.PESDK, source, settings)

        val text = editor.stateHandler[LayerListSettings::class.java].layerSettingsList.filterIsInstance<TextLayerSettings>().single()
        assertEquals("Hi", text.stickerConfig.text)
    }

    @Test
    fun theSaveButtonsAreHiddenForABrokenSourceAndShownForAPhoto() {
        // A file that does not exist, so the source cannot be loaded.
        val editor = startEditor(PhotoEditorActivity::class.java, ConfigMode.PESDK, Uri.fromFile(File(app.cacheDir, "missing.jpg")))
        val accept = editor.acceptButton
        val acceptText = AcceptTextButton(editor, null).also { (editor.rootView as ViewGroup).addView(it) }
        val loadState = editor.stateHandler[LoadState::class.java]
        assertEquals(2, loadState.sourceState)
        // One alert for the broken source.
        assertEquals(1, (0 until (editor.rootView as ViewGroup).childCount).count { (editor.rootView as ViewGroup).getChildAt(it) is ErrorDialogView })
        // The source info, as the loader sends it, after the buttons' own refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        loadState.dispatchEvent("LoadState.SOURCE_INFO", false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // For a broken source the buttons are made invisible, not gone.
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE), listOf(accept.visibility, acceptText.visibility))

        // A readable photo as the new source shows them again.
        editor.stateHandler[LoadSettings::class.java].source = testPhoto()
        awaitMain { accept.visibility == View.VISIBLE && acceptText.visibility == View.VISIBLE }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(accept.visibility, acceptText.visibility))
    }

    @Test
    fun theSettingsWithTheRegisteredAssetsTravelInAParcelAndStartTheEditorAgain() {
        val source = testPhoto()
        // The assets as each start registers them.
        val started = SettingsList(ConfigMode.PESDK).also { registerAssets(it) }
        started[LoadSettings::class.java].source = source
        val parcel = Parcel.obtain()
        parcel.writeParcelable(started, 0)
        // Rewound to the start, else the read would begin where the write ended.
        parcel.setDataPosition(0)
        val settings = parcel.readParcelable<SettingsList>(SettingsList::class.java.classLoader)!!

        // No source is passed: it comes from the parcelled settings.
        val again = startEditor(PhotoEditorActivity::class.java, ConfigMode.PESDK, null, settings)
        assertEquals(source, again.stateHandler[LoadSettings::class.java].source)
        // A font that registerAssets adds made the trip through the parcel.
        assertNotNull(again.stateHandler[AssetConfig::class.java].getAsset(FontAsset::class.java, "imgly_font_lobster"))
    }

    @Test
    fun aNewSourceStartsTheHistoryAnew() {
        val editor = startEditor(PhotoEditorActivity::class.java, ConfigMode.PESDK, testPhoto())
        val history = editor.stateHandler[HistoryState::class.java]
        editor.stateHandler[ColorAdjustmentSettings::class.java].brightness = 0.4f
        history.pushHistory(0, ColorAdjustmentSettings::class.java)
        assertTrue(history.hasUndo(0))

        editor.stateHandler[LoadSettings::class.java].source = testPhoto("other.jpg")
        // Runs the main-looper tasks the source change posted.
        shadowOf(Looper.getMainLooper()).idle()

        // The undo step was dropped with the old source.
        assertFalse(history.hasUndo(0))
    }

    @Test
    fun aNewPhotosSizeBecomesTheTransformationsImage() {
        val editor = startEditor(PhotoEditorActivity::class.java, ConfigMode.PESDK, testPhoto())
        val transform = editor.stateHandler[TransformSettings::class.java]
        // The started photo is 40 by 30, and its size is the transformation's image rect.
        assertEquals(android.graphics.Rect(0, 0, 40, 30), transform.getImageRect())

        editor.stateHandler[LoadSettings::class.java].source = testPhoto("tall.jpg", 20, 50)
        // Waits for the new photo's height of 50 to reach the transformation.
        awaitMain { transform.getImageRect().height() == 50 }

        assertEquals(android.graphics.Rect(0, 0, 20, 50), transform.getImageRect())
    }

    @Test
    fun acceptExportsThePhotoAndHandsTheOutputFileBack() {
        val source = testPhoto(width = 120, height = 80)
        val editor = startEditor(PhotoEditorActivity::class.java, ConfigMode.PESDK, source)

        editor.acceptButton.tap()
        awaitMain { editor.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val result = EditorSDKResult(shadowOf(editor).resultIntent)
        assertEquals(EditorSDKResult.d_2.EXPORT_DONE, result.status)
        assertEquals(ConfigMode.PESDK, result.product)
        assertEquals(source, result.sourceUri)
        // A JPEG file starts with the bytes FF D8.
        val bytes = File(result.resultUri!!.path!!).readBytes()
        assertEquals(0xFF, bytes[0].toInt() and 0xFF)
        assertEquals(0xD8, bytes[1].toInt() and 0xFF)
        // inJustDecodeBounds reads the size without decoding the pixels.
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, size)
        // The export keeps the photo's 120 by 80.
        assertEquals(120 to 80, size.outWidth to size.outHeight)
    }

    @Test
    fun theVideoEditorStartsWithAVideoAndRefusesACompositionShorterThanTheMinimum() {
        // Lengths in microseconds: 10 s here, 0.2 s for short.mp4 below.
        val long = startEditor(VideoEditorActivity::class.java, ConfigMode.VESDK, testVideo("long.mp4", 10_000_000))
        assertEquals(4, long.stateHandler[LoadState::class.java].sourceState)
        assertTrue(EditorActivity.isCompositionLongEnough(long))
        // Trimmed below the minimum, the composition is refused with its own alert.
        long.stateHandler[TrimSettings::class.java].startTime = 9_800_000_000L
        assertFalse(EditorActivity.isCompositionLongEnough(long))
        val dialog = findView(long.rootView, ConfirmDialogView::class.java)!!
        assertEquals(long.getString(R.string.pesdk_editor_title_compositionTooShort), dialog.findViewById<android.widget.TextView>(R.id.titleText)!!.text)

        val short = startEditor(VideoEditorActivity::class.java, ConfigMode.VESDK, testVideo("short.mp4", 200_000))
        val alert = findView(short.rootView, ErrorDialogView::class.java)!!
        assertEquals(short.getString(R.string.pesdk_editor_title_videoTooShortAlert), alert.findViewById<android.widget.TextView>(R.id.titleText)!!.text)
        // The alert lies over the editor: a touch at the accept button's centre acknowledges it, and the editor
        // closes with no export.
        short.acceptButton.tap()
        // Acknowledging the alert starts no export.
        assertFalse(short.stateHandler[EditorSaveState::class.java].saving)
        assertTrue(short.isFinishing)
        assertEquals(EditorSDKResult.d_2.CANCELED, EditorSDKResult(shadowOf(short).resultIntent).status)
    }
}
