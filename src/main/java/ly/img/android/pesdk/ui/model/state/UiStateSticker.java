/*
 * Holds one UI value for stickers, a selected index that starts at 0.
 */
package ly.img.android.pesdk.ui.model.state;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;

public class UiStateSticker extends ImglyState {
    public int selectedIndex = 0;
}
