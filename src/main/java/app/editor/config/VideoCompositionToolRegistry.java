/*
 * When the class is initialised, two video composition tool ids are each passed to UiState.x in a
 * PanelConfig with their panel class, and then to UiState.z in a ToolLabelConfig with a title
 * resource.
 */
package app.editor.config;

import com.simplemobiletools.gallery.prp.R;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel;
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimToolPanel;
import editor.panel.PanelConfig;
import editor.panel.ToolLabelConfig;

public final class VideoCompositionToolRegistry {
    // Assigned in the static block so that reading it runs the registration.
    public static final int NO_TOOL;
    static {
        NO_TOOL = 0;
        UiState.x(new PanelConfig(VideoCompositionToolPanel.class, "imgly_tool_composition"));
        UiState.z(new ToolLabelConfig("imgly_tool_composition", R.string.pesdk_composition_title_name));
        // The trim panel gets its own id, separate from the composition panel's id.
        UiState.x(new PanelConfig(VideoCompositionTrimToolPanel.class, "imgly_tool_composition_trim"));
        UiState.z(new ToolLabelConfig("imgly_tool_composition_trim", R.string.pesdk_composition_title_name));
    }
}
