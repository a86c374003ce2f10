/*
 * Base for selectable layers that draw UI. It tracks the view bounds and a copy of the editor's
 * world transformation. Each change of size, activation or transformation asks for a UI redraw.
 */
package ly.img.android.pesdk.backend.layer.base;

import android.graphics.Rect;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.TouchEvent;

import backend.opengl.geometry.PooledMatrix;

abstract public class RectLayerBase extends LayerBase {

  /**
   * Obtained as permanent, so it lives as long as the layer. syncFromState copies into it rather
   * than replacing it.
   */
  public final PooledMatrix mappedRect = PooledMatrix.obtainPermanent();
  public final Rect bounds = new Rect();

  public RectLayerBase(StateHandler stateHandler) {
    super(stateHandler);
    setWillDrawUi(true);
  }

  @Override
  public final boolean isSelectable() {
    return true;
  }

  @Override
  public void onMotionEvent(TouchEvent event) {
  }

  @Override
  public final void onSizeChanged(int w, int h) {
    super.onSizeChanged(w, h);
    // Bounds always start at the origin. For example, a 1080x1920 view gives Rect(0, 0, 1080,
    // 1920).
    bounds.set(0, 0, w, h);
  }

  @Override
  public void onActivated() {
    super.onActivated();
    // Redraws so that the UI reflects the new activation.
    postInvalidateUi();
  }

  @Override
  public void onDeactivated() {
    super.onDeactivated();
    postInvalidateUi();
  }

  public void syncFromState(EditorShowState stateModel) {
    // The matrix comes from a pool. Its values are copied into the permanent field before recycle
    // returns it, so the field never points at a pooled object that may be reused.
    PooledMatrix mappedRect = stateModel.obtainWorldTransformation();

    this.mappedRect.set(mappedRect);
    mappedRect.recycle();

    postInvalidateUi();
  }

}
