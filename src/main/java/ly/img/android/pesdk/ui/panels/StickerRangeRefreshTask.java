/*
 * Runnable that redraws and reselects the selected sticker option when its index lies in the
 * half-open range, from inclusive to to exclusive.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.ui.model.state.UiStateSticker;

public final class StickerRangeRefreshTask implements Runnable {
  public final StickerToolPanel panel;
  public final int from;
  public final int to;

  public StickerRangeRefreshTask(final StickerToolPanel panel, final int from, final int to) {
    this.panel = panel;
    this.from = from;
    this.to = to;
  }

  @Override
  public final void run() {
    UiStateSticker uiState = panel.uiState;
    // For example, from 3 and to 6 refresh a selection at 5 but not one at 6.
    if (uiState.selectedIndex >= from && uiState.selectedIndex < to) {
      panel.optionAdapter.notifyItemChanged(uiState.selectedIndex);
      panel.optionAdapter.selectItem(panel.optionAdapter.getItemAt(uiState.selectedIndex));
    }
  }
}
