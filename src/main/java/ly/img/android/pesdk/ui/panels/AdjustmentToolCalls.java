/*
 * Registers the adjustment panel's event handlers in three static maps, keyed by
 * "StateClass.EVENT" strings and split by where they run, plus one init call. The getters return
 * these same shared map objects, not copies. Only the main-thread map is filled here, for the
 * three history events and the color-adjustment revert. The synchronous and worker maps stay
 * empty.
 */
package ly.img.android.pesdk.ui.panels;

import java.util.Map;
import java.util.TreeMap;

import app.listener.IntCallEntry;
import model.CallRegistry;
import ly.img.android.pesdk.backend.layer.IndexedLayerCall;
import ly.img.android.pesdk.backend.layer.ReverseLayerCall;
import ly.img.android.pesdk.backend.layer.StateChangeHandler;
import ly.img.android.pesdk.backend.layer.StateChangeListener;

public final class AdjustmentToolCalls implements CallRegistry {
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
  public static final ReverseLayerCall initCall = new ReverseLayerCall(7);

  static {
    // Add Status Listener
    mainThreadCalls.put("HistoryState.UNDO", new IndexedLayerCall(8));
    // Each key maps to exactly one handler, so a second put with the same key would replace the
    // first.
    mainThreadCalls.put("HistoryState.REDO", new StateChangeHandler(7));
    mainThreadCalls.put("HistoryState.HISTORY_CREATED", new StateChangeListener(8));

    mainThreadCalls.put("ColorAdjustmentSettings.STATE_REVERTED", new IntCallEntry(10));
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

  @Override
  public final CallAction getInitCall() {
    return initCall;
  }
}
