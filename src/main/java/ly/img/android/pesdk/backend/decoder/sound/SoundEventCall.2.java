// Piece of SoundEventCall.java (first-commit lines): the cases whose targets are not yet in the build; they go back into its switch as they compile.
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.operator.rox.DelayedCall;
import ly.img.android.pesdk.backend.operator.rox.FocusCallRegistry;
import ly.img.android.pesdk.backend.operator.rox.RoxFocusOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.backend.operator.rox.VideoCompositionCallRegistry;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.widgets.EditorRootView;
import ly.img.android.pesdk.ui.widgets.ExportProgressTask;
import ly.img.android.pesdk.ui.widgets.LoadingProgressTask;
import ly.img.android.pesdk.ui.widgets.ProgressEventCalls;
import app.editor.calls.ExportTrimCalls;
import editor.EditorActivityCallRegistry;
            case 4:
                {
                    TreeMap<String, CallRegistry.CallAction> calls = ExportTrimCalls.synchronyCalls;
                    VideoState state = (VideoState) obj;
                    if (callContext.hasState("LoadSettings.SOURCE")) {
                        // A new source clears the timestamp and active source before the trim
                        // checks, so the range update sees the new source.
                        state.presentationTime = -1L;
                        state.setActiveSource(null);
                    }
                    // Any trim bound or source info change recomputes the range.
                    if (callContext.hasState("TrimSettings.START_TIME") || callContext.hasState("TrimSettings.END_TIME")
                            || callContext.hasState("TrimSettings.MIN_TIME") || callContext.hasState("TrimSettings.MAX_TIME")
                            || callContext.hasState("LoadState.SOURCE_INFO")) {
                        state.updateTrimRange();
                    }
                    if (callContext.hasState("EditorSaveState.EXPORT_START")) {
                        // Order matters: export preparation runs before the exporting flag is set
                        // and playback is rewound to 0.
                        VideoState.prepareExport(state);
                        state.isExporting = true;
                        state.seekTo(0L);
                    }
                    return;
                }
            case 5:
                {
                    TreeMap<String, CallRegistry.CallAction> calls = FocusCallRegistry.synchronyCalls;
                    ((RoxFocusOperation) obj).flagAsDirty();
                    return;
                }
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
