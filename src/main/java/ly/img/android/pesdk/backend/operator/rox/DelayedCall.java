package ly.img.android.pesdk.backend.operator.rox;

import android.view.View;

import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;
import model.CallContext;

/**
 * The delayed call of the event tables, written from the table that uses it: kind 1 is the
 * accept button's (ToolMenuCalls.operator), which shows the button while the current tool can be
 * cancelled, with the save icon on the root tool and the accept icon in any other, as
 * ToolItemCallback does for the text button.
 */
public final class DelayedCall implements CallContext.CallHandler {
    public final int kind;

    public DelayedCall(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(CallContext context, Object target) {
        // An unknown kind does nothing.
        switch (kind) {
            case 1: {
                // For kind 1, the target must be an AcceptButton, or the cast throws.
                AcceptButton that = (AcceptButton) target;
                AbstractToolPanel panel = that.uiStateMenu != null ? that.uiStateMenu.getCurrentPanel() : null;
                // With no current panel, or a panel that is not attached, the button is left
                // unchanged.
                if (panel != null && panel.isAttached()) {
                    that.setVisibility(panel.isCancelable() ? View.VISIBLE : View.GONE);
                    // uiStateMenu is not null here, since a panel was found through it. A null
                    // currentToolId never counts as the root tool.
                    boolean root = that.uiStateMenu.getRootTool().getId().equals(that.uiStateMenu.currentToolId);
                    that.setImageSource(root ? that.saveIcon : that.acceptIcon);
                }
                return;
            }
        }
    }
}
