package app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

import state.StateHolder;

public abstract class BaseLayout extends RelativeLayout implements StateHolder {
    public StateHandler stateHandler;
    public final float density;

    public BaseLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Unlike StateFrameLayout and StateView, a failed lookup ends in a RuntimeException rather
     * than a null handler.
     */
    @Override // state.StateHolder
    public StateHandler getStateHandler() {
        if (this.stateHandler == null) {
            try {
                // Lets the checked exception be caught although g() does not declare it.
                if (false) {
                    throw (StateHandler.StateHandlerNotFoundException) null;
                }
                if (isInEditMode()) {
                    this.stateHandler = new StateHandler(getContext());
                } else {
                    this.stateHandler = StateHandler.findInViewContext(getContext());
                }
            } catch (StateHandler.StateHandlerNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        return this.stateHandler;
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // o on attach and z on detach are paired for this view.
        this.stateHandler.register(this);
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.stateHandler.unregister(this);
    }

    public BaseLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Discards anything assigned during the super constructor, so the handler is looked up
        // afresh here.
        this.stateHandler = null;
        StateHandler stateHandler = getStateHandler();
        this.stateHandler = stateHandler;
        // Pixels per density-independent pixel, e.g. 2.0 on a 320 dpi display (320 / 160).
        this.density = getResources().getDisplayMetrics().density;
    }
}
