package ly.img.android.pesdk.backend.operator.rox;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.decoder.sound.EventDispatcher;
import ly.img.android.pesdk.backend.decoder.sound.g_2;
import ly.img.android.pesdk.backend.layer.LayerUpdateAction;
import ly.img.android.pesdk.backend.layer.MenuStateListener;
import ly.img.android.pesdk.backend.layer.SynchronyCallHandler;
import model.CallRegistry;

/**
 * Event table of the layer combination, written from the calls that name it: a canvas mode, history,
 * layer list, layer preview or transformation change marks the operation dirty (LayerUpdateAction 3,
 * which checks these five events, is its init call).
 */
public final class LayerCombineCallRegistry implements CallRegistry {
    /**
     * The tables are static, so every instance shares them. Only the synchronous table is filled;
     * the main-thread and worker-thread tables stay empty.
     */
    public static final TreeMap<String, CallAction> synchronyCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> mainThreadCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> workerThreadCalls = new TreeMap<>();
    /**
     * Not put under any event: only getInitCall hands it out.
     */
    public static final LayerUpdateAction initCall = new LayerUpdateAction(3);

    static {
        // Keys are "State.EVENT" strings, kept in sorted order by the TreeMap. A second put with
        // the same key replaces the first action.
        synchronyCalls.put("EditorShowState.CANVAS_MODE", new EventDispatcher(4));
        // Each event gets its own action instance, even where two share a class.
        synchronyCalls.put("HistoryState.HISTORY_CREATED", new ly.img.android.pesdk.backend.decoder.sound.f_2(5));
        synchronyCalls.put("LayerListSettings.LAYER_LIST", new g_2(4));
        synchronyCalls.put("LayerListSettings.PREVIEW_DIRTY", new MenuStateListener(3));
        synchronyCalls.put("TransformSettings.TRANSFORMATION", new SynchronyCallHandler(3));
    }

    @Override
    public final CallAction getInitCall() {
        return initCall;
    }

    @Override
    public final Map<String, CallAction> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public final Map<String, CallAction> getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override
    public final Map<String, CallAction> getWorkerThreadCalls() {
        return workerThreadCalls;
    }
}
