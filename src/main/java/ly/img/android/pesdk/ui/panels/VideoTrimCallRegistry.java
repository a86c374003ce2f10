/*
 * Static table of the video trim panel's event bindings: six main-thread actions for load, trim
 * and video state events, one init action, and empty synchronous and worker-thread maps. All are
 * built once when the class loads, and the getters return the shared maps themselves.
 */
package ly.img.android.pesdk.ui.panels;

import java.util.Map;
import java.util.TreeMap;
import ly.img.android.pesdk.backend.decoder.sound.g_2;
import ly.img.android.pesdk.backend.decoder.sound.f_2;
import ly.img.android.pesdk.backend.layer.LayerRefreshAction;
import ly.img.android.pesdk.backend.layer.LayerUpdateAction;
import ly.img.android.pesdk.backend.layer.MainThreadCallHandler;
import ly.img.android.pesdk.backend.layer.MenuStateListener;
import ly.img.android.pesdk.backend.layer.SynchronyCallHandler;
import model.CallRegistry;
import model.CallRegistry.CallAction;

public final class VideoTrimCallRegistry implements CallRegistry
{
  public static final TreeMap<String, CallAction> synchronyCalls;
  public static final TreeMap<String, CallAction> mainThreadCalls;
  public static final MainThreadCallHandler initCall;
  public static final TreeMap<String, CallAction> workerThreadCalls;

  static
  {
    TreeMap<String, CallAction> treeMap = new TreeMap();
    // The synchronous map is assigned but left empty.
    synchronyCalls = treeMap;
    treeMap = new TreeMap();
    mainThreadCalls = treeMap;
    // Keys are exact strings; a binding is found only when the event name matches character for
    // character.
    treeMap.put("LoadState.SOURCE_INFO", new f_2(12));
    mainThreadCalls.put("TrimSettings.END_TIME", new g_2(13));
    mainThreadCalls.put("TrimSettings.START_TIME", new MenuStateListener(12));
    mainThreadCalls.put("VideoState.PRESENTATION_TIME", new SynchronyCallHandler(11));
    mainThreadCalls.put("VideoState.VIDEO_START", new LayerUpdateAction(11));
    mainThreadCalls.put("VideoState.VIDEO_STOP", new LayerRefreshAction(11));
    // The worker-thread map stays empty but is never null.
    treeMap = new TreeMap();
    workerThreadCalls = treeMap;
    initCall = new MainThreadCallHandler(10);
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
    // Returns the shared static map, so any change to it is visible to every user of this
    // registry.
    return workerThreadCalls;
  }
}
