package duration;

import java.util.Map;
import java.util.TreeMap;

import app.listener.StateChangeHandler;
import ly.img.android.pesdk.backend.decoder.sound.EventDispatcher;
import ly.img.android.pesdk.backend.decoder.sound.f_2;
import ly.img.android.pesdk.backend.decoder.sound.g_2;
import ly.img.android.pesdk.backend.layer.IndexedLayerCall;
import ly.img.android.pesdk.backend.layer.LayerRefreshAction;
import ly.img.android.pesdk.backend.layer.LayerUpdateAction;
import ly.img.android.pesdk.backend.layer.MainThreadCallHandler;
import ly.img.android.pesdk.backend.layer.MenuStateListener;
import ly.img.android.pesdk.backend.layer.StateChangeListener;
import ly.img.android.pesdk.backend.layer.SynchronyCallHandler;
import model.CallRegistry;
import ui.menu.actions.ToolItemCallback;

/**
 * Event routing for the sprite duration panel: a play start or stop updates its slider at once,
 * history and playback changes refresh its quick options on the main thread, and a change of the
 * layer's time range saves a local history step (delayed, so one drag gives one step).
 */
public final class SpriteDurationCallRegistry implements CallRegistry {

    /**
     * Single handler instance that saves the panel's local step.
     */
    public static final ToolItemCallback toolItemCallback = new ToolItemCallback(1);

    /**
     * Keys are event names; TreeMap keeps lookups and iteration in sorted key order.
     */
    public final static TreeMap<String, CallAction> synchronyCalls = new TreeMap<>();
    /**
     * Getters hand out these static maps themselves, so every instance shares the same entries.
     */
    public final static TreeMap<String, CallAction> mainThreadCalls = new TreeMap<>();
    /**
     * Stays empty: none of this panel's events is routed to a worker thread.
     */
    public final static TreeMap<String, CallAction> workerThreadCalls = new TreeMap<>();

    static {
        // An event name may sit in several maps: a play start is handled here at once and again on
        // the main thread below.
        synchronyCalls.put("VideoState.VIDEO_START", new StateChangeListener(16));
        // Written in full because app.listener.StateChangeHandler, imported above, takes the short
        // name for the TEXT START_TIME entry.
        synchronyCalls.put("VideoState.VIDEO_STOP", new ly.img.android.pesdk.backend.layer.StateChangeHandler(15));
        mainThreadCalls.put("HistoryState.HISTORY_CREATED", new IndexedLayerCall(15));
        mainThreadCalls.put("HistoryState.REDO", new MenuStateListener(15));
        mainThreadCalls.put("HistoryState.UNDO", new EventDispatcher(14));
        mainThreadCalls.put("VideoState.VIDEO_START", new f_2(15));
        mainThreadCalls.put("VideoState.VIDEO_STOP", new g_2(16));
        mainThreadCalls.put("ImageStickerLayerSettings.SpriteLayer.END_TIME", new LayerRefreshAction(15));
        mainThreadCalls.put("ImageStickerLayerSettings.SpriteLayer.START_TIME", new LayerUpdateAction(14));
        mainThreadCalls.put("TextLayerSettings.SpriteLayer.END_TIME", new MainThreadCallHandler(14));
        mainThreadCalls.put("TextLayerSettings.SpriteLayer.START_TIME", new StateChangeHandler(15));
    }

    /**
     * One shared instance, returned by getInitCall.
     */
    public final static SynchronyCallHandler initCall = new SynchronyCallHandler(15);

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
