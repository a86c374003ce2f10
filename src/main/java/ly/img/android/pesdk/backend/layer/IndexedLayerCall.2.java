// Piece of IndexedLayerCall.java (first-commit lines): the cases whose targets are not yet in the build; they go back into its switch as they compile.
import androidx.appcompat.widget.AppCompatImageView;
import model.Part;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.operator.rox.RoxEventCall;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.backend.operator.rox.VideoCompositionCallRegistry;
import ly.img.android.pesdk.ui.panels.ToolPanelEventCall;
import ly.img.android.pesdk.ui.widgets.EditorRootView;
import ly.img.android.pesdk.ui.widgets.ProgressEventCalls;
import ly.img.android.pesdk.utils.ThreadUtils;
import actions.TextEventCall;
import ui.menu.actions.TextMenuCalls;
import views.ResumeAwareView;
import views.ResumeAwareViewCalls;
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
