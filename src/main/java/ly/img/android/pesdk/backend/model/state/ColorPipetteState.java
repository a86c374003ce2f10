/*
 * State of the color pipette UI layer. It holds the pipette position, a source and a result bitmap
 * each with its own lock, and the current and picked colors. A worker queue delivers events to
 * onChanged, which confirms the current color as the picked one when this layer is active.
 */
package ly.img.android.pesdk.backend.model.state;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.backend.layer.ColorPipetteLayer;
import ly.img.android.pesdk.backend.layer.base.LayerEventListener;
import ly.img.android.pesdk.utils.DelayedEnumDispatcher;

public class ColorPipetteState extends AbsUILayerState implements DelayedEnumDispatcher
    .DispatchListener<Enum<?>> {

  public static final Parcelable.Creator<ColorPipetteState> CREATOR = new Parcelable
      .Creator<ColorPipetteState>() {
    @Override
    public ColorPipetteState createFromParcel(Parcel in) {
      return new ColorPipetteState(in);
    }

    @Override
    public ColorPipetteState[] newArray(int size) {
      return new ColorPipetteState[size];
    }
  };
  /**
   * Starts as true.
   */
  public final AtomicBoolean isPipetteReady = new AtomicBoolean(true);
  public final ReentrantLock sourceLock = new ReentrantLock();
  public final ReentrantLock resultLock = new ReentrantLock();
  public final DelayedEnumDispatcher<Enum<?>> workerQueue;
  public Bitmap sourceBitmap = null;
  public Bitmap resultBitmap = null;
  /**
   * setPipettePosition stores only values of 0 or more, so -1 marks a position that call has not
   * set yet.
   */
  public float positionX = -1;
  public float positionY = -1;
  /**
   * Copied into pickedColor by onChanged.
   */
  public int currentColor = Color.TRANSPARENT;
  public int pickedColor = Color.TRANSPARENT;
  public int sampleIndex = 0;


  public ColorPipetteState() {
    super();
    // Both constructors build the queue the same way and pass this state to its listeners, so
    // queue events reach onChanged.
    DelayedEnumDispatcher<Enum<?>> workerQueue = new DelayedEnumDispatcher<>(null);
    workerQueue.listeners.touch(this);
    this.workerQueue = workerQueue;
  }

  public ColorPipetteState(Parcel in) {
    super(in);
    DelayedEnumDispatcher<Enum<?>> workerQueue = new DelayedEnumDispatcher<>(null);
    workerQueue.listeners.touch(this);
    this.workerQueue = workerQueue;
  }

  @Override
  public final LayerEventListener createLayer() {
    return new ColorPipetteLayer(getStateHandler());
  }

  @Override
  public final boolean isPersistent() {
    // Not persistent, unlike the default for settings.
    return false;
  }

  @Override
  public final String getLayerName() {
    return null;
  }

  @Override
  public final boolean isSelectableState() {
    return true;
  }

  @Override
  public final Integer getCanvasMode() {
    // setActive writes this value into EditorShowState.canvasMode when the pipette is activated.
    return 2;
  }

  @Override
  public final void onChanged(Enum event) {
    // While another layer is active, events are ignored and pickedColor keeps its old value.
    if (isActiveLayer()) {
      pickedColor = currentColor;
      dispatchEvent("ColorPipetteState.COLOR", false);
    }
  }

  public final void setPipettePosition(float x, float y) {
    // Negative coordinates are clamped to 0; for example, (-3.5, 40) is stored as (0, 40). The
    // position event is dispatched on every call, even when the values do not change.
    this.positionX = Math.max(x, 0);
    this.positionY = Math.max(y, 0);

    dispatchEvent("ColorPipetteState.POSITION", false);
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

}
