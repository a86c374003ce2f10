/*
 * When run, reads HistoryState from the captured call context and passes it to the sticker option
 * panel's undo/redo item update.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallContext;

public final class StickerOptionHistoryTask extends ThreadUtils.ThreadTask
{
  public final StickerOptionToolPanel panel;
  public final CallContext callContext;

  public StickerOptionHistoryTask(CallContext callContext, StickerOptionToolPanel stickerOptionToolPanel)
  {
    this.panel = stickerOptionToolPanel;
    this.callContext = callContext;
  }

  @Override
  public final void run()
  {
    StickerOptionToolPanel stickerOptionToolPanel = this.panel;
    // The state is fetched inside run, so it reflects the history at run time rather than at
    // construction.
    HistoryState historyState = this.callContext.getState(HistoryState.class);
    stickerOptionToolPanel.updateUndoRedoItems(historyState);
  }
}
