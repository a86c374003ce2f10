// Piece of TextOptionCallRegistry.java (first-commit lines): the entries whose calls are not yet in the build; they go back into its static block as they compile.
import ly.img.android.pesdk.backend.layer.MainThreadCallHandler;
    mainThreadCalls.put("HistoryState.UNDO", new MainThreadCallHandler(8));
