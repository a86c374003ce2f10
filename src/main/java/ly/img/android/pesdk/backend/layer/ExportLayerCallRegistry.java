/*
 * Registers the export and overlay callbacks under "Class.EVENT" names. Five overlay and export
 * events go into the synchronous map, and each action is built with id 1. The main-thread and
 * worker-thread maps are created empty, and the init call is a g_2 built with id 1. All maps are
 * static TreeMaps filled once in the static initializer, so their keys iterate in sorted order.
 */
package ly.img.android.pesdk.backend.layer;

import java.util.Map;
import java.util.TreeMap;

import model.CallRegistry;

import ly.img.android.pesdk.backend.decoder.sound.BackdropCall;
import ly.img.android.pesdk.backend.decoder.sound.BlendModeCall;
import ly.img.android.pesdk.backend.decoder.sound.EventDispatcher;
import ly.img.android.pesdk.backend.decoder.sound.PanelEventCall;
import ly.img.android.pesdk.backend.decoder.sound.g_2;
import ly.img.android.pesdk.backend.decoder.sound.f_2;

public final class ExportLayerCallRegistry implements CallRegistry {
    public static final g_2 initCall;
    public static final TreeMap<String, CallRegistry.CallAction> mainThreadCalls;
    /**
     * This map is created by its own field initializer, which runs before the static block below,
     * so the puts in that block land in this map.
     */
    public static final TreeMap<String, CallRegistry.CallAction> synchronyCalls = new TreeMap<>();
    public static final TreeMap<String, CallRegistry.CallAction> workerThreadCalls;

    @Override
    public final CallRegistry.CallAction getInitCall() {
        return initCall;
    }

    @Override
    public final Map<String, CallRegistry.CallAction> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public final Map<String, CallRegistry.CallAction> getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override
    public final Map<String, CallRegistry.CallAction> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    static {
        synchronyCalls.put("EditorSaveState.EXPORT_DONE", new PanelEventCall(1));
        synchronyCalls.put("OverlaySettings.BACKDROP", new BackdropCall(1));
        synchronyCalls.put("OverlaySettings.BLEND_MODE", new BlendModeCall(1));
        synchronyCalls.put("OverlaySettings.INTENSITY", new EventDispatcher(1));
        synchronyCalls.put("OverlaySettings.STATE_REVERTED", new f_2(1));
        // The main-thread and worker-thread maps get no entries, so only synchronous calls and the
        // init call are registered here.
        mainThreadCalls = new TreeMap<>();
        workerThreadCalls = new TreeMap<>();
        initCall = new g_2(1);
    }
}
