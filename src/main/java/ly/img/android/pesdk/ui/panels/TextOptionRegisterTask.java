/*
 * Each run calls dispatch on the captured CallContext with the value 30, the text option panel and
 * one shared callback instance.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallContext;

/**
 * Enqueues the shared visibility callback for this panel with the value 30.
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
    // TextOptionCallRegistry.historyCallback is typed TextOptionVisibilityUpdater, so despite the
    // field name this is the visibility callback.
    TextOptionVisibilityUpdater visibilityChangedCallback = TextOptionCallRegistry.historyCallback;
    TextOptionToolPanel panel = this.panel;
    callContext.dispatch(30, panel, visibilityChangedCallback);
  }
}
