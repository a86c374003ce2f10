package state;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * A view, activity or other object that reaches the editor's StateHandler. A Java getter, so that
 * Kotlin callers reach it both as {@code stateHandler} and as {@code getStateHandler()}.
 */
public interface StateHolder {
    /**
     * Kotlin implementers override this as a function, since a Java getter can't be overridden by
     * a property.
     */
    StateHandler getStateHandler();
}
