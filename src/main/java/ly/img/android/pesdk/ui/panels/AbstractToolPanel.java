package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import editor.BaseEditorActivity;

import license.Feature;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * The base of every tool panel. The menu state builds a panel from its class with the editor's
 * StateHandler; the ToolContainer attaches it, which inflates its layout and shows it, and the menu
 * state detaches it again, keeping or reverting what was changed in the tool.
 * <p>
 * History: a panel works on its own level of the HistoryState (1 unless it says otherwise; 0 is
 * the main menu, -1 none; -n, a tool opened from another tool's options, has its own stack over
 * level n - 1, as level n would). Position 0 of that level is the state the tool was opened with;
 * each saveLocalState adds a step. Leaving the tool commits its end state to the level below, or,
 * when reverted, restores the state it was opened with.
 */
public abstract class AbstractToolPanel {
    private final StateHandler stateHandler;
    /** The settings classes this panel's history steps hold, read from getHistorySettings on attach. */
    protected Class<?>[] historySettings = new Class<?>[0];
    /** The panel's inflated layout while attached. */
    public View toolView;
    /** The show or exit animation that runs now. */
    public Animator runningAnimator;
    /** The screen y from which the panel covers the stage, -1 when it covers nothing. */
    public int stageOverlapping = -1;
    /**
     * Lets detach return true at once for a panel that is not attached, so a second detach does
     * nothing.
     */
    private boolean attached = false;

    /**
     * The menu state calls this constructor by reflection, so subclasses must keep this
     * single-argument form.
     */
    public AbstractToolPanel(StateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }

    public StateHandler getStateHandler() {
        return stateHandler;
    }

    public abstract int getLayoutResource();

    public abstract Animator createShowAnimator(View panelView);

    public abstract Animator createExitAnimator(View panelView);

    public abstract Class<?>[] getHistorySettings();

    public int getHistoryLevel() {
        return 1;
    }

    /** The licensed feature this tool needs; null when it needs none. */
    public Feature feature() {
        return null;
    }

    public boolean isCancelable() {
        return true;
    }

    public boolean canDetach() {
        return true;
    }

    public final boolean isAttached() {
        return attached;
    }

    public final HistoryState getHistoryState() {
        return stateHandler.getStateModel(HistoryState.class);
    }

    /** The editor activity the panel is shown in: its view's context, or the one that context wraps. */
    public BaseEditorActivity getActivity() {
        Context context = toolView != null ? toolView.getContext() : null;
        // Unwraps wrapper contexts until it reaches the activity. The result is null with no view,
        // and the cast throws if the chain never reaches a BaseEditorActivity.
        while (context instanceof ContextWrapper && !(context instanceof BaseEditorActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (BaseEditorActivity) context;
    }

    public FragmentManager getSupportFragmentManager() {
        return getActivity().getSupportFragmentManager();
    }

    /** Inflates the panel into the container, records its start state and shows it. */
    public final void attach(ViewGroup container) {
        Context context = container.getContext();
        // Read once here and kept, so that detach commits the same settings classes that were
        // snapshotted.
        historySettings = getHistorySettings();
        // Inflated without attaching, so the container's layout params apply while preAttach still
        // runs before the view is added.
        View view = LayoutInflater.from(context).cloneInContext(context).inflate(getLayoutResource(), container, false);
        toolView = view;
        preAttach(context, view);
        container.addView(view);
        attached = true;
        // Level -1 has no history, so no start state is recorded.
        if (getHistoryLevel() != -1) {
            // The settings' present state becomes the tool's position 0, unless already recorded.
            getHistoryState().takeSnapshot(getHistoryLevel(), (Class[]) historySettings);
        }
        onAttached(context, view);
        // Registered once its views are there: the table's init call refreshes them.
        stateHandler.register(this);
        runningAnimator = createShowAnimator(view);
        runningAnimator.start();
    }

    /**
     * Takes the panel away, committing (or, with revertChanges, undoing) what the tool changed.
     *
     * @return false if the panel refuses to go (canDetach), then it stays attached.
     */
    public final boolean detach(boolean revertChanges) {
        if (!attached) return true;
        if (!canDetach()) {
            onDetachPrevented(revertChanges);
            return false;
        }
        int level = getHistoryLevel();
        // Only levels 1 and above and -2 and below have their own stack; the main menu (0) and -1
        // have none.
        if (level > 0 || level < -1) {
            HistoryState historyState = getHistoryState();
            HistoryState.HistoryStack stack = historyState.histories.get(level);
            if (revertChanges) {
                // Position 0 holds the state the tool was opened with.
                stack.get(0).applyToSettings();
            } else {
                // Commits one level down. For example, level 1 goes to 0, 2 goes to 1, -2 goes to
                // 1 and -3 goes to 2.
                historyState.pushHistory(level > 0 ? level - 1 : -level - 1, (Class[]) historySettings);
            }
            // The stack is emptied and the cursor reset, so the next opening records a fresh
            // position 0.
            stack.clear();
            historyState.cursors.put(level, 0);
        }
        // Unregistered and marked detached before the exit animation, so no state event reaches a
        // panel that is leaving.
        stateHandler.unregister(this);
        attached = false;
        final View view = toolView;
        int delay = onBeforeDetach(view, revertChanges);
        Runnable remove = new Runnable() {
            @Override
            public void run() {
                // Removal runs later on the main looper, by which time the view may already have
                // lost its parent.
                if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                onDetached();
            }
        };
        if (delay > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(remove, delay);
        } else {
            remove.run();
        }
        // Cleared at once, so getActivity returns null while the exit animation still runs.
        toolView = null;
        return true;
    }

    /** Called with the inflated layout before it is added to the container. */
    public void preAttach(Context context, View panelView) {
    }

    /** Called once the layout is in the container. */
    public void onAttached(Context context, View panelView) {
    }

    /**
     * Starts the exit animation.
     *
     * @return the time in ms after which the layout is removed.
     */
    public int onBeforeDetach(View panelView, boolean revertChanges) {
        if (runningAnimator != null) runningAnimator.cancel();
        runningAnimator = createExitAnimator(panelView);
        runningAnimator.start();
        // An AnimatorSet with no duration reports -1, and then the layout is removed at once.
        return (int) runningAnimator.getDuration();
    }

    public void onDetached() {
    }

    public void onDetachPrevented(boolean revertChanges) {
    }

    /** Adds a step with the present state of the history settings to this tool's level. */
    @SuppressWarnings("unchecked")
    public final void saveLocalState() {
        // The step goes to this tool's own level; level -1 keeps no history.
        if (getHistoryLevel() != -1) getHistoryState().pushHistory(getHistoryLevel(), (Class[]) historySettings);
    }

    @SuppressWarnings("unchecked")
    public final void saveEndState() {
        // Only positive levels have a level below them: level 2 pushes to 1, and level 1 pushes to
        // 0.
        if (getHistoryLevel() > 0) getHistoryState().pushHistory(getHistoryLevel() - 1, (Class[]) historySettings);
    }

    public final void undoLocalState() {
        if (getHistoryLevel() != -1) getHistoryState().undo(getHistoryLevel());
    }

    public final void redoLocalState() {
        if (getHistoryLevel() != -1) getHistoryState().redo(getHistoryLevel());
    }

    /** Tells the stage from which screen y the panel covers it (-1: not at all). */
    public final void updateStageOverlapping(int top) {
        stageOverlapping = top;
        // The stage re-reads stageOverlapping when this event arrives.
        stateHandler.getStateModel(EditorShowState.class).notifyChange("EditorShowState.STAGE_OVERLAP");
    }
}
