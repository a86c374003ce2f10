/*
 * Registry of CallActions. LoadState.SOURCE_INFO and three UiStateMenu events get actions in the
 * main-thread map, the synchrony and worker maps get no entries in the static block, and a
 * SynchronyCallHandler is the init call. The callback field is one shared ToolItemCallback of type
 * 0. SaveRefreshTask dispatches to it to refresh the AcceptTextButton's visibility and label.
 */
package ui.menu.actions;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.layer.MenuStateListener;
import ly.img.android.pesdk.backend.layer.SynchronyCallHandler;
import model.CallRegistry;

/**
 * Holds the {@link CallAction}s for the menu events.
 */
public final class SaveMenuCalls implements CallRegistry {

    /**
     * Type 0 selects the AcceptTextButton branch of ToolItemCallback.onResult; any other value
     * would take the SpriteDurationToolPanel branch instead.
     */
    public static final ToolItemCallback callback = new ToolItemCallback(0);

    public final static TreeMap<String, CallAction> synchronyCalls = new TreeMap<>();
    public final static TreeMap<String, CallAction> mainThreadCalls = new TreeMap<>();
    public final static TreeMap<String, CallAction> workerThreadCalls = new TreeMap<>();

    static {
        mainThreadCalls.put("LoadState.SOURCE_INFO", new ly.img.android.pesdk.backend.decoder.sound.e_2(13));
        mainThreadCalls.put("UiStateMenu.ENTER_TOOL", new ly.img.android.pesdk.backend.decoder.sound.f_2(14));
        mainThreadCalls.put("UiStateMenu.LEAVE_AND_REVERT_TOOL", new ly.img.android.pesdk.backend.decoder.sound.g_2(15));
        mainThreadCalls.put("UiStateMenu.LEAVE_TOOL", new MenuStateListener(14));
    }

    public final static SynchronyCallHandler initCall = new SynchronyCallHandler(14);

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
