/*
 * Holds shared, static tables that map state event names to call actions, split by the thread each
 * runs on, plus one init call. The getters return these same map objects, so every instance shares
 * them. Two tasks carry a ColorViewHolder and forward a pipette position or color change to it
 * when run.
 */
package ly.img.android.pesdk.ui.viewholder;

import model.CallRegistry;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.layer.SynchronyCallHandler;
import ly.img.android.pesdk.backend.layer.LayerRefreshAction;
import ly.img.android.pesdk.backend.layer.LayerUpdateAction;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Registry of the color pipette state calls handled by {@link ColorViewHolder}.
 */
public final class StateCallRegistry implements CallRegistry {
  /**
   * Nothing is put into this map in the shown code, so it stays empty.
   */
  public static final TreeMap<String, CallRegistry.CallAction> synchronyCalls = new TreeMap<String, CallRegistry.CallAction>();
  public static final TreeMap<String, CallRegistry.CallAction> mainThreadCalls = new TreeMap<String, CallRegistry.CallAction>();
  public static final TreeMap<String, CallRegistry.CallAction> workerThreadCalls;
  public static final LayerRefreshAction initCall;

  static {
    // Both pipette events, position and smooth color, run on the main thread with actions built
    // from the same number 12.
    mainThreadCalls.put("ColorPipetteState.POSITION", new SynchronyCallHandler(12));
    mainThreadCalls.put("ColorPipetteState.SMOOTH_COLOR", new LayerUpdateAction(12));
    // The worker-thread map is created empty and receives no entries.
    workerThreadCalls = new TreeMap<String, CallRegistry.CallAction>();
    initCall = new LayerRefreshAction(12);
  }

  @Override
  public CallRegistry.CallAction getInitCall() {
    return initCall;
  }

  @Override
  public Map<String, CallRegistry.CallAction> getSynchronyCalls() {
    // The live static map is returned, not a copy, so changes made through it affect every caller.
    return synchronyCalls;
  }

  @Override
  public Map<String, CallRegistry.CallAction> getMainThreadCalls() {
    return mainThreadCalls;
  }

  @Override
  public Map<String, CallRegistry.CallAction> getWorkerThreadCalls() {
    return workerThreadCalls;
  }

  /**
   * Forwards a pipette position change to the view holder.
   */
  public static final class ColorPositionTask extends ThreadUtils.ThreadTask {
    /**
     * The task holds a direct reference to the view holder for as long as the task itself is kept.
     */
    public final ColorViewHolder viewHolder;

    public ColorPositionTask(final ColorViewHolder viewHolder) {
      this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
      viewHolder.onPositionChanged();
    }
  }

  /**
   * Forwards a pipette color value change to the view holder.
   */
  public static final class ColorValueTask extends ThreadUtils.ThreadTask {
    public final ColorViewHolder viewHolder;

    public ColorValueTask(final ColorViewHolder viewHolder) {
      this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
      // The view holder's own checks decide whether anything changes: it acts only when it is
      // selected, attached and holds a pipette item.
      viewHolder.onColorValueChanged();
    }
  }
}
