package app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

import state.StateHolder;

public abstract class StateFrameLayout extends FrameLayout implements StateHolder {
    public StateHandler stateHandler;

    /**
     * Resolved lazily. In edit mode a new StateHandler is built from the context; if the lookup
     * fails, the exception is printed and null is returned.
     */
    @Override // state.StateHolder
    public StateHandler getStateHandler() {
        if (this.stateHandler == null) {
            if (isInEditMode()) {
                this.stateHandler = new StateHandler(getContext());
            } else {
                try {
                    // Lets the checked exception be caught although findInViewContext might not declare it.
                    if (false) {
                        throw (StateHandler.StateHandlerNotFoundException) null;
                    }
                    this.stateHandler = StateHandler.findInViewContext(getContext());
                } catch (StateHandler.StateHandlerNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return this.stateHandler;
    }

    public void onStateHandlerReady(StateHandler stateHandler) {
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subclasses get onStateHandlerReady before register is called on the handler.
        if (this.stateHandler != null) {
            onStateHandlerReady(this.stateHandler);
            this.stateHandler.register(this);
        }
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.stateHandler != null) {
            this.stateHandler.unregister(this);
        }
    }

    public StateFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public StateFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Resolved in the constructor so the field is set before any attach or detach.
        StateHandler stateHandler = getStateHandler();
        this.stateHandler = stateHandler;
        float density = getResources().getDisplayMetrics().density;
        if (stateHandler != null) {
            stateHandler.getStateModel(EditorShowState.class);
        }
    }
}
