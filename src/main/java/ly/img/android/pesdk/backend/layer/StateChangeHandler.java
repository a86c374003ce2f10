/*
 * Runs one of several state-change reactions in the editor, chosen by the integer type fixed when
 * the action is built. invoke casts obj to the target class that the type expects, then uses the
 * call context to test which named state changes are present, read state objects such as
 * HistoryState, or dispatch further calls. Several branches post their work to the main thread
 * through ThreadUtils.runOnMainThread. Type values without their own case, including 1, 5 and 6,
 * fall through to the default branch.
 */
package ly.img.android.pesdk.backend.layer;

import duration.SpriteDurationCallRegistry;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;
import ui.menu.actions.ToolItemCallback;
import app.editor.calls.ExportTrimCalls;
import app.editor.calls.ShowStateCallback;
import app.editor.calls.TransformCalls;
import app.editor.calls.TransformSyncTask;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ui.menu.actions.CancelTextButton;
import ui.menu.actions.CancelTextHandler;
import ui.menu.actions.TextMenuCalls;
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
import ly.img.android.pesdk.ui.widgets.InvalidateTask;
import ly.img.android.pesdk.ui.widgets.SliderUpdateTask;
import ly.img.android.pesdk.ui.widgets.ThreadCallRegistry;
import ly.img.android.pesdk.ui.widgets.TrimSlider;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk.ui.panels.TransformCallRegistry;
import ly.img.android.pesdk.ui.panels.TransformInitTask;
import ly.img.android.pesdk.ui.panels.TransformSetupTask;
import ly.img.android.pesdk.ui.panels.TransformToolPanel;
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimCallRegistry;
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimToolPanel;
import ly.img.android.pesdk.ui.widgets.EditorRootView;
import ly.img.android.pesdk.ui.widgets.ProgressEventCalls;
import ly.img.android.pesdk.backend.model.state.ProgressState;

/**
 * Call action that forwards a state event to its target, selected by the action type.
 */
public final class StateChangeHandler implements CallRegistry.CallAction {
  /**
   * Fixed at construction and used only to choose the branch in invoke.
   */
  public final int type;

  public StateChangeHandler(int i) {
    this.type = i;
  }

  @Override // model.CallRegistry.CallAction
  public final void invoke(CallContext callContext, Object obj, boolean z) {
    switch (this.type) {
      case 0:
        // Type 0 posts a UI invalidation on the focus layer.
        FocusLayer editorLayer = (FocusLayer) obj;
        editorLayer.postInvalidateUi();
        return;
      case 2:
        ShowStateCallback showStateCallback = TransformCalls.showStateCallback;
        EditorShowState editorShowState = (EditorShowState) obj;
        // A rotation or horizontal-flip change re-syncs the show state on the main thread.
        if (callContext.hasState("TransformSettings.ROTATION") || callContext.hasState("TransformSettings.HORIZONTAL_FLIP")) {
          ThreadUtils.runOnMainThread(new TransformSyncTask(editorShowState, callContext));
        }
        // A size change or new source info recomputes the show state from the current LoadState.
        if (callContext.hasState("EditorShowState.CHANGE_SIZE") || callContext.hasState("LoadState.SOURCE_INFO")) {
          editorShowState.onLoadStateChanged(callContext.getState(LoadState.class));
        }
        if (callContext.hasState("TransformSettings.STATE_REVERTED")) {
          // After a revert, the show state is dispatched again under call ID 30 with the transform
          // show-state callback.
          callContext.dispatch(30, editorShowState, TransformCalls.showStateCallback);
          return;
        }
        return;
      // Type 3 recomputes the video trim range.
      case 3:
        TreeMap<String, CallRegistry.CallAction> treeMap2 = ExportTrimCalls.synchronyCalls;
        ((VideoState) obj).updateTrimRange();
        return;
      // Type 4 marks the filter operation dirty so it is rendered again.
      case 4:
        TreeMap<String, CallRegistry.CallAction> treeMap3 = FilterCallRegistry.synchronyCalls;
        ((RoxFilterOperation) obj).flagAsDirty();
        return;
      // Type 7 refreshes the adjustment panel's history items from HistoryState.
      case 7:
        TreeMap<String, CallRegistry.CallAction> treeMap6 = AdjustmentToolCalls.synchronyCalls;
        ((AdjustmentToolPanel) obj).updateHistoryItems(callContext.getState(HistoryState.class));
        return;
      case 8:
        MenuVisibilityListener menuVisibilityListener = MenuToolCalls.menuVisibilityListener;
        MenuToolPanel menuToolPanel = (MenuToolPanel) obj;
        // keepItems is consumed once. It is reset to false, and then the quick options are
        // refiltered and the adapter notified, each step only when its object is non-null.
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
        // Undo and redo items are updated from HistoryState before the panel refreshes.
        stickerOptionToolPanel.updateUndoRedoItems(callContext.getState(HistoryState.class));
        stickerOptionToolPanel.refresh();
        return;
      case 13:
        TreeMap<String, CallRegistry.CallAction> treeMap10 = ThreadCallRegistry.synchronyCalls;
        TrimSlider trimSlider = (TrimSlider) obj;
        // A presentation-time change only redraws the slider. A change to the video list or start
        // time runs a full slider update, and both can be posted by a single call.
        if (callContext.hasState("VideoState.PRESENTATION_TIME")) {
          ThreadUtils.runOnMainThread(new InvalidateTask(trimSlider));
        }
        if (callContext.hasState("VideoCompositionSettings.VIDEO_LIST_CHANGED") || callContext.hasState("VideoCompositionSettings.VIDEO_START_TIME")) {
          ThreadUtils.runOnMainThread(new SliderUpdateTask(trimSlider));
          return;
        }
        return;
      case 10:
        TreeMap<String, CallRegistry.CallAction> treeMap7 = TransformCallRegistry.synchronyCalls;
        TransformToolPanel transformToolPanel = (TransformToolPanel) obj;
        // A horizontal flip reruns the panel setup and an aspect change reruns its init, each on
        // the main thread.
        if (callContext.hasState("TransformSettings.HORIZONTAL_FLIP")) {
          ThreadUtils.runOnMainThread(new TransformSetupTask(transformToolPanel));
        }
        if (callContext.hasState("TransformSettings.ASPECT")) {
          ThreadUtils.runOnMainThread(new TransformInitTask(transformToolPanel));
          return;
        }
        return;
      // Type 11 passes the current HistoryState to the trim panel's menu-change handler.
      case 11:
        TreeMap<String, CallRegistry.CallAction> treeMap8 = VideoCompositionTrimCallRegistry.synchronyCalls;
        ((VideoCompositionTrimToolPanel) obj).onMenuChanged(callContext.getState(HistoryState.class));
        return;
      case 14:
        CancelTextHandler cancelTextHandler = TextMenuCalls.handler;
        // Forwards the cancel button under call ID 30 with the text menu handler.
        callContext.dispatch(30, (CancelTextButton) obj, TextMenuCalls.handler);
        return;
      // The root view is disabled while an export is running and enabled otherwise.
      case 12:
        TreeMap<String, CallRegistry.CallAction> treeMap9 = ProgressEventCalls.synchronyCalls;
        ((EditorRootView) obj).setEnabled(!callContext.getState(ProgressState.class).isExporting.get());
        return;
      // Type 6, like every other value without its own case, notifies the sprite duration panel
      // that the play state changed.
      default:
        ToolItemCallback toolItemCallback = SpriteDurationCallRegistry.toolItemCallback;
        ((SpriteDurationToolPanel) obj).onPlayStateChanged();
        return;
    }
  }
}
