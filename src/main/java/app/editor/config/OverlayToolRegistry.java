package app.editor.config;

import com.simplemobiletools.gallery.prp.R;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.OverlayToolPanel;
import editor.panel.PanelConfig;
import editor.panel.ToolLabelConfig;

public final class OverlayToolRegistry {
    // Assigned in the static block so that reading it runs the registration.
    public static final int NO_TOOL;
    static {
        // Runs once, on first class initialisation. The panel and its label are keyed by one tool
        // id string.
        NO_TOOL = 0;
        UiState.x(new PanelConfig(OverlayToolPanel.class, "imgly_tool_overlay"));
        UiState.z(new ToolLabelConfig("imgly_tool_overlay", R.string.pesdk_overlay_option_multireorder_title));
    }
}
