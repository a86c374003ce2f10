package ly.img.android.pesdk.backend.layer;

import java.util.TreeMap;

import model.CallContext;
import model.CallRegistry;

/**
 * Call action that forwards a state event to its target, selected by the action type.
 */
public final class StateChangeHandler implements CallRegistry.CallAction {
  /**
   * Selects which target class and handler the event is routed to. Unknown values fall through to
   * the sprite duration panel.
   */
  public final int type;

  public StateChangeHandler(int i) {
    this.type = i;
  }

  @Override // model.CallRegistry.CallAction
  public final void invoke(CallContext callContext, Object obj, boolean z) {
    switch (this.type) {
      case 0:
        FocusLayer editorLayer = (FocusLayer) obj;
        editorLayer.postInvalidateUi();
        return;
    }
  }
}
