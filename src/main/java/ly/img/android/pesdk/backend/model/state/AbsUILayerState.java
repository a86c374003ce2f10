/*
 * Base for UI layer settings: isUiLayer is true. Its setActive also maintains the layer list's
 * active UI layer. A newly activated layer deactivates the previous one, takes its place and
 * dispatches the active-layer event.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;

public abstract class AbsUILayerState extends AbsLayerSettings {
  public AbsUILayerState() {
    // Goes through the deprecated parent constructor; the argument is ignored there.
    super(0);
  }

  public AbsUILayerState(Parcel in) {
    super(in);
  }

  @Override
  public final void setActive(boolean newState, boolean updateList) {
    if (active != newState) {
      active = newState;

      if (newState) {
        Integer canvasMode = getCanvasMode();
        if (canvasMode != null) {
          EditorShowState stateModel = getState(EditorShowState.class);
          stateModel.canvasMode = canvasMode;
          stateModel.dispatchEvent("EditorShowState.CANVAS_MODE", false);
        }
        if (updateList) {
          LayerListSettings layerList = getLayerList();
          AbsUILayerState activeUiLayer = layerList.activeLayer;
          if (activeUiLayer != this) {
            // The previous layer is deactivated with updateList false, so it does not call
            // deactivateLayer on the list while it is being replaced.
            if (activeUiLayer != null) {
              activeUiLayer.setActive(false, false);
            }
            layerList.activeLayer = this;
            setActive(true, false);
            layerList.dispatchEvent("LayerListSettings.ACTIVE_LAYER", false);
          }
        }
        getLayer().onActivated();
      } else {
        if (updateList) {
          getLayerList().deactivateLayer(this);
        }
        getLayer().onDeactivated();
      }
    }
  }

  @Override
  public final boolean isUiLayer() {
    return true;
  }
}
