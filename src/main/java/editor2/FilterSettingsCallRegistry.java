/*
 * Builds static tables once, at class load, mapping setting names to call actions grouped by how
 * they run, and exposes them through the CallRegistry getters. Only the synchronous table gets
 * entries, for the filter and intensity settings; the main-thread and worker-thread tables stay
 * empty. Every instance returns the same shared maps and the same init action.
 */
package editor2;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.decoder.sound.f_2;
import ly.img.android.pesdk.backend.decoder.sound.g_2;
import model.CallRegistry;

public final class FilterSettingsCallRegistry implements CallRegistry {
    public static final TreeMap<String, CallAction> synchronyCalls;
    public static final TreeMap<String, CallAction> mainThreadCalls;
    public static final TreeMap<String, CallAction> workerThreadCalls;
    public static final ly.img.android.pesdk.backend.layer.MenuStateListener initCall;

    static {
        // Initialize the maps
        synchronyCalls = new TreeMap<>();
        mainThreadCalls = new TreeMap<>();
        workerThreadCalls = new TreeMap<>();

        // TreeMap iterates these keys in sorted order.
        synchronyCalls.put("FilterSettings.FILTER", new f_2(4));
        synchronyCalls.put("FilterSettings.INTENSITY", new g_2(3));

        initCall = new ly.img.android.pesdk.backend.layer.MenuStateListener(2);
    }

    @Override
    public final Map<String, CallAction> getSynchronyCalls() { return synchronyCalls; }

    @Override
    public final Map<String, CallAction> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public final Map<String, CallAction> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    @Override
    public final CallAction getInitCall() {
        return initCall;
    }
}
