package ly.img.android.pesdk.ui.model.state;

import app.asset.model.AssetBuilder;

import editor.panel.PanelConfig;
import editor.panel.ToolLabelConfig;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;

/**
 * UI state whose two asset builders are static, so every instance shares them.
 */
public final class UiState extends ImglyState {
    public static final AssetBuilder<ToolLabelConfig> primaryConfig = new AssetBuilder<>(ToolLabelConfig.class);
    public static final AssetBuilder<PanelConfig> secondaryConfig = new AssetBuilder<>(PanelConfig.class);
    public String text;

    /**
     * Changes a static value, so the setting applies to all UiState instances.
     */
    public static final void setPrimaryConfig(ToolLabelConfig toolLabelConfig) {
        primaryConfig.add(toolLabelConfig);
    }

    /**
     * Changes a static value, so the setting applies to all UiState instances.
     */
    public static final void setSecondaryConfig(PanelConfig panelConfig) {
        secondaryConfig.add(panelConfig);
    }

    /** Registers a tool's panel under its tool id (the tool registries' spelling). */
    public static void x(PanelConfig panelConfig) {
        setSecondaryConfig(panelConfig);
    }

    /** Registers a tool's label under its tool id (the tool registries' spelling). */
    public static void z(ToolLabelConfig toolLabelConfig) {
        setPrimaryConfig(toolLabelConfig);
    }

    /** The label registered for this tool id, or null. */
    public static ToolLabelConfig findLabel(String toolId) {
        return primaryConfig.getById(toolId);
    }
}
