/*
 * Registry of CallActions. Three UiStateMenu events get actions in the main-thread map, the
 * synchrony and worker maps get no entries in the static block, and a StateChangeHandler is the
 * init call. The handler field is one shared CancelButtonHandler that CancelRefreshTask dispatches
 * to. Every member is static, so all instances return the same maps and actions.
 */
package ui.menu.actions;

import java.util.Map;
import java.util.TreeMap;

import app.listener.FilterInitCall;
import app.listener.StateChangeHandler;
import ly.img.android.pesdk.backend.layer.LayerRefreshAction;
import ly.img.android.pesdk.backend.layer.MainThreadCallHandler;
import model.CallRegistry;

/**
 * Holds the {@link CallAction}s for the menu events.
 */
public final class CancelMenuCalls implements CallRegistry {

    public static final CancelButtonHandler handler = new CancelButtonHandler();

    /**
     * TreeMap keeps its keys in sorted string order, so iterating these maps visits event names
     * alphabetically.
     */
    public final static TreeMap<String, CallAction> synchronyCalls = new TreeMap<>();
    public final static TreeMap<String, CallAction> mainThreadCalls = new TreeMap<>();
    public final static TreeMap<String, CallAction> workerThreadCalls = new TreeMap<>();

    static {
        mainThreadCalls.put("UiStateMenu.ENTER_TOOL", new LayerRefreshAction(14));
        mainThreadCalls.put("UiStateMenu.LEAVE_AND_REVERT_TOOL", new MainThreadCallHandler(13));
        mainThreadCalls.put("UiStateMenu.LEAVE_TOOL", new FilterInitCall(13));
    }

    public final static StateChangeHandler initCall = new StateChangeHandler(14);

    @Override
    public CallAction getInitCall() {
        return initCall;
    }

    @Override
    public Map<String, CallAction> getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override
    public Map<String, CallAction> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public Map<String, CallAction> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

}
