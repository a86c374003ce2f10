/*
 * Runnable that redraws and reselects the sticker option at its stored index. It acts only if that
 * index is still the selected one when it runs; otherwise it does nothing.
 */
package ly.img.android.pesdk.ui.panels;

public final class StickerItemRefreshTask implements Runnable {
  public final StickerToolPanel panel;
  public final int index;

  public StickerItemRefreshTask(final StickerToolPanel panel, final int index) {
    this.panel = panel;
    this.index = index;
  }

  @Override
  public final void run() {
    if (panel.uiState.selectedIndex == index) {
      panel.optionAdapter.notifyItemChanged(index);
      panel.optionAdapter.selectItem(panel.optionAdapter.getItemAt(index));
    }
  }
}
