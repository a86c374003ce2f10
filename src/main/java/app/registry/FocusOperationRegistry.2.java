// Piece of FocusOperationRegistry.java (first-commit lines): the entry whose class and call table are not yet in the build; it goes back into FocusOperationRegistry.java as they compile.
import ly.img.android.pesdk.backend.operator.rox.RoxFocusOperation;
        factories.put(RoxFocusOperation.class, new ly.img.android.pesdk.backend.operator.rox.e_2());
