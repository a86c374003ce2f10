/*
 * Registers the brush panel's event handlers in three static maps, plus an init call and a shared
 * BrushStateSaver. The maps are keyed by "StateClass.EVENT" strings and split by the thread the
 * handlers run on. One handler runs synchronously on layer touch end. Main-thread handlers cover
 * history undo, redo and creation, brush color, the selected layer and the layer list. The worker
 * map stays empty. Every field is static, so all instances share the same maps.
 */
package ly.img.android.pesdk.ui.panels;

import java.util.Map;
import java.util.TreeMap;

import model.CallRegistry;
import ly.img.android.pesdk.backend.decoder.sound.BlendModeCall;
import ly.img.android.pesdk.backend.decoder.sound.EventDispatcher;
import ly.img.android.pesdk.backend.decoder.sound.PanelEventCall;
import ly.img.android.pesdk.backend.decoder.sound.RedoEventCall;
import ly.img.android.pesdk.backend.decoder.sound.g_2;
import ly.img.android.pesdk.backend.decoder.sound.f_2;
import ly.img.android.pesdk.backend.layer.MenuStateListener;
import ly.img.android.pesdk.backend.layer.SynchronyCallHandler;

public final class BrushToolCalls implements CallRegistry {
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
  public static final SynchronyCallHandler initCall = new SynchronyCallHandler(7);

  static {
    // Add Status Listener
    synchronyCalls.put("EditorShowState.LAYER_TOUCH_END", new PanelEventCall(6));

    mainThreadCalls.put("HistoryState.UNDO", new f_2(9));
    mainThreadCalls.put("HistoryState.REDO", new RedoEventCall(8));
    mainThreadCalls.put("HistoryState.HISTORY_CREATED", new BlendModeCall(8));
    mainThreadCalls.put("BrushSettings.COLOR", new EventDispatcher(8));

    mainThreadCalls.put("LayerListSettings.SELECTED_LAYER", new MenuStateListener(8));
    mainThreadCalls.put("LayerListSettings.LAYER_LIST", new g_2(9));
  }

  /**
   * One stateless saver instance, shared by every use of this registry.
   */
  public static final BrushStateSaver brushStateSaver = new BrushStateSaver();

  /**
   * Returns the static map itself, so any change made through it is seen by every caller.
   */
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

  @Override
  public final CallAction getInitCall() {
    return initCall;
  }
}
