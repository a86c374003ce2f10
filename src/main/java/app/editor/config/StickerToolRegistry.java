/*
 * When the class is initialised, four sticker tool ids are each passed to UiState.x in a
 * PanelConfig with their panel class, and then to UiState.z in a ToolLabelConfig with a title
 * string resource. The four ids cover selection, options, ink colour and tint colour.
 */
package app.editor.config;

import com.simplemobiletools.gallery.prp.R;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.ColorOptionStickerInkToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionStickerTintToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.StickerToolPanel;
import editor.panel.PanelConfig;
import editor.panel.ToolLabelConfig;

public final class StickerToolRegistry {
    // Assigned in the static block so that reading it runs the registration.
    public static final int NO_TOOL;
    static {
        NO_TOOL = 0;
        // The calls run in source order, once per class initialisation. Each id literal is written
        // twice, so renaming one copy without the other leaves the two calls with different ids.
        UiState.x(new PanelConfig(StickerToolPanel.class, "imgly_tool_sticker_selection"));
        UiState.z(new ToolLabelConfig("imgly_tool_sticker_selection", R.string.pesdk_sticker_title_name));
        UiState.x(new PanelConfig(StickerOptionToolPanel.class, "imgly_tool_sticker_options"));
        UiState.z(new ToolLabelConfig("imgly_tool_sticker_options", R.string.pesdk_sticker_title_editOption));
        UiState.x(new PanelConfig(ColorOptionStickerInkToolPanel.class, "imgly_tool_sticker_ink_color"));
        UiState.z(new ToolLabelConfig("imgly_tool_sticker_ink_color", R.string.pesdk_ink_title_name));
        UiState.x(new PanelConfig(ColorOptionStickerTintToolPanel.class, "imgly_tool_sticker_tint_color"));
        UiState.z(new ToolLabelConfig("imgly_tool_sticker_tint_color", R.string.pesdk_ink_title_name));
    }
}
