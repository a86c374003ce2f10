/*
 * Brush version of the color list panel: the selected color is read from and written to the brush
 * color in BrushSettings, and the offered colors come from UiConfigBrush.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.Keep;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigBrush;
import ly.img.android.pesdk.ui.panels.item.ColorItem;
import ly.img.android.pesdk.utils.DataSourceArrayList;

public class ColorOptionBrushToolPanel extends ColorOptionToolPanel {
    public final UiConfigBrush brushConfig;
    public final BrushSettings brushSettings;

    @Keep
    public ColorOptionBrushToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        brushSettings = stateHandler.getStateModel(BrushSettings.class);
        brushConfig = stateHandler.getStateModel(UiConfigBrush.class);
    }

    @Override
    public final int getColor() {
        return brushSettings.getBrushColor();
    }

    @Override
    public final void setColor(int color) {
        brushSettings.setBrushColor(color);
    }

    @Override
    public final ArrayList<ColorItem> getColorList() {
        // The cast needs the configured color list to be a DataSourceArrayList.
        return (DataSourceArrayList) brushConfig.getColorList();
    }


    @Override
    public final int getHistoryLevel() {
        return -1;
    }

}
