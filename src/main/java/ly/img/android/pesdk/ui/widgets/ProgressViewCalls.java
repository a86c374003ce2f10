/*
 * Maps ProgressState events to call actions on the main thread. It covers export start, progress
 * and finish, and loading start and finish, filled once by the static block. The synchronous and
 * worker-thread maps are never filled. A LayerRefreshAction serves as the init call. The maps and
 * the init call are static and shared by all instances, and each getter returns the live object
 * rather than a copy.
 */
package ly.img.android.pesdk.ui.widgets;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.decoder.sound.g_2;
import ly.img.android.pesdk.backend.decoder.sound.f_2;
import ly.img.android.pesdk.backend.layer.LayerRefreshAction;
import ly.img.android.pesdk.backend.layer.LayerUpdateAction;
import ly.img.android.pesdk.backend.layer.MenuStateListener;
import ly.img.android.pesdk.backend.layer.SynchronyCallHandler;
import model.CallRegistry;

public final class ProgressViewCalls implements CallRegistry {
  /* Synchron calls */
  public static final TreeMap<String, CallAction> synchronyCalls = new TreeMap<String, CallAction>();

  @Override
  public final Map<String, CallAction> getSynchronyCalls() {
    return synchronyCalls;
  }

  /* Ui-Thread calls */
  public static final TreeMap<String, CallAction> mainThreadCalls = new TreeMap<String, CallAction>();

  static {
    mainThreadCalls.put("ProgressState.EXPORT_FINISH", new f_2(13));
    // ProgressEventCalls has no entry for EXPORT_PROGRESS; only this registry reacts to it.
    mainThreadCalls.put("ProgressState.EXPORT_PROGRESS", new g_2(14));
    mainThreadCalls.put("ProgressState.EXPORT_START", new MenuStateListener(13));
    mainThreadCalls.put("ProgressState.LOADING_FINISH", new SynchronyCallHandler(13));
    mainThreadCalls.put("ProgressState.LOADING_START", new LayerUpdateAction(13));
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
  public static final LayerRefreshAction initCall = new LayerRefreshAction(13);

  @Override
  public final CallAction getInitCall() {
    return initCall;
  }
}
