/*
 * Thread task that, when run, has its CallContext dispatch 30 with its CancelTextButton to
 * TextMenuCalls.handler, the CancelTextHandler that updates that button's visibility.
 */
package ui.menu.actions;

import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallContext;

public final class TextRefreshTask extends ThreadUtils.ThreadTask {

    public final CallContext context;
    public final CancelTextButton button;

    public TextRefreshTask(CallContext context, CancelTextButton button) {
        this.context = context;
        this.button = button;
    }

    public void run() {
        context.dispatch(30, button, TextMenuCalls.handler);
    }

}
