/*
 * Static table of the video composition trim panel's event bindings: nine main-thread actions for
 * history, trim and video state events, one init action, and empty synchronous and worker-thread
 * maps. All are built once when the class loads and shared, and the getters return the stored
 * maps, not copies.
 */
package ly.img.android.pesdk.ui.panels;

import app.listener.IntCallEntry;
import java.util.Map;
import java.util.TreeMap;
import ly.img.android.pesdk.backend.decoder.sound.BackdropCall;
import ly.img.android.pesdk.backend.decoder.sound.BlendModeCall;
import ly.img.android.pesdk.backend.decoder.sound.EventDispatcher;
import ly.img.android.pesdk.backend.decoder.sound.PanelEventCall;
import ly.img.android.pesdk.backend.decoder.sound.SoundEventCall;
import ly.img.android.pesdk.backend.layer.IndexedLayerCall;
import ly.img.android.pesdk.backend.layer.ReverseLayerCall;
import ly.img.android.pesdk.backend.layer.StateChangeHandler;
import ly.img.android.pesdk.backend.layer.StateChangeListener;
import model.CallRegistry;
import model.CallRegistry.CallAction;

public final class VideoCompositionTrimCallRegistry implements CallRegistry
{
  public static final TreeMap<String, CallAction> synchronyCalls;
  public static final TreeMap<String, CallAction> mainThreadCalls;
  public static final EventDispatcher initCall;
  public static final TreeMap<String, CallAction> workerThreadCalls;

  static
  {
    // The synchronous map is created empty and never filled here.
    TreeMap<String, CallAction> treeMap = new TreeMap();
    synchronyCalls = treeMap;
    treeMap = new TreeMap();
    mainThreadCalls = treeMap;
    // Keys are compared as strings, so an event name must match exactly, including case, to find
    // its action.
    treeMap.put("HistoryState.HISTORY_CREATED", new IntCallEntry(14));
    mainThreadCalls.put("HistoryState.REDO", new StateChangeListener(12));
    mainThreadCalls.put("HistoryState.UNDO", new StateChangeHandler(11));
    mainThreadCalls.put("TrimSettings.END_TIME", new IndexedLayerCall(11));
    mainThreadCalls.put("TrimSettings.MUTE_STATE", new ReverseLayerCall(11));
    mainThreadCalls.put("TrimSettings.START_TIME", new SoundEventCall(11));
    mainThreadCalls.put("VideoState.PRESENTATION_TIME", new PanelEventCall(10));
    mainThreadCalls.put("VideoState.VIDEO_START", new BackdropCall(11));
    // Putting an existing key again would replace its action, since a TreeMap keeps one value per
    // key.
    mainThreadCalls.put("VideoState.VIDEO_STOP", new BlendModeCall(12));
    treeMap = new TreeMap();
    workerThreadCalls = treeMap;
    // This single init action is what getInitCall returns.
    initCall = new EventDispatcher(11);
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
