package uistate;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.decoder.sound.c_2;
import ly.img.android.pesdk.backend.decoder.sound.g_2;
import model.CallRegistry;

/**
 * Call table of the tool stack (EditorViewRegistry gives it to UiStateMenu), written from the
 * events that the accept and cancel buttons and the back key send: an accept click leaves the tool
 * keeping its changes, a cancel click leaves it undoing them (c_2 7 and 8); a selected layer opens
 * its options tool, and with none selected the menu goes back to the root tool (g_2 8).
 */
public final class MenuStateFactory implements CallRegistry {
    /**
     * Static maps, shared by every instance and sorted by event name.
     */
    public static final TreeMap<String, CallAction> synchronyCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> mainThreadCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> workerThreadCalls = new TreeMap<>();

    static {
        // All three handlers run on the main thread. The synchrony and worker maps stay empty.
        mainThreadCalls.put("UiStateMenu.ACCEPT_CLICKED", new c_2(7));
        mainThreadCalls.put("UiStateMenu.CANCEL_CLICKED", new c_2(8));
        mainThreadCalls.put("LayerListSettings.SELECTED_LAYER", new g_2(8));
    }

    @Override
    public CallAction getInitCall() {
        // No call runs on init.
        return null;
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
