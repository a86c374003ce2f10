/*
 * Thread task that, when run, has its CallContext dispatch 30 with its AcceptTextButton to
 * SaveMenuCalls.callback, which sets that button's visibility and label.
 */
package ui.menu.actions;

import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallContext;

public final class SaveRefreshTask extends ThreadUtils.ThreadTask {

    public final CallContext context;
    public final AcceptTextButton button;

    public SaveRefreshTask(CallContext context, AcceptTextButton button) {
        this.context = context;
        this.button = button;
    }

    public void run() {
        context.dispatch(30, button, SaveMenuCalls.callback);
    }

}
