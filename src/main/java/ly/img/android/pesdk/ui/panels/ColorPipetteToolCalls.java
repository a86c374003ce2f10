package ly.img.android.pesdk.ui.panels;

import java.util.Map;
import java.util.TreeMap;

import model.CallRegistry;
import ly.img.android.pesdk.backend.layer.LayerRefreshAction;
import ly.img.android.pesdk.backend.layer.LayerUpdateAction;

/**
 * Event registry for the color pipette. Only the pipette color change is handled, on the main
 * thread.
 */
public final class ColorPipetteToolCalls implements CallRegistry {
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
  public static final LayerRefreshAction initCall = new LayerRefreshAction(7);

  static {
    // Each pipette color change updates the layer display.
    mainThreadCalls.put("ColorPipetteState.COLOR", new LayerUpdateAction(7));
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
