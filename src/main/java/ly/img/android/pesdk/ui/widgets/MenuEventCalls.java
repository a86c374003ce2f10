/*
 * Maps named UiStateMenu events to call actions for the CallRegistry getters. The actions are
 * grouped as synchronous, main-thread and worker-thread maps, plus one init call. Only the
 * main-thread map gets entries, filled once by the static block; the synchronous and worker maps
 * stay empty. Every map and the init call are static, so all instances share them, and each getter
 * returns the live map itself.
 */
package ly.img.android.pesdk.ui.widgets;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.decoder.sound.BackdropCall;
import ly.img.android.pesdk.backend.decoder.sound.BlendModeCall;
import ly.img.android.pesdk.backend.decoder.sound.EventDispatcher;
import ly.img.android.pesdk.backend.decoder.sound.PanelEventCall;
import model.CallRegistry;

public final class MenuEventCalls implements CallRegistry {
  /* Synchron calls */
  public static final TreeMap<String, CallAction> synchronyCalls = new TreeMap<String, CallAction>();

  @Override
  public final Map<String, CallAction> getSynchronyCalls() {
    return synchronyCalls;
  }

  /* Ui-Thread calls */
  public static final TreeMap<String, CallAction> mainThreadCalls = new TreeMap<String, CallAction>();

  static {
    // TreeMap keeps these event keys in sorted order, whatever order they are put in.
    mainThreadCalls.put("UiStateMenu.ENTER_TOOL", new PanelEventCall(11));
    mainThreadCalls.put("UiStateMenu.LEAVE_AND_REVERT_TOOL", new BackdropCall(12));
    mainThreadCalls.put("UiStateMenu.LEAVE_TOOL", new BlendModeCall(13));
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
  public static final EventDispatcher initCall = new EventDispatcher(12);

  @Override
  public final CallAction getInitCall() {
    return initCall;
  }
}
