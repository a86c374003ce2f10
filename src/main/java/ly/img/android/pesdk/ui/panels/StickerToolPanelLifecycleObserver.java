/*
 * Lifecycle observer for the sticker tool panel that acts only on resume, where it clears the
 * panel's selectionPending flag; the other five callbacks do nothing.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

public final class StickerToolPanelLifecycleObserver implements DefaultLifecycleObserver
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
  public final void onCreate(LifecycleOwner lifecycleOwner)
  {
  }

  @Override
  public final void onResume(LifecycleOwner lifecycleOwner)
  {
    // The flag is cleared on every resume, so any selection marked pending before the owner
    // resumed is dropped.
    this.panel.selectionPending = false;
  }

  @Override
  public final void onPause(LifecycleOwner lifecycleOwner)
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
