// Piece of MainThreadCallHandler.java (first-commit lines): the cases whose targets are not yet in the build; they go back into its switch as they compile.
import duration.SpriteDurationCallRegistry;
import ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;
            case 5:
                RoxWatermarkOperation roxWatermarkOperation = (RoxWatermarkOperation) aObject;
                // Clearing the size and loaded flag before flagAsDirty makes the next pass reload
                // the bitmap rather than reuse it.
                roxWatermarkOperation.sourceSize = null;
                roxWatermarkOperation.bitmapLoaded = false;
                roxWatermarkOperation.needsRedraw = true;
                roxWatermarkOperation.flagAsDirty();
                return;
            default:
                SpriteDurationToolPanel spriteDurationToolPanel = (SpriteDurationToolPanel) aObject;
                // Only direct calls post the item callback, with 100.
                if (!aIsNotificationCall) {
                    aContext.postCall(100, spriteDurationToolPanel, SpriteDurationCallRegistry.itemCallback);
                    return;
                }
                return;
