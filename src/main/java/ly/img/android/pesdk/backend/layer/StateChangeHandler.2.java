// Piece of StateChangeHandler.java (first-commit lines): the cases whose targets are not yet in the build; they go back into its switch as they compile.
import app.editor.calls.ExportTrimCalls;
import app.editor.calls.ShowStateCallback;
import app.editor.calls.TransformCalls;
import views.RefreshableView;
import views.ViewCallRegistry;
import editor.EditorActivityCallRegistry;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.panels.item.OptionItem2;
import ly.img.android.pesdk.ui.widgets.EditorRootView;
import ly.img.android.pesdk.ui.widgets.ProgressEventCalls;
import ly.img.android.pesdk.utils.ThreadUtils;
import app.itemlist.FilteredIdItemList;
      case 1:
        // The registry statics read in each case are never used. The reads only touch those
        // classes.
        TreeMap<String, CallRegistry.CallAction> treeMap = ControlCallRegistry.callMap;
        ((ControlLayer) obj).updateShowState(callContext.getState(EditorShowState.class));
        return;
      case 2:
        ShowStateCallback showStateCallback = TransformCalls.callback;
        EditorShowState editorShowState = (EditorShowState) obj;
        // Rotation and flip changes are synced on the main thread and do not block the caller.
        if (callContext.hasState("TransformSettings.ROTATION") || callContext.hasState("TransformSettings.HORIZONTAL_FLIP")) {
          ThreadUtils.runOnMainThread(new TransformCalls.TransformSyncTask(editorShowState, callContext));
        }
        // A size or source change is forwarded synchronously with the current load state.
        if (callContext.hasState("EditorShowState.CHANGE_SIZE") || callContext.hasState("LoadState.SOURCE_INFO")) {
          editorShowState.onLoadStateChanged(callContext.getState(LoadState.class));
        }
        if (callContext.hasState("TransformSettings.STATE_REVERTED")) {
          // After a revert, the callback is scheduled with a value of 30 rather than run at once.
          callContext.schedule(30, editorShowState, TransformCalls.callback);
          return;
        }
        return;
      case 3:
        TreeMap<String, CallRegistry.CallAction> treeMap2 = ExportTrimCalls.callMap;
        ((VideoState) obj).update();
        return;
      case 5:
        TreeMap<String, CallRegistry.CallAction> treeMap4 = ViewCallRegistry.callMap;
        RefreshableView refreshableView = (RefreshableView) obj;
        refreshableView.post(new androidx.room.a_2(3, refreshableView));
        return;
      case 6:
        TreeMap<String, CallRegistry.CallAction> treeMap5 = EditorActivityCallRegistry.callMap;
        ((EditorActivity) obj).updateUi();
        return;
