/*
 * Registry of CallActions. Three UiStateMenu events get actions in the main-thread map, the
 * synchrony and worker maps get no entries in the static block, and a ReverseLayerCall is the init
 * call. The handler field is one CancelTextHandler that TextRefreshTask dispatches to, and it sets
 * the text button's visibility. Static members mean every instance returns the same maps and
 * actions.
 */
package ui.menu.actions;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.layer.IndexedLayerCall;
import ly.img.android.pesdk.backend.layer.ReverseLayerCall;
import ly.img.android.pesdk.backend.layer.StateChangeHandler;
import ly.img.android.pesdk.backend.layer.StateChangeListener;
import model.CallRegistry;

public final class TextMenuCalls implements CallRegistry {

    /**
     * CancelTextHandler has no fields, so this single instance serves every TextRefreshTask.
     */
    public static final CancelTextHandler handler = new CancelTextHandler();

    public final static TreeMap<String, CallAction> synchronyCalls = new TreeMap<>();
    public final static TreeMap<String, CallAction> mainThreadCalls = new TreeMap<>();
    public final static TreeMap<String, CallAction> workerThreadCalls = new TreeMap<>();

    static {
        mainThreadCalls.put("UiStateMenu.ENTER_TOOL", new StateChangeListener(15));
        mainThreadCalls.put("UiStateMenu.LEAVE_AND_REVERT_TOOL", new StateChangeHandler(14));
        mainThreadCalls.put("UiStateMenu.LEAVE_TOOL", new IndexedLayerCall(14));
    }

    public final static ReverseLayerCall initCall = new ReverseLayerCall(14);

    @Override
    public CallRegistry.CallAction getInitCall() {
        return initCall;
    }

    @Override
    public Map<String, CallRegistry.CallAction> getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override
    public Map<String, CallRegistry.CallAction> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public Map<String, CallRegistry.CallAction> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

}
