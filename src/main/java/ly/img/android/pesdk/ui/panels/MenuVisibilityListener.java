/*
 * Shows a menu panel's quick-option list only while that panel is UiStateMenu's current panel;
 * otherwise it sets the list INVISIBLE, which keeps its layout space. A null list is skipped.
 */
package ly.img.android.pesdk.ui.panels;

import android.view.View;

import model.CallContext;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

public final class MenuVisibilityListener implements CallContext.CallHandler {
  @Override
  public final void onResult(CallContext callContext, Object listener) {
    MenuToolPanel panel = (MenuToolPanel) listener;
    UiStateMenu uiState = callContext.getState(UiStateMenu.class);
    if (panel.quickOptionList != null) {
      panel.quickOptionList.setVisibility(
              uiState.getCurrentPanel() == panel ? View.VISIBLE : View.INVISIBLE);
    }
  }
}
