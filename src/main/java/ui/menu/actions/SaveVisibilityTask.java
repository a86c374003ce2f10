/*
 * Thread task that sets its AcceptTextButton to INVISIBLE when the CallContext's LoadState has
 * sourceState 2, and to VISIBLE for any other value.
 */
package ui.menu.actions;

import android.view.View;

import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallContext;

public final class SaveVisibilityTask extends ThreadUtils.ThreadTask {

    public final AcceptTextButton button;
    public final CallContext context;

    public SaveVisibilityTask(CallContext context, AcceptTextButton button) {
        this.button = button;
        this.context = context;
    }

    @SuppressWarnings("ConstantConditions")
    public void run() {
        // Requires the CallContext to provide a LoadState, because the returned object is
        // dereferenced without a check.
        LoadState loadState = context.getState(LoadState.class);
        boolean hidden = loadState.sourceState == 2;
        button.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }
}
