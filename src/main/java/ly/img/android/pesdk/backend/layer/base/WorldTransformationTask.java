/*
 * A thread task that reads the current EditorShowState from its context when it runs and passes it
 * to the layer's onWorldTransformationChanged.
 */
package ly.img.android.pesdk.backend.layer.base;

import model.CallContext;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class WorldTransformationTask extends ThreadUtils.ThreadTask {
  private final RenderLayerBase layer;
  private final CallContext context;

  public WorldTransformationTask(RenderLayerBase layer, CallContext context) {
    this.layer = layer;
    this.context = context;
  }

  @Override
  public void run() {
    // The state is read when run is called, not at construction, so the layer gets the value
    // current at execution time.
    EditorShowState stateModel = context.getState(EditorShowState.class);
    layer.onWorldTransformationChanged(stateModel);
  }
}
