package app.editor.config

import android.app.Activity
import android.os.Bundle
import editor.BaseEditorActivity
import editor.EditorBuilder
import license.ConfigMode
import ly.img.android.pesdk.ui.model.state.UiState
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel
import ly.img.android.pesdk.ui.panels.BrushToolPanel
import ly.img.android.pesdk.ui.panels.ColorOptionBrushToolPanel
import ly.img.android.pesdk.ui.panels.ColorOptionStickerInkToolPanel
import ly.img.android.pesdk.ui.panels.ColorOptionStickerTintToolPanel
import ly.img.android.pesdk.ui.panels.FilterToolPanel
import ly.img.android.pesdk.ui.panels.FocusToolPanel
import ly.img.android.pesdk.ui.panels.OverlayToolPanel
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel
import ly.img.android.pesdk.ui.panels.StickerToolPanel
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.ui.panels.TextToolPanel
import ly.img.android.pesdk.ui.panels.TransformToolPanel
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimToolPanel
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import state.SettingsList

@RunWith(RobolectricTestRunner::class)
class ToolRegistrationTest {
    class Editor : BaseEditorActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            initStateHandler(savedInstanceState)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun afterTheEditorStartsEachToolIdMapsToItsPanelAndLabel() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = EditorBuilder(caller, Editor::class.java).setSettingsList(SettingsList(ConfigMode.PESDK)).intent
        // Tools are registered as the editor starts; UiState's tables are read only after that.
        Robolectric.buildActivity(Editor::class.java, intent).setup()

        // Tool id to panel class and label. Labels repeat ("Color", "Composition"), so only the id
        // tells the tools apart.
        val tools = mapOf(
            "imgly_tool_adjustment" to (AdjustmentToolPanel::class.java to "Adjust"),
            "imgly_tool_brush" to (BrushToolPanel::class.java to "Brush"),
            "imgly_tool_brush_color" to (ColorOptionBrushToolPanel::class.java to "Brush color"),
            "imgly_tool_transform" to (TransformToolPanel::class.java to "Transform"),
            "imgly_tool_sticker_selection" to (StickerToolPanel::class.java to "Sticker"),
            "imgly_tool_sticker_options" to (StickerOptionToolPanel::class.java to "Sticker options"),
            "imgly_tool_sticker_ink_color" to (ColorOptionStickerInkToolPanel::class.java to "Color"),
            "imgly_tool_sticker_tint_color" to (ColorOptionStickerTintToolPanel::class.java to "Color"),
            "imgly_tool_filter" to (FilterToolPanel::class.java to "Filter"),
            "imgly_tool_focus" to (FocusToolPanel::class.java to "Focus"),
            "imgly_tool_overlay" to (OverlayToolPanel::class.java to "Overlay"),
            "imgly_tool_text" to (TextToolPanel::class.java to "Text"),
            "imgly_tool_text_options" to (TextOptionToolPanel::class.java to "Text options"),
            "imgly_tool_trim" to (VideoTrimToolPanel::class.java to "Trim"),
            "imgly_tool_composition" to (VideoCompositionToolPanel::class.java to "Composition"),
            "imgly_tool_composition_trim" to (VideoCompositionTrimToolPanel::class.java to "Composition"),
            "imgly_tool_sprite_duration" to (SpriteDurationToolPanel::class.java to "Duration"),
        )
        for ((id, expected) in tools) {
            // The id is the failure message, so a failure names the tool; an unregistered id gives
            // null against the expected class.
            assertEquals(id, expected.first, UiState.secondaryConfig[id]?.panelClass)
            assertEquals(id, expected.second, UiState.findLabel(id)?.label)
        }
    }
}
