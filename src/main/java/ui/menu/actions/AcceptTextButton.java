/*
 * Text button whose click either saves, when the root tool is current, or accepts the current
 * tool, by dispatching events through UiStateMenu. While attached it registers with the
 * StateHandler found in its context and keeps that handler's UiStateMenu. On detach it unregisters
 * and clears that reference.
 */
package ui.menu.actions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

/**
 * Button to accept a tool.
 */
public final class AcceptTextButton extends AppCompatTextView implements View.OnClickListener {
    /**
     * Null before attach, after detach, or when no StateHandler was found, and then clicks are
     * ignored; ToolItemCallback also reads it to set this button's visibility and label.
     */
    public UiStateMenu uiStateMenu;

    public AcceptTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            final StateHandler stateHandler = StateHandler.findInViewContext(getContext());
            stateHandler.register(this);
            this.uiStateMenu = stateHandler.getStateModel(UiStateMenu.class);
        } catch (StateHandler.StateHandlerNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (uiStateMenu != null) {
            if (uiStateMenu.currentToolId.equals(uiStateMenu.getRootTool().getId())) {
                // Save is not dispatched while ProgressState reports an export in progress, so
                // clicks during an export are ignored.
                if (!uiStateMenu.getStateModel(ProgressState.class).isExporting.get()) {
                    uiStateMenu.dispatchEvent("UiStateMenu.SAVE_CLICKED", false);
                }
            } else {
                uiStateMenu.dispatchEvent("UiStateMenu.ACCEPT_CLICKED", false);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            StateHandler.findInViewContext(getContext()).unregister(this);
        } catch (StateHandler.StateHandlerNotFoundException e) {
            e.printStackTrace();
        }
        uiStateMenu = null;
    }
}
