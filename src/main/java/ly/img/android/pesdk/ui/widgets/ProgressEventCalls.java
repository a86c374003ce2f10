/*
 * Maps the export and loading start and finish events of ProgressState to call actions. These sit
 * in the main-thread map, which the static block fills once; the synchronous and worker-thread
 * maps stay empty. A SoundEventCall serves as the init call. All maps and the init call are
 * static, so every instance of this registry shares them, and the getters return those same
 * objects.
 */
package ly.img.android.pesdk.ui.widgets;

import java.util.Map;
import java.util.TreeMap;

import model.CallRegistry;
import ly.img.android.pesdk.backend.decoder.sound.SoundEventCall;
import ly.img.android.pesdk.backend.layer.IndexedLayerCall;
import ly.img.android.pesdk.backend.layer.ReverseLayerCall;
import ly.img.android.pesdk.backend.layer.StateChangeHandler;
import ly.img.android.pesdk.backend.layer.StateChangeListener;

public final class ProgressEventCalls implements CallRegistry {
  /* Synchron calls */
  public static final TreeMap<String, CallAction> synchronyCalls = new TreeMap<String, CallAction>();

  @Override
  public final Map<String, CallAction> getSynchronyCalls() {
    return synchronyCalls;
  }

  /* Ui-Thread calls */
  public static final TreeMap<String, CallAction> mainThreadCalls = new TreeMap<String, CallAction>();

  static {
    // Each of the four events gets its own handler object; keys are plain strings in the form
    // State.EVENT.
    mainThreadCalls.put("ProgressState.EXPORT_FINISH", new StateChangeListener(13));
    mainThreadCalls.put("ProgressState.EXPORT_START", new StateChangeHandler(12));
    mainThreadCalls.put("ProgressState.LOADING_FINISH", new IndexedLayerCall(12));
    mainThreadCalls.put("ProgressState.LOADING_START", new ReverseLayerCall(12));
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
  public static final SoundEventCall initCall = new SoundEventCall(12);

  /**
   * Returns the one static instance, whichever registry object is asked.
   */
  @Override
  public final CallAction getInitCall() {
    return initCall;
  }
}
