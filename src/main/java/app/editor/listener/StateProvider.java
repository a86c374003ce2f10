/*
 * Single-method interface for anything that can return its current ListenerState.
 */
package app.editor.listener;

public interface StateProvider {
    ListenerState getState();
}
