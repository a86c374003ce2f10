package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallContext;

/**
 * Enqueues the shared refreshCallback for this panel with the value 30.
 */
public final class TextOptionRegisterTask extends ThreadUtils.ThreadTask
{
  public final CallContext callContext;
  public final TextOptionToolPanel panel;

  public TextOptionRegisterTask(CallContext callContext, TextOptionToolPanel textOptionToolPanel)
  {
    this.callContext = callContext;
    this.panel = textOptionToolPanel;
  }

  @Override
  public final void run()
  {
    CallContext callContext = this.callContext;
    TextOptionLocalStateSaver visibilityChangedCallback = TextOptionCallRegistry.refreshCallback;
    TextOptionToolPanel panel = this.panel;
    callContext.enqueueCall(30, panel, visibilityChangedCallback);
  }
}
