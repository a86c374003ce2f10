// Piece of MainThreadCallHandler.java (first-commit lines): the cases whose targets are not yet in the build; they go back into its switch as they compile.
import app.editor.calls.TransformCalls;
import app.editor.calls.VideoCompositionTask;
import duration.SpriteDurationCallRegistry;
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;
            case 1:
                // The show-state callback is posted with 30 instead of being run inline.
                aContext.postCall(30, (EditorShowState) aObject, TransformCalls.showStateCallback);
                return;
            case 2:
                VideoCompositionSettings videoCompositionSettings = (VideoCompositionSettings) aObject;
                // The reload flag is set before the source-info check, so an event carrying both
                // marks a reload and posts the task.
                if (aContext.hasState("LoadSettings.SOURCE")) {
                    videoCompositionSettings.needsReload = true;
                }
                if (aContext.hasState("LoadState.SOURCE_INFO")) {
                    ThreadUtils.runOnMainThread(new VideoCompositionTask(videoCompositionSettings));
                    return;
                }
                return;
            default:
                SpriteDurationToolPanel spriteDurationToolPanel = (SpriteDurationToolPanel) aObject;
                // Only direct calls post the item callback, with 100.
                if (!aIsNotificationCall) {
                    aContext.postCall(100, spriteDurationToolPanel, SpriteDurationCallRegistry.itemCallback);
                    return;
                }
                return;
