/*
 * Task object that, each time it runs, calls dispatch on its captured CallContext with the value
 * 30, the sticker option panel and the shared visibility updater.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallContext;

public final class StickerOptionRegisterTask extends ThreadUtils.ThreadTask
{
  public final CallContext callContext;
  public final StickerOptionToolPanel panel;

  public StickerOptionRegisterTask(CallContext callContext, StickerOptionToolPanel stickerOptionToolPanel)
  {
    this.callContext = callContext;
    this.panel = stickerOptionToolPanel;
  }

  @Override
  public final void run()
  {
    CallContext callContext = this.callContext;
    // Every task of this class uses the same StickerOptionCallRegistry.refreshCallback instance;
    // none is created per run.
    StickerVisibilityUpdater visibilityChangedCallback = StickerOptionCallRegistry.refreshCallback;
    StickerOptionToolPanel panel = this.panel;
    callContext.dispatch(30, panel, visibilityChangedCallback);
  }
}
