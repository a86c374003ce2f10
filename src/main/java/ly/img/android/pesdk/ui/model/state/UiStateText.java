/*
 * Holds text-tool UI values, all null until set, and on init fetches the UiConfigText state model
 * through getStateModel as its config.
 */
package ly.img.android.pesdk.ui.model.state;

import android.graphics.Paint;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;

public class UiStateText extends ImglyState {
    public Paint.Align alignment = null;
    public Integer fontColor = null;
    public UiConfigText config = null;
    public String text = null;
    public Integer backgroundColor = null;

    @Override
    public final void onInit() {
        this.config = getStateModel(UiConfigText.class);
    }
}
