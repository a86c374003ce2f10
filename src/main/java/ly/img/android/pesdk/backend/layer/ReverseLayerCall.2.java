// Piece of ReverseLayerCall.java (first-commit lines): the cases whose targets are not yet in the build; they go back into its switch as they compile.
import editor.EditorActivityCallRegistry;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.operator.rox.RoxEventCall;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.backend.operator.rox.VideoCompositionCallRegistry;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.panels.ToolPanelEventCall;
import ly.img.android.pesdk.ui.widgets.EditorRootView;
import ly.img.android.pesdk.ui.widgets.ProgressEventCalls;
import ly.img.android.pesdk.utils.ThreadUtils;
import actions.TextEventCall;
import ui.menu.actions.TextMenuCalls;
            case 5:
                RoxEventCall compositionCall = VideoCompositionCallRegistry.initCall;
                RoxVideoCompositionOperation roxVideoCompositionOperation = (RoxVideoCompositionOperation) obj;
                // Audio playback is updated before the playback check, so it happens even when
                // stopped or exporting.
                roxVideoCompositionOperation.updateAudioPlayback(true);
                if (roxVideoCompositionOperation.playbackActive && !roxVideoCompositionOperation.isExporting()) {
                    VideoState videoState = roxVideoCompositionOperation.getVideoState();
                    // Rewinds the clock to 0 and asks for a seek, but only during playback outside
                    // export.
                    videoState.playbackClock.setPosition(0L);
                    videoState.notifyChange("VideoState.REQUEST_SEEK", false);
                    return;
                }
                return;
            case 6:
                TreeMap activityCalls = EditorActivityCallRegistry.synchronyCalls;
                ((EditorActivity) obj).finish();
                return;
