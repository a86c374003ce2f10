// Piece of PanelEventCall.java (first-commit lines): the cases whose targets are not yet in the build; they go back into its switch as they compile.
import ly.img.android.pesdk.backend.operator.rox.DelayedCall;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.backend.operator.rox.VideoCompositionCallRegistry;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import editor.EditorActivityCallRegistry;
            /**
             * The cast throws ClassCastException when obj is not a RoxVideoCompositionOperation.
             */
            case 4:
                {
                    DelayedCall call = VideoCompositionCallRegistry.delayedCall;
                    ((RoxVideoCompositionOperation) obj).setActive(false);
                    // The return ends the dispatch, so no later case runs.
                    return;
                }
            case 5:
                {
                    TreeMap<String, CallRegistry.CallAction> calls = EditorActivityCallRegistry.synchronyCalls;
                    ((EditorActivity) obj).onVideoTooShort();
                    // This returns at once, as case 4 does.
                    return;
                }
