package app.editor.config;

import com.simplemobiletools.gallery.prp.R;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.TransformToolPanel;
import editor.panel.PanelConfig;
import editor.panel.ToolLabelConfig;

public final class TransformToolRegistry {
    // Assigned in the static block so that reading it runs the registration.
    public static final int NO_TOOL;
    static {
        // Runs once, on first class initialisation. The panel and its label share the same tool id
        // string.
        NO_TOOL = 0;
        UiState.x(new PanelConfig(TransformToolPanel.class, "imgly_tool_transform"));
        UiState.z(new ToolLabelConfig("imgly_tool_transform", R.string.pesdk_transform_title_name));
    }
}
