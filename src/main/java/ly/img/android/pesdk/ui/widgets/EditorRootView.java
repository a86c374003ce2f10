/*
 * Provides the editor's top-level layout, which swallows all touches while disabled and registers
 * itself with the editor's state handler for as long as it is attached to a window. Registration
 * is looked up from the view context on attach and removed on detach; a missing handler is only
 * logged.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class EditorRootView extends RelativeLayout {
    public EditorRootView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        setEnabled(true);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // When disabled this reports every event as handled, so nothing behind the root gets it.
        return !isEnabled() || super.onTouchEvent(event);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Disabled means intercept everything, so children receive no touches; when enabled, the
        // intercept decision is whatever super.onTouchEvent returns for the event.
        return !isEnabled() || super.onTouchEvent(ev);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            StateHandler.findInViewContext(getContext()).register(this);
        } catch (StateHandler.StateHandlerNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onDetachedFromWindow() {
        try {
            // Unregisters before super runs, mirroring the attach order, where registration
            // follows super.
            StateHandler.findInViewContext(getContext()).unregister(this);
        } catch (StateHandler.StateHandlerNotFoundException e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }
}
