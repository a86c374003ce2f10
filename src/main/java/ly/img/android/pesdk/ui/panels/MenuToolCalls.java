/*
 * Registers the menu panel's event handlers in three static maps keyed by "StateClass.EVENT"
 * strings, plus an init call and one shared MenuVisibilityListener. Only main-thread handlers are
 * registered. They cover tool-stack changes, video start and stop, background-removal support and
 * removal, trim mute state, and the three history events. The synchronous and worker maps stay
 * empty. Every field is static, so all instances share them.
 */
package ly.img.android.pesdk.ui.panels;

import java.util.Map;
import java.util.TreeMap;

import app.listener.FilterInitCall;
import app.listener.IntCallEntry;
import model.CallRegistry;
import ly.img.android.pesdk.backend.decoder.sound.BackdropCall;
import ly.img.android.pesdk.backend.decoder.sound.BlendModeCall;
import ly.img.android.pesdk.backend.decoder.sound.EventDispatcher;
import ly.img.android.pesdk.backend.decoder.sound.PanelEventCall;
import ly.img.android.pesdk.backend.decoder.sound.SoundEventCall;
import ly.img.android.pesdk.backend.layer.IndexedLayerCall;
import ly.img.android.pesdk.backend.layer.ReverseLayerCall;
import ly.img.android.pesdk.backend.layer.StateChangeHandler;
import ly.img.android.pesdk.backend.layer.StateChangeListener;

public final class MenuToolCalls implements CallRegistry {
  /**
   * These methods are called synchronously after state changes.
   */
  public static final TreeMap<String, CallAction> synchronyCalls = new TreeMap<>();
  /**
   * These are the main-thread calls.
   */
  public static final TreeMap<String, CallAction> mainThreadCalls = new TreeMap<>();
  /**
   * These methods are running on worker threads.
   */
  public static final TreeMap<String, CallAction> workerThreadCalls = new TreeMap<>();
  /**
   * This is the init call.
   */
  public static final app.listener.StateChangeHandler initCall = new app.listener.StateChangeHandler(8);
  /**
   * Shared handler that MenuRegisterTask dispatches to show or hide a panel's quick-option list.
   * It holds no state, so one instance serves all panels.
   */
  public static final MenuVisibilityListener menuVisibilityListener = new MenuVisibilityListener();

  static {
    // Add Status Listener
    // Kind 9 of EventDispatcher is the text option panel's init call; the menu's is BackdropCall's.
    mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED", new BackdropCall(9));
    mainThreadCalls.put("VideoState.VIDEO_START", new BlendModeCall(9));
    mainThreadCalls.put("VideoState.VIDEO_STOP", new FilterInitCall(8));
    mainThreadCalls.put("BackgroundRemovalState.IS_SUPPORTED", new StateChangeListener(9));
    mainThreadCalls.put("BackgroundRemovalState.IS_UNSUPPORTED", new StateChangeHandler(8));
    mainThreadCalls.put("TrimSettings.MUTE_STATE", new PanelEventCall(7));

    mainThreadCalls.put("HistoryState.UNDO", new SoundEventCall(8));
    mainThreadCalls.put("HistoryState.REDO", new ReverseLayerCall(8));
    mainThreadCalls.put("HistoryState.HISTORY_CREATED", new IndexedLayerCall(9));

    mainThreadCalls.put("BackgroundRemovalSettings.REMOVE_BACKGROUND", new IntCallEntry(11));
  }

  @Override
  public final Map<String, CallAction> getSynchronyCalls() {
    return synchronyCalls;
  }

  @Override
  public final Map<String, CallAction> getMainThreadCalls() {
    return mainThreadCalls;
  }

  @Override
  public final Map<String, CallAction> getWorkerThreadCalls() {
    return workerThreadCalls;
  }

  /**
   * Returns the same static init call object for every instance.
   */
  @Override
  public final CallAction getInitCall() {
    return initCall;
  }
}
