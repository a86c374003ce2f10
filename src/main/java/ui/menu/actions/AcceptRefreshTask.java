/*
 * Thread task that, when run, calls dispatch on its CallContext with 30, its AcceptButton and
 * ToolMenuCalls.operator, a single static DelayedCall shared by every instance of this task.
 */
package ui.menu.actions;

import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;
import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallContext;

public final class AcceptRefreshTask extends ThreadUtils.ThreadTask {

    public final CallContext context;
    public final AcceptButton button;

    public AcceptRefreshTask(CallContext context, AcceptButton button) {
        this.context = context;
        this.button = button;
    }

    public void run() {
        context.dispatch(30, button, ToolMenuCalls.operator);
    }

}
