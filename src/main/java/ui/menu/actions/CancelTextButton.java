/*
 * Text button whose click cancels. On the root tool it calls UiStateMenu.handleRootCancel, and on
 * any other tool it dispatches CANCEL_CLICKED. While attached it registers with the StateHandler
 * found in its context and keeps that handler's UiStateMenu. Detaching unregisters it and clears
 * the reference.
 */
package ui.menu.actions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

/**
 * Button to cancel the current action.
 */
public final class CancelTextButton extends AppCompatTextView implements View.OnClickListener {

    /**
     * Null before attach, after detach, or when no StateHandler was found; CancelTextHandler also
     * reads it to decide visibility.
     */
    public UiStateMenu uiStateMenu;

    public CancelTextButton(Context context, AttributeSet attrs) {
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
        // Without a UiStateMenu the click does nothing.
        if (uiStateMenu != null) {
            if (uiStateMenu.currentToolId.equals(uiStateMenu.getRootTool().getId())) {
                uiStateMenu.handleRootCancel();
            } else {
                uiStateMenu.dispatchEvent("UiStateMenu.CANCEL_CLICKED", false);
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
        // Once cleared, CancelTextHandler finds no panel for this button and leaves its visibility
        // alone.
        uiStateMenu = null;
    }
}
