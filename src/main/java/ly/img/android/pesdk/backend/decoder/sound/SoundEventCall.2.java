// Piece of SoundEventCall.java (first-commit lines): the cases whose targets are not yet in the build; they go back into its switch as they compile.
import ly.img.android.pesdk.backend.operator.rox.DelayedCall;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.backend.operator.rox.VideoCompositionCallRegistry;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.widgets.EditorRootView;
import ly.img.android.pesdk.ui.widgets.ExportProgressTask;
import ly.img.android.pesdk.ui.widgets.LoadingProgressTask;
import ly.img.android.pesdk.ui.widgets.ProgressEventCalls;
import editor.EditorActivityCallRegistry;
            case 6:
                {
                    DelayedCall call = VideoCompositionCallRegistry.delayedCall;
                    RoxVideoCompositionOperation operation = (RoxVideoCompositionOperation) obj;
                    if (callContext.hasState("LoadSettings.SOURCE")) {
                        // Only a source change resets sourceLoaded; other events leave it as is.
                        operation.sourceLoaded = false;
                    }
                    return;
                }
            case 7:
                {
                    TreeMap<String, CallRegistry.CallAction> calls = EditorActivityCallRegistry.synchronyCalls;
                    ((EditorActivity) obj).loadFromState();
                    return;
                }
