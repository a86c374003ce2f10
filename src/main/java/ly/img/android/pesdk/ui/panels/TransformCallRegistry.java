/*
 * Static table of the transform panel's event bindings: two main-thread actions keyed by
 * TransformSettings event names, one init action, and empty synchronous and worker-thread maps.
 * All are built once when the class loads, and the getters return them directly.
 */
package ly.img.android.pesdk.ui.panels;

import app.listener.IntCallEntry;
import java.util.Map;
import java.util.TreeMap;
import ly.img.android.pesdk.backend.layer.StateChangeHandler;
import ly.img.android.pesdk.backend.layer.StateChangeListener;
import model.CallRegistry;
import model.CallRegistry.CallAction;

public final class TransformCallRegistry implements CallRegistry
{
  public static final TreeMap<String, CallAction> synchronyCalls;
  public static final TreeMap<String, CallAction> mainThreadCalls;
  public static final StateChangeHandler initCall;
  public static final TreeMap<String, CallAction> workerThreadCalls;

  static
  {
    // The synchronous map is created but never filled here, so lookups in it find nothing.
    TreeMap<String, CallAction> treeMap = new TreeMap();
    synchronyCalls = treeMap;
    treeMap = new TreeMap();
    mainThreadCalls = treeMap;
    treeMap.put("TransformSettings.ASPECT", new IntCallEntry(13));
    mainThreadCalls.put("TransformSettings.HORIZONTAL_FLIP", new StateChangeListener(11));
    treeMap = new TreeMap();
    workerThreadCalls = treeMap;
    // This StateChangeHandler is the backend.layer class, unlike the app.listener one in
    // TextOptionCallRegistry.
    initCall = new StateChangeHandler(10);
  }

  @Override
  public final Map<String, CallAction> getSynchronyCalls()
  {
    return synchronyCalls;
  }

  @Override
  public final Map<String, CallAction> getMainThreadCalls()
  {
    return mainThreadCalls;
  }

  @Override
  public final CallAction getInitCall()
  {
    return initCall;
  }

  @Override
  public final Map<String, CallAction> getWorkerThreadCalls()
  {
    return workerThreadCalls;
  }
}
