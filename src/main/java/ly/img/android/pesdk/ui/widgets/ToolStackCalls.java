/*
 * Maps the UiStateMenu tool-stack-changed event to a MainThreadCallHandler in the main-thread map.
 * The synchronous and worker-thread maps stay empty. A FilterInitCall serves as the init call. All
 * maps and the init call are static, so every instance shares them, and the getters return those
 * live objects.
 */
package ly.img.android.pesdk.ui.widgets;

import java.util.Map;
import java.util.TreeMap;

import app.listener.FilterInitCall;
import ly.img.android.pesdk.backend.layer.MainThreadCallHandler;
import model.CallRegistry;

public final class ToolStackCalls implements CallRegistry {
  /* Synchron calls */
  public static final TreeMap<String, CallAction> synchronyCalls = new TreeMap<String, CallAction>();

  @Override
  public final Map<String, CallAction> getSynchronyCalls() {
    return synchronyCalls;
  }

  /* Ui-Thread calls */
  public static final TreeMap<String, CallAction> mainThreadCalls = new TreeMap<String, CallAction>();

  static {
    mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED", new MainThreadCallHandler(12));
  }

  @Override
  public final Map<String, CallAction> getMainThreadCalls() {
    return mainThreadCalls;
  }

  /* Worker-Thread calls */
  public static final TreeMap<String, CallAction> workerThreadCalls = new TreeMap<String, CallAction>();

  @Override
  public final Map<String, CallAction> getWorkerThreadCalls() {
    return workerThreadCalls;
  }

  /* Init call */
  public static final FilterInitCall initCall = new FilterInitCall(12);

  @Override
  public final CallAction getInitCall() {
    return initCall;
  }
}
