/*
 * Registers the calls for a layer by thread. Only the main-thread map gets an entry: a
 * BackdropCall under the transformation event key. The synchrony and worker maps stay empty, and
 * the init call is a BlendModeCall.
 */
package ly.img.android.pesdk.backend.layer.base;

import java.util.Map;
import java.util.TreeMap;

import model.CallRegistry;
import model.CallRegistry.CallAction;
import ly.img.android.pesdk.backend.decoder.sound.BackdropCall;
import ly.img.android.pesdk.backend.decoder.sound.BlendModeCall;

public final class LayerMainThreadCalls implements CallRegistry {


  /**
   * These maps are static, so every instance shares them. The getters return the maps themselves,
   * so a change made through one instance shows in all of them.
   */
  public final static TreeMap<String, CallAction> synchronyCalls = new TreeMap<>();
  public final static TreeMap<String, CallAction> mainThreadCalls = new TreeMap<>();
  public final static TreeMap<String, CallAction> workerThreadCalls = new TreeMap<>();
  public static final BlendModeCall initCall = new BlendModeCall(2);

  static {
    mainThreadCalls.put("EditorShowState.TRANSFORMATION", new BackdropCall(2));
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
