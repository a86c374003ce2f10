package ly.img.android.pesdk.ui.panels;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.e_2;

/**
 * Lifecycle observer that only acts on one callback; all others are left empty on purpose.
 */
public final class StickerToolPanelLifecycleObserver implements e_2
{
  public final StickerToolPanel panel;

  public StickerToolPanelLifecycleObserver(StickerToolPanel stickerToolPanel)
  {
    this.panel = stickerToolPanel;
  }

  @Override
  public final void onStart(LifecycleOwner lifecycleOwner)
  {
  }

  @Override
  public final void b(LifecycleOwner lifecycleOwner)
  {
  }

  /**
   * Clears the pending selection flag, so a selection started earlier is not carried into the
   * panel's next use.
   */
  @Override
  public final void c(LifecycleOwner lifecycleOwner)
  {
    this.panel.selectionPending = false;
  }

  @Override
  public final void g(LifecycleOwner lifecycleOwner)
  {
  }

  @Override
  public final void onDestroy(LifecycleOwner lifecycleOwner)
  {
  }

  @Override
  public final void onStop(LifecycleOwner lifecycleOwner)
  {
  }
}
