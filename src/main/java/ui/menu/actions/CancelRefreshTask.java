/*
 * Thread task that, when run, has its CallContext dispatch 30 with its CancelButton to the shared
 * CancelButtonHandler held in CancelMenuCalls.handler.
 */
package ui.menu.actions;

import ly.img.android.pesdk.ui.widgets.buttons.CancelButton;
import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallContext;

public final class CancelRefreshTask extends ThreadUtils.ThreadTask {

    public final CallContext context;
    public final CancelButton button;

    public CancelRefreshTask(CallContext context, CancelButton button) {
        this.context = context;
        this.button = button;
    }

    public void run() {
        context.dispatch(30, button, CancelMenuCalls.handler);
    }

}
