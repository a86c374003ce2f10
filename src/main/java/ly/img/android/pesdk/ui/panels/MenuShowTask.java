/*
 * Thread task that sets the menu panel's keepItems flag. Only on a false-to-true change does it
 * refilter the quick options and then notify their adapter, so repeat runs do nothing.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class MenuShowTask extends ThreadUtils.ThreadTask {
  public final MenuToolPanel panel;

  public MenuShowTask(final MenuToolPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void run() {
    if (!panel.keepItems) {
      panel.keepItems = true;
      if (panel.quickOptions != null) {
        panel.quickOptions.refilter();
        if (panel.quickOptionAdapter != null) {
          panel.quickOptionAdapter.notifyDataSetChanged();
        }
      }
    }
  }
}
