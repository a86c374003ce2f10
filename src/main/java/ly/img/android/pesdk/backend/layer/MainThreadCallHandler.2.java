// Piece of MainThreadCallHandler.java (first-commit lines): the cases whose targets are not yet in the build; they go back into its switch as they compile.
import app.editor.calls.TransformCalls;
import app.editor.calls.VideoCompositionTask;
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings;
import ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation;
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
            case 5:
                RoxWatermarkOperation roxWatermarkOperation = (RoxWatermarkOperation) aObject;
                // Clearing the size and loaded flag before flagAsDirty makes the next pass reload
                // the bitmap rather than reuse it.
                roxWatermarkOperation.sourceSize = null;
                roxWatermarkOperation.bitmapLoaded = false;
                roxWatermarkOperation.needsRedraw = true;
                roxWatermarkOperation.flagAsDirty();
                return;
