// Piece of VideoRegistry.java (first-commit lines): the entries whose classes and call tables are not yet in the build; they go back into VideoRegistry.java as they compile.
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.backend.operator.rox.k_2;
        factories.put(RoxVideoCompositionOperation.class, new k_2());
