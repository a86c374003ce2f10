package ly.img.android.pesdk.ui.panels;

import app.listener.FilterInitCall;
import listener.LayerEventCall;
import java.util.Map;
import java.util.TreeMap;
import ly.img.android.pesdk.backend.decoder.sound.BlendModeCall;
import ly.img.android.pesdk.backend.decoder.sound.EventDispatcher;
import ly.img.android.pesdk.backend.decoder.sound.g_2;
import ly.img.android.pesdk.backend.layer.LayerRefreshAction;
import ly.img.android.pesdk.backend.layer.LayerUpdateAction;
import ly.img.android.pesdk.backend.layer.MainThreadCallHandler;
import ly.img.android.pesdk.backend.layer.MenuStateListener;
import ly.img.android.pesdk.backend.layer.SynchronyCallHandler;
import model.CallRegistry;
import model.CallRegistry.CallAction;

/**
 * Event routing table for the text option panel, built once in the static block and shared across
 * instances.
 */
public final class TextOptionCallRegistry implements CallRegistry
{
  /**
   * The register task enqueues the visibility updater; a layer touch end, the local state saver.
   */
  public static final TextOptionVisibilityUpdater historyCallback = new TextOptionVisibilityUpdater();
  public static final TextOptionLocalStateSaver refreshCallback = new TextOptionLocalStateSaver();
  public static final TreeMap<String, CallAction> synchronyCalls;
  public static final TreeMap<String, CallAction> mainThreadCalls;
  public static final EventDispatcher initCall;
  public static final TreeMap<String, CallAction> workerThreadCalls;

  static
  {
    TreeMap<String, CallAction> treeMap = new TreeMap();
    synchronyCalls = treeMap;
    // Layer touch end and config changes are handled synchronously.
    treeMap.put("EditorShowState.LAYER_TOUCH_END", new g_2(11));
    synchronyCalls.put("TextLayerSettings.CONFIG", new MenuStateListener(10));
    treeMap = new TreeMap();
    mainThreadCalls = treeMap;
    // A double tap on a layer is handled on the main thread, together with history and layer list
    // changes.
    treeMap.put("EditorShowState.LAYER_DOUBLE_TAPPED", new SynchronyCallHandler(9));
    mainThreadCalls.put("HistoryState.HISTORY_CREATED", new LayerUpdateAction(9));
    mainThreadCalls.put("HistoryState.REDO", new LayerRefreshAction(9));
    mainThreadCalls.put("HistoryState.UNDO", new MainThreadCallHandler(8));
    mainThreadCalls.put("LayerListSettings.LAYER_LIST", new FilterInitCall(9));
    mainThreadCalls.put("LayerListSettings.SELECTED_LAYER", new LayerEventCall(10));
    mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED", new BlendModeCall(10));
    // Empty: no worker thread handlers exist for this panel.
    treeMap = new TreeMap();
    workerThreadCalls = treeMap;
    initCall = new EventDispatcher(9);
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
