/*
 * When the class is initialised, the sprite-duration tool id goes once to UiState.x with its panel
 * class in a PanelConfig, and once to UiState.z with its title resource in a ToolLabelConfig.
 */
package app.editor.config;

import com.simplemobiletools.gallery.prp.R;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;
import editor.panel.PanelConfig;
import editor.panel.ToolLabelConfig;

public final class SpriteDurationToolRegistry {
    // Assigned in the static block so that reading it runs the registration.
    public static final int NO_TOOL;
    static {
        NO_TOOL = 0;
        // The panel class comes from the sprite-duration package, not the shared panels package.
        UiState.x(new PanelConfig(SpriteDurationToolPanel.class, "imgly_tool_sprite_duration"));
        UiState.z(new ToolLabelConfig("imgly_tool_sprite_duration", R.string.pesdk_spriteduration_title_name));
    }
}
