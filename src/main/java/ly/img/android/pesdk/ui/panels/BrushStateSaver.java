/*
 * Call handler that saves a brush panel's local state. It does so only while the current tool's
 * configured panel class is that panel's own runtime class or ColorOptionBrushToolPanel.
 */
package ly.img.android.pesdk.ui.panels;

import model.CallContext;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

public final class BrushStateSaver implements CallContext.CallHandler {
  @Override
  public final void onResult(CallContext callContext, Object listener) {
    // The listener must be a BrushToolPanel; any other object throws ClassCastException.
    AbstractToolPanel panel = (BrushToolPanel) listener;
    UiStateMenu uiMenuState = callContext.getState(UiStateMenu.class);
    if (uiMenuState.getCurrentTool().getConfig().panelClass == panel.getClass()
            || uiMenuState.getCurrentTool().getConfig().panelClass == ColorOptionBrushToolPanel.class) {
      panel.saveLocalState();
    }
  }
}
