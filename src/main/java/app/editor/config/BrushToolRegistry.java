/*
 * When the class is initialised, two brush tool ids are paired with their panel classes and title
 * strings. Each id goes first to UiState.x inside a PanelConfig and then to UiState.z inside a
 * ToolLabelConfig, so every panel call comes before its label call.
 */
package app.editor.config;

import com.simplemobiletools.gallery.prp.R;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.BrushToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionBrushToolPanel;
import editor.panel.PanelConfig;
import editor.panel.ToolLabelConfig;

public final class BrushToolRegistry {
    // Assigned in the static block so that reading it runs the registration.
    public static final int NO_TOOL;
    static {
        NO_TOOL = 0;
        UiState.x(new PanelConfig(BrushToolPanel.class, "imgly_tool_brush"));
        UiState.z(new ToolLabelConfig("imgly_tool_brush", R.string.pesdk_brush_title_name));
        // The colour-option panel has its own id and title resource, separate from the main brush
        // id.
        UiState.x(new PanelConfig(ColorOptionBrushToolPanel.class, "imgly_tool_brush_color"));
        UiState.z(new ToolLabelConfig("imgly_tool_brush_color", R.string.pesdk_brush_title_colorOptionSelector));
    }
}
