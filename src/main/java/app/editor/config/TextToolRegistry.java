/*
 * When the class is initialised, five text tool ids are each paired with a panel class and a title
 * string resource. Every id goes first to UiState.x inside a PanelConfig and then to UiState.z
 * inside a ToolLabelConfig. The ids cover background colour, foreground colour, font, style
 * options and the main text tool.
 */
package app.editor.config;

import com.simplemobiletools.gallery.prp.R;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.ColorOptionTextBackgroundToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionTextForegroundToolPanel;
import ly.img.android.pesdk.ui.panels.TextFontOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextToolPanel;
import editor.panel.PanelConfig;
import editor.panel.ToolLabelConfig;

public final class TextToolRegistry {
    // Assigned in the static block so that reading it runs the registration.
    public static final int NO_TOOL;
    static {
        NO_TOOL = 0;
        // Each id literal appears in two calls. Changing one copy without the other leaves the
        // PanelConfig and the ToolLabelConfig with different ids.
        UiState.x(new PanelConfig(ColorOptionTextBackgroundToolPanel.class, "imgly_tool_text_background_color"));
        UiState.z(new ToolLabelConfig("imgly_tool_text_background_color", R.string.pesdk_text_title_background));
        UiState.x(new PanelConfig(ColorOptionTextForegroundToolPanel.class, "imgly_tool_text_foreground_color"));
        UiState.z(new ToolLabelConfig("imgly_tool_text_foreground_color", R.string.pesdk_text_title_background));
        UiState.x(new PanelConfig(TextFontOptionToolPanel.class, "imgly_tool_text_font"));
        UiState.z(new ToolLabelConfig("imgly_tool_text_font", R.string.pesdk_text_title_font));
        UiState.x(new PanelConfig(TextOptionToolPanel.class, "imgly_tool_text_options"));
        UiState.z(new ToolLabelConfig("imgly_tool_text_options", R.string.pesdk_text_title_styleOption));
        // The main text panel is handled last, after its colour, font and option panels.
        UiState.x(new PanelConfig(TextToolPanel.class, "imgly_tool_text"));
        UiState.z(new ToolLabelConfig("imgly_tool_text", R.string.pesdk_text_title_name));
    }
}
