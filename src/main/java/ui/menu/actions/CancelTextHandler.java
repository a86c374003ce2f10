/*
 * Call handler that sets a CancelTextButton VISIBLE when the current panel is cancelable or the
 * root tool is current, and GONE otherwise.
 */
package ui.menu.actions;

import android.view.View;

import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import model.CallContext;

public final class CancelTextHandler implements CallContext.CallHandler {

    @Override
    public void onResult(CallContext callSession, Object target) {
        AbstractToolPanel panel = null;
        CancelTextButton that = (CancelTextButton) target;

        if (that.uiStateMenu != null) {
            panel = that.uiStateMenu.getCurrentPanel();
        }

        // With no UiStateMenu, no current panel, or a detached panel, the visibility is left as it
        // was.
        if (panel != null && panel.isAttached()) {
            boolean visible = panel.isCancelable() || that.uiStateMenu.getRootTool().getId().equals(that.uiStateMenu.currentToolId);
            that.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
