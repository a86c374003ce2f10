/*
 * Follows the same layout as LayerMainThreadCalls, but here the transformation key is in the
 * synchrony map with an EventDispatcher, and the init call is an f_2.
 */
package ly.img.android.pesdk.backend.layer.base;

import java.util.Map;
import java.util.TreeMap;

import model.CallRegistry;
import model.CallRegistry.CallAction;
import ly.img.android.pesdk.backend.decoder.sound.EventDispatcher;
import ly.img.android.pesdk.backend.decoder.sound.f_2;

public final class LayerSynchronyCalls implements CallRegistry {


  /**
   * These static maps are shared by all instances and returned as they are, not copied.
   */
  public static final TreeMap<String, CallAction> synchronyCalls = new TreeMap<>();
  public static final TreeMap<String, CallAction> mainThreadCalls = new TreeMap<>();
  public static final TreeMap<String, CallAction> workerThreadCalls = new TreeMap<>();
  public static final f_2 initCall = new f_2(2);

  static {
    synchronyCalls.put("EditorShowState.TRANSFORMATION", new EventDispatcher(2));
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

  @Override
  public CallAction getInitCall() {
    return initCall;
  }
}
