package app.editor.config;

import com.simplemobiletools.gallery.prp.R;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.FilterToolPanel;
import editor.panel.PanelConfig;
import editor.panel.ToolLabelConfig;

public final class FilterToolRegistry {
    // Assigned in the static block so that reading it runs the registration.
    public static final int NO_TOOL;
    static {
        // Runs once, on first class initialisation. The panel and its label share the same tool id
        // string.
        NO_TOOL = 0;
        UiState.x(new PanelConfig(FilterToolPanel.class, "imgly_tool_filter"));
        UiState.z(new ToolLabelConfig("imgly_tool_filter", R.string.pesdk_filter_title_name));
    }
}
