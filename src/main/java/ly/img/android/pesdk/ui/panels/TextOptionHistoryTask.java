/*
 * When run, reads HistoryState from the captured call context and passes it to the text option
 * panel's undo/redo item update.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallContext;

public final class TextOptionHistoryTask extends ThreadUtils.ThreadTask
{
  public final TextOptionToolPanel panel;
  public final CallContext callContext;

  public TextOptionHistoryTask(CallContext callContext, TextOptionToolPanel textOptionToolPanel)
  {
    this.panel = textOptionToolPanel;
    this.callContext = callContext;
  }

  @Override
  public final void run()
  {
    TextOptionToolPanel textOptionToolPanel = this.panel;
    // The state is read inside run, so the panel gets the history as it stands when the task
    // executes.
    HistoryState historyState = this.callContext.getState(HistoryState.class);
    textOptionToolPanel.updateUndoRedoItems(historyState);
  }
}
