// Piece of AdjustmentToolCalls.java (first-commit lines): the entries whose calls are not yet in the build; they go back into its static block as they compile.
import ly.img.android.pesdk.backend.layer.StateChangeHandler;
import ly.img.android.pesdk.backend.layer.StateChangeListener;
    mainThreadCalls.put("HistoryState.REDO", new StateChangeHandler(7));
    mainThreadCalls.put("HistoryState.HISTORY_CREATED", new StateChangeListener(8));
