package app.editor.config;

import com.simplemobiletools.gallery.prp.R;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.FocusToolPanel;
import editor.panel.PanelConfig;
import editor.panel.ToolLabelConfig;

public final class FocusToolRegistry {
    // Assigned in the static block so that reading it runs the registration.
    public static final int NO_TOOL;
    static {
        // Runs once, on first class initialisation. Keep the panel's tool id and the label's id
        // identical.
        NO_TOOL = 0;
        UiState.x(new PanelConfig(FocusToolPanel.class, "imgly_tool_focus"));
        UiState.z(new ToolLabelConfig("imgly_tool_focus", R.string.pesdk_focus_title_name));
    }
}
