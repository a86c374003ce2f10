// Piece of FilterOperationRegistry.java (first-commit lines): the entry whose class and call table are not yet in the build; it goes back into FilterOperationRegistry.java as they compile.
import ly.img.android.pesdk.backend.operator.preview.GlFilterOperation;
import preview.GlFilterCalls;
        /**
         * There is one call table per operation class; a second put for it would replace this one.
         */
        factories.put(GlFilterOperation.class, new GlFilterCalls());
