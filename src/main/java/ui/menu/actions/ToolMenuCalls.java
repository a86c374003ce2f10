/*
 * Registry of CallActions. LoadState.SOURCE_INFO and three UiStateMenu events get actions in the
 * main-thread map, the synchrony and worker maps get no entries in the static block, and the
 * initCall field is the init call. The operator field is one static DelayedCall that
 * AcceptRefreshTask dispatches to along with its AcceptButton. All members are static, so every
 * instance returns the same maps and actions.
 */
package ui.menu.actions;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.layer.IndexedLayerCall;
import ly.img.android.pesdk.backend.layer.ReverseLayerCall;
import ly.img.android.pesdk.backend.operator.rox.DelayedCall;
import model.CallRegistry;

/**
 * Holds the {@link CallAction}s for the menu events.
 */
public final class ToolMenuCalls implements CallRegistry {

    public static final DelayedCall operator = new DelayedCall(1);

    /**
     * Each getter returns these maps themselves rather than copies, so any change made through a
     * returned Map is seen by every caller.
     */
    public final static TreeMap<String, CallAction> synchronyCalls = new TreeMap<>();
    public final static TreeMap<String, CallAction> mainThreadCalls = new TreeMap<>();
    public final static TreeMap<String, CallAction> workerThreadCalls = new TreeMap<>();

    static {
        mainThreadCalls.put("LoadState.SOURCE_INFO", new IndexedLayerCall(13));
        mainThreadCalls.put("UiStateMenu.ENTER_TOOL", new ReverseLayerCall(13));
        mainThreadCalls.put("UiStateMenu.LEAVE_AND_REVERT_TOOL", new ly.img.android.pesdk.backend.decoder.sound.SoundEventCall(13));
        mainThreadCalls.put("UiStateMenu.LEAVE_TOOL", new ly.img.android.pesdk.backend.decoder.sound.PanelEventCall(12));
    }

    public final static ly.img.android.pesdk.backend.decoder.sound.c_2 initCall = new ly.img.android.pesdk.backend.decoder.sound.c_2(13);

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
