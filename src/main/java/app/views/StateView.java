package app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

import state.StateHolder;

public abstract class StateView extends View implements StateHolder {
    public StateHandler stateHandler;
    public final float density;

    // Not usable: always fails, a context is required.
    public StateView() {
        super((Context) null);
        throw null;
    }

    /**
     * Final here; a failed lookup prints the exception and leaves the handler null.
     */
    @Override // state.StateHolder
    public final StateHandler getStateHandler() {
        if (this.stateHandler == null) {
            try {
                // Lets the checked exception be caught although findInViewContext might not declare it.
                if (false) {
                    throw (StateHandler.StateHandlerNotFoundException) null;
                }
                if (isInEditMode()) {
                    this.stateHandler = new StateHandler(getContext());
                } else {
                    this.stateHandler = StateHandler.findInViewContext(getContext());
                }
            } catch (StateHandler.StateHandlerNotFoundException e) {
                e.printStackTrace();
            }
        }
        return this.stateHandler;
    }

    public void onStateHandlerReady(StateHandler stateHandler) {
    }

    /**
     * Not final, unlike the detach hook; overrides must call super or the handler never registers the view.
     */
    @Override // android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        StateHandler handler = getStateHandler();
        if (handler != null) {
            handler.register(this);
        }
    }

    /**
     * Here onStateHandlerReady runs on detach, after unregister, not on attach as in StateFrameLayout.
     */
    @Override // android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.stateHandler != null) {
            this.stateHandler.unregister(this);
            onStateHandlerReady(this.stateHandler);
        }
    }

    public StateView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 0);
    }

    public StateView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        // Discards anything assigned during the super constructor before the lookup.
        this.stateHandler = null;
        this.stateHandler = getStateHandler();
        this.density = getResources().getDisplayMetrics().density;
    }
}
