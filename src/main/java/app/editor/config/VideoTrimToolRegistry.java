package app.editor.config;

import com.simplemobiletools.gallery.prp.R;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel;
import editor.panel.PanelConfig;
import editor.panel.ToolLabelConfig;

public final class VideoTrimToolRegistry {
    // Assigned in the static block so that reading it runs the registration.
    public static final int NO_TOOL;
    static {
        // Runs once, on first class initialisation. Keep the panel's tool id and the label's id
        // identical.
        NO_TOOL = 0;
        UiState.x(new PanelConfig(VideoTrimToolPanel.class, "imgly_tool_trim"));
        UiState.z(new ToolLabelConfig("imgly_tool_trim", R.string.pesdk_video_trim_title_name));
    }
}
