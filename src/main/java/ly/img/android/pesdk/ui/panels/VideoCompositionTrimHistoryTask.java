/*
 * When run, reads HistoryState from the captured call context and passes it to the trim panel's
 * onMenuChanged.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallContext;

public final class VideoCompositionTrimHistoryTask extends ThreadUtils.ThreadTask
{
  public final VideoCompositionTrimToolPanel panel;
  public final CallContext callContext;

  /**
   * This constructor takes the panel first and the context second, the reverse of the sticker and
   * text history task constructors.
   */
  public VideoCompositionTrimHistoryTask(VideoCompositionTrimToolPanel videoCompositionTrimToolPanel, CallContext callContext)
  {
    this.panel = videoCompositionTrimToolPanel;
    this.callContext = callContext;
  }

  @Override
  public final void run()
  {
    VideoCompositionTrimToolPanel videoCompositionTrimToolPanel = this.panel;
    // The state is fetched inside run, so it is current when the task executes.
    HistoryState historyState = this.callContext.getState(HistoryState.class);
    videoCompositionTrimToolPanel.onMenuChanged(historyState);
  }
}
