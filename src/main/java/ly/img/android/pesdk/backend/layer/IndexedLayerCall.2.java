// Piece of IndexedLayerCall.java (first-commit lines): the cases whose targets are not yet in the build; they go back into its switch as they compile.
import androidx.appcompat.widget.AppCompatImageView;
import base.Unit;
import app.editor.calls.ExportTrimCalls;
import app.editor.calls.LoadSourceCalls;
import editor.EditorActivityCallRegistry;
import editor.EditorActivityCallRegistry.BrokenSourceTask;
import editor.EditorActivityCallRegistry.ExportStartTask;
import editor.EditorActivityCallRegistry.ImageRectTask;
import editor.EditorActivityCallRegistry.ReadyTask;
import model.Part;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.operator.rox.FilterCallRegistry;
import ly.img.android.pesdk.backend.operator.rox.RoxEventCall;
import ly.img.android.pesdk.backend.operator.rox.RoxFilterOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.backend.operator.rox.VideoCompositionCallRegistry;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.panels.ToolPanelEventCall;
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimCallRegistry;
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimToolPanel;
import ly.img.android.pesdk.ui.widgets.EditorRootView;
import ly.img.android.pesdk.ui.widgets.ProgressEventCalls;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;
import actions.ActionEventCall;
import ui.menu.actions.CancelTextButton;
import actions.TextEventCall;
import ui.menu.actions.TextMenuCalls;
import ui.menu.actions.ToolMenuCalls;
import sprite.SpriteDurationCallRegistry;
import views.ResumeAwareView;
import views.ResumeAwareViewCalls;
            case 2:
                TreeMap loadSourceCalls = LoadSourceCalls.synchronyCalls;
                ((HistoryState) obj).reset();
                return;
            case 3:
                TreeMap exportTrimCalls = ExportTrimCalls.synchronyCalls;
                ((VideoState) obj).updateTrimRange();
                return;
            case 4:
                TreeMap filterCalls = FilterCallRegistry.synchronyCalls;
                RoxFilterOperation roxFilterOperation = (RoxFilterOperation) obj;
                // Only a filter or intensity change marks the operation dirty; other changes to
                // the same state leave it untouched.
                if (callContext.hasState("FilterSettings.FILTER") || callContext.hasState("FilterSettings.INTENSITY")) {
                    roxFilterOperation.flagAsDirty();
                }
                return;
            case 5:
                RoxEventCall compositionCall = VideoCompositionCallRegistry.initCall;
                RoxVideoCompositionOperation roxVideoCompositionOperation = (RoxVideoCompositionOperation) obj;
                // Nothing happens while playback is stopped or an export is running.
                if (roxVideoCompositionOperation.playbackActive && !roxVideoCompositionOperation.isExporting()) {
                    RoxVideoCompositionOperation.VideoPartTexture currentPart = roxVideoCompositionOperation.getCurrentPart();
                    // The part is read from the current texture and written back to it, and the
                    // part settings are applied only when that part is non-null.
                    Part part = roxVideoCompositionOperation.getCurrentPart().settings;
                    currentPart.settings = part;
                    if (part != null) {
                        currentPart.applyPart(part.getPartSettings());
                    }
                    // Passing false here, where ReverseLayerCall case 5 passes true.
                    roxVideoCompositionOperation.updateAudioPlayback(false);
                    return;
                }
                return;
            case 6:
                TreeMap viewCalls = ResumeAwareViewCalls.synchronyCalls;
                final ResumeAwareView resumeAwareView = (ResumeAwareView) obj;
                // Only a resume change queues the work, and it is posted to the view so it runs on
                // that view's thread.
                if (callContext.hasState("EditorShowState.RESUME")) {
                    resumeAwareView.post(new Runnable() {
                        @Override
                        public final void run() {
                            // The flag is reset first, so a second post queued before this one
                            // runs does nothing.
                            if (resumeAwareView.getNeedReset()) {
                                resumeAwareView.setNeedReset();
                                AppCompatImageView preview1 = resumeAwareView.getPreview1();
                                if (preview1 != null) {
                                    // 8 is View.GONE and 0 below is View.VISIBLE: both previews
                                    // are hidden and the save and cancel buttons are shown.
                                    preview1.setVisibility(8);
                                }
                                AppCompatImageView preview2 = resumeAwareView.getPreview2();
                                if (preview2 != null) {
                                    preview2.setVisibility(8);
                                }
                                AppCompatImageView save = resumeAwareView.getSave();
                                if (save != null) {
                                    save.setVisibility(0);
                                }
                                AppCompatImageView cancel = resumeAwareView.getCancel();
                                if (cancel != null) {
                                    cancel.setVisibility(0);
                                }
                            }
                        }
                    });
                    return;
                }
                return;
            case 7:
                TreeMap activityCalls = EditorActivityCallRegistry.synchronyCalls;
                final EditorActivity editorActivity = (EditorActivity) obj;
                // Each condition is checked on its own, so one call can queue several main-thread
                // tasks in this order.
                if (callContext.hasState("LoadState.SOURCE_IS_BROKEN") || callContext.hasState("LoadState.SOURCE_IS_UNSUPPORTED")) {
                    ThreadUtils.runOnMainThread(new BrokenSourceTask(editorActivity));
                }
                if (callContext.hasState("LoadState.IS_READY")) {
                    ThreadUtils.runOnMainThread(new ReadyTask(editorActivity));
                }
                if (callContext.hasState("EditorShowState.IMAGE_RECT") || callContext.hasState("UiStateMenu.LEAVE_TOOL")) {
                    ThreadUtils.runOnMainThread(new ImageRectTask(editorActivity));
                }
                if (callContext.hasState("EditorSaveState.EXPORT_START_IN_BACKGROUND")) {
                    ThreadUtils.runOnMainThread(new ExportStartTask(editorActivity));
                }
                if (callContext.hasState("UiStateMenu.SAVE_CLICKED")) {
                    try {
                        // Export starts only when the composition is long enough; otherwise a save
                        // click does nothing.
                        if (EditorActivity.isCompositionLongEnough(editorActivity)) {
                            // 14 is ActivityInfo.SCREEN_ORIENTATION_LOCKED, which holds the
                            // current orientation while the export runs.
                            editorActivity.setRequestedOrientation(14);
                            ThreadUtils.Companion.getClass();
                            ThreadUtils.Holder.getInstance().addTask(editorActivity.getStartExportTask());
                        }
                        Unit unit = Unit.INSTANCE;
                        return;
                    } catch (NoClassDefFoundError unused) {
                        return;
                    }
                } else {
                    return;
                }
            case 11:
                TreeMap trimCalls = VideoCompositionTrimCallRegistry.synchronyCalls;
                ((VideoCompositionTrimToolPanel) obj).updateTimeLabels();
                return;
            case 12:
                TreeMap progressCalls = ProgressEventCalls.synchronyCalls;
                EditorRootView editorRootView = (EditorRootView) obj;
                // The root view is disabled while progress is busy and enabled otherwise.
                if (((ProgressState) callContext.getState(ProgressState.class)).busy.get()) {
                    z2 = false;
                }
                editorRootView.setEnabled(z2);
                return;
            case 13:
                RoxEventCall toolMenuCall = ToolMenuCalls.initCall;
                ((AcceptButton) obj).setVisibility(((LoadState) callContext.getState(LoadState.class)).sourceState == 2 ? 4 : 0);
                return;
            case 14:
                TextEventCall textMenuCall = TextMenuCalls.initCall;
                CancelTextButton cancelTextButton = (CancelTextButton) obj;
                // Forwards to the shared call with id 30, passing this button and the text menu
                // init call.
                callContext.call(30, cancelTextButton, TextMenuCalls.initCall);
                return;
            default:
                // Any id of 15 or more lands here, so obj must be a SpriteDurationToolPanel.
                ActionEventCall spriteCall = SpriteDurationCallRegistry.initCall;
                ((SpriteDurationToolPanel) obj).onMenuChanged((HistoryState) callContext.getState(HistoryState.class));
                return;
