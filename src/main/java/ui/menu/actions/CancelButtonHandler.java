/*
 * Call handler that sets a CancelButton's visibility from the current tool panel. The button is
 * VISIBLE when that panel is cancelable or the root tool is current, and GONE otherwise.
 */
package ui.menu.actions;

import android.view.View;

import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import ly.img.android.pesdk.ui.widgets.buttons.CancelButton;
import model.CallContext;

public final class CancelButtonHandler implements CallContext.CallHandler {

    @Override
    public void onResult(CallContext callSession, Object target) {
        AbstractToolPanel panel = null;
        CancelButton that = (CancelButton) target;

        // uiStateMenu is null while detached, and then visibility is left unchanged.
        if (that.uiStateMenu != null) {
            panel = that.uiStateMenu.getCurrentPanel();
        }

        // With no current panel, or a panel that is not attached, nothing changes and the last
        // visibility stays.
        if (panel != null && panel.isAttached()) {
            boolean visible = panel.isCancelable() || that.uiStateMenu.getRootTool().getId().equals(that.uiStateMenu.currentToolId);
            that.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
