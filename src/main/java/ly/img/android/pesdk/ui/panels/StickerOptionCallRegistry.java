package ly.img.android.pesdk.ui.panels;

import app.listener.IntCallEntry;
import listener.LayerEventCall;
import java.util.Map;
import java.util.TreeMap;
import ly.img.android.pesdk.backend.decoder.sound.PanelEventCall;
import ly.img.android.pesdk.backend.decoder.sound.SoundEventCall;
import ly.img.android.pesdk.backend.decoder.sound.g_2;
import ly.img.android.pesdk.backend.decoder.sound.f_2;
import ly.img.android.pesdk.backend.layer.IndexedLayerCall;
import ly.img.android.pesdk.backend.layer.LayerRefreshAction;
import ly.img.android.pesdk.backend.layer.LayerUpdateAction;
import ly.img.android.pesdk.backend.layer.MainThreadCallHandler;
import ly.img.android.pesdk.backend.layer.MenuStateListener;
import ly.img.android.pesdk.backend.layer.ReverseLayerCall;
import ly.img.android.pesdk.backend.layer.StateChangeHandler;
import ly.img.android.pesdk.backend.layer.StateChangeListener;
import ly.img.android.pesdk.backend.layer.SynchronyCallHandler;
import model.CallRegistry;
import model.CallRegistry.CallAction;

/**
 * Routes named state events for the sticker option panel to actions, grouped by the thread they
 * run on. The tables are filled once in the static block and shared by every instance.
 */
public final class StickerOptionCallRegistry implements CallRegistry
{
  /**
   * Shared callback instances, so every panel uses the same objects; the register task enqueues
   * refreshCallback as its delayed call.
   */
  public static final StickerVisibilityUpdater refreshCallback = new StickerVisibilityUpdater();
  public static final StickerLocalStateSaver historyCallback = new StickerLocalStateSaver();
  public static final TreeMap<String, CallAction> synchronyCalls;
  public static final TreeMap<String, CallAction> mainThreadCalls;
  public static final MainThreadCallHandler initCall;
  public static final TreeMap<String, CallAction> workerThreadCalls;

  /**
   * Each TreeMap keeps its keys sorted, so lookups and iteration follow key order, not insertion
   * order. A second put with an existing key replaces the earlier action.
   */
  static
  {
    TreeMap<String, CallAction> treeMap = new TreeMap();
    synchronyCalls = treeMap;
    // Events in synchronyCalls are handled in the caller's flow rather than posted to another
    // thread.
    treeMap.put("EditorShowState.LAYER_TOUCH_END", new LayerEventCall(9));
    synchronyCalls.put("LayerListSettings.RESELECTED_LAYER", new IntCallEntry(12));
    treeMap = new TreeMap();
    // Every history event, undo and redo included, needs an entry here, or the panel misses that
    // change.
    mainThreadCalls = treeMap;
    treeMap.put("HistoryState.HISTORY_CREATED", new StateChangeListener(10));
    mainThreadCalls.put("HistoryState.REDO", new StateChangeHandler(9));
    mainThreadCalls.put("HistoryState.UNDO", new IndexedLayerCall(10));
    mainThreadCalls.put("ImageStickerLayerSettings.BG_REMOVAL_SUPPORTED", new ReverseLayerCall(9));
    mainThreadCalls.put("ImageStickerLayerSettings.BG_REMOVAL_UNSUPPORTED", new SoundEventCall(9));
    mainThreadCalls.put("ImageStickerLayerSettings.CONFIG", new PanelEventCall(8));
    mainThreadCalls.put("ImageStickerLayerSettings.REMOVE_BACKGROUND", new f_2(10));
    mainThreadCalls.put("ImageStickerLayerSettings.SpriteLayer.COLORIZE_COLOR", new g_2(10));
    mainThreadCalls.put("ImageStickerLayerSettings.SpriteLayer.SOLID_COLOR", new MenuStateListener(9));
    mainThreadCalls.put("LayerListSettings.LAYER_LIST", new SynchronyCallHandler(8));
    mainThreadCalls.put("LayerListSettings.SELECTED_LAYER", new LayerUpdateAction(8));
    mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED", new LayerRefreshAction(8));
    // No events are handled on a worker thread for this panel, so the map stays empty.
    treeMap = new TreeMap();
    workerThreadCalls = treeMap;
    // Action run once when the panel is first bound, before any event arrives.
    initCall = new MainThreadCallHandler(7);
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
