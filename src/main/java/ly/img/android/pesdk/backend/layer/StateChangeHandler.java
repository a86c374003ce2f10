package ly.img.android.pesdk.backend.layer;

import java.util.TreeMap;

import model.CallContext;
import model.CallRegistry;
import ly.img.android.pesdk.backend.operator.rox.FilterCallRegistry;
import ly.img.android.pesdk.backend.operator.rox.RoxFilterOperation;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.ui.panels.AdjustmentToolCalls;
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel;
import app.itemlist.FilteredIdItemList;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.panels.MenuToolCalls;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.MenuVisibilityListener;
import ly.img.android.pesdk.ui.panels.item.OptionItem2;
import ly.img.android.pesdk.ui.panels.StickerOptionCallRegistry;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.StickerVisibilityUpdater;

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
      case 4:
        TreeMap<String, CallRegistry.CallAction> treeMap3 = FilterCallRegistry.synchronyCalls;
        ((RoxFilterOperation) obj).flagAsDirty();
        return;
      case 7:
        TreeMap<String, CallRegistry.CallAction> treeMap6 = AdjustmentToolCalls.synchronyCalls;
        ((AdjustmentToolPanel) obj).updateHistoryItems(callContext.getState(HistoryState.class));
        return;
      case 8:
        MenuVisibilityListener menuVisibilityListener = MenuToolCalls.menuVisibilityListener;
        MenuToolPanel menuToolPanel = (MenuToolPanel) obj;
        // The quick options are refiltered once per kept-items flag, and the flag is cleared first
        // so a repeat event does nothing. Both the list and the adapter may be null.
        if (menuToolPanel.keepItems) {
          menuToolPanel.keepItems = false;
          FilteredIdItemList<OptionItem2> filteredIdItemList = menuToolPanel.quickOptions;
          if (filteredIdItemList != null) {
            filteredIdItemList.refilter();
            ItemAdapter itemAdapter = menuToolPanel.quickOptionAdapter;
            if (itemAdapter != null) {
              itemAdapter.notifyDataSetChanged();
              return;
            }
            return;
          }
          return;
        }
        return;
      case 9:
        StickerVisibilityUpdater stickerVisibilityUpdater = StickerOptionCallRegistry.refreshCallback;
        StickerOptionToolPanel stickerOptionToolPanel = (StickerOptionToolPanel) obj;
        stickerOptionToolPanel.updateUndoRedoItems(callContext.getState(HistoryState.class));
        stickerOptionToolPanel.refresh();
        return;
    }
  }
}
