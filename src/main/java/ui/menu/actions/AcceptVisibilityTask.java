/*
 * Thread task that sets its AcceptButton to INVISIBLE when the CallContext's LoadState has
 * sourceState 2, and to VISIBLE for any other value.
 */
package ui.menu.actions;

import android.view.View;

import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;
import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallContext;

public final class AcceptVisibilityTask extends ThreadUtils.ThreadTask {

    public final AcceptButton button;
    public final CallContext context;

    public AcceptVisibilityTask(CallContext context, AcceptButton button) {
        this.button = button;
        this.context = context;
    }

    @SuppressWarnings("ConstantConditions")
    public void run() {
        LoadState loadState = context.getState(LoadState.class);
        boolean hidden = loadState.sourceState == 2;
        // INVISIBLE keeps the button's layout space, unlike GONE, so surrounding views keep their
        // positions while it is hidden.
        button.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }
}
