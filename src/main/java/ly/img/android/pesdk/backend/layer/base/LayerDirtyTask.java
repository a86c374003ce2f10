/*
 * Marks a layer as needing a redraw and a reload whenever its GL resources are released or
 * rebound.
 */
package ly.img.android.pesdk.backend.layer.base;

import gl.GlReleasable;

public final class LayerDirtyTask extends GlReleasable {
  /**
   * The layer whose two dirty flags this task sets.
   */
  public final RenderableLayerBase layer;

  public LayerDirtyTask(RenderableLayerBase layer) {
    this.layer = layer;
  }

  @Override
  public void onRelease() {
    this.layer.needsRedraw = true;
    this.layer.needsReload = true;
  }

  @Override
  public void onRebound() {
    // Runs the base rebound handling before the flags are raised.
    super.onRebound();
    this.layer.needsRedraw = true;
    this.layer.needsReload = true;
  }
}
