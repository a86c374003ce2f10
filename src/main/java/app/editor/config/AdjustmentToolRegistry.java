package app.editor.config;

import com.simplemobiletools.gallery.prp.R;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel;
import editor.panel.PanelConfig;
import editor.panel.ToolLabelConfig;

/**
 * Static initialisation runs once per class loader, so this registration happens only once.
 */
public final class AdjustmentToolRegistry {
    // Assigned in the static block so that reading it runs the registration.
    public static final int NO_TOOL;
    static {
        NO_TOOL = 0;
        // Registers the panel and its label under one tool id; keep both strings identical when
        // renaming.
        UiState.x(new PanelConfig(AdjustmentToolPanel.class, "imgly_tool_adjustment"));
        UiState.z(new ToolLabelConfig("imgly_tool_adjustment", R.string.pesdk_adjustment_title_name));
    }
}
