/*
 * Thread task that clears the menu panel's keepItems flag. Only when the flag was set does it
 * refilter the quick options and notify their adapter, so repeat runs do nothing.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class MenuHideTask extends ThreadUtils.ThreadTask {
  public final MenuToolPanel panel;

  public MenuHideTask(final MenuToolPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void run() {
    if (panel.keepItems) {
      panel.keepItems = false;
      if (panel.quickOptions != null) {
        panel.quickOptions.refilter();
        if (panel.quickOptionAdapter != null) {
          panel.quickOptionAdapter.notifyDataSetChanged();
        }
      }
    }
  }
}
