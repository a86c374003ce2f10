// Piece of MainThreadCallHandler.java (first-commit lines): the cases whose targets are not yet in the build; they go back into its switch as they compile.
import ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation;
            case 5:
                RoxWatermarkOperation roxWatermarkOperation = (RoxWatermarkOperation) aObject;
                // Clearing the size and loaded flag before flagAsDirty makes the next pass reload
                // the bitmap rather than reuse it.
                roxWatermarkOperation.sourceSize = null;
                roxWatermarkOperation.bitmapLoaded = false;
                roxWatermarkOperation.needsRedraw = true;
                roxWatermarkOperation.flagAsDirty();
                return;
