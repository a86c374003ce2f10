// Piece of StateChangeHandler.java (first-commit lines): the cases whose targets are not yet in the build; they go back into its switch as they compile.
import views.RefreshableView;
import views.ViewCallRegistry;
import editor.EditorActivityCallRegistry;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.ProgressState;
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
      case 5:
        TreeMap<String, CallRegistry.CallAction> treeMap4 = ViewCallRegistry.callMap;
        RefreshableView refreshableView = (RefreshableView) obj;
        refreshableView.post(new androidx.room.a_2(3, refreshableView));
        return;
      case 6:
        TreeMap<String, CallRegistry.CallAction> treeMap5 = EditorActivityCallRegistry.callMap;
        ((EditorActivity) obj).updateUi();
        return;
