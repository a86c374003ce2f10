// Piece of EditorViewRegistry.java (first-commit lines): the entries whose classes and call tables are not yet in the build; they go back into EditorViewRegistry.java as they compile.
import ly.img.android.pesdk.ui.model.state.UiState;
import uistate.UiStateFactory;
        /**
         * A put for a class that is already present replaces its factory.
         */
        factories.put(UiState.class, new UiStateFactory());
        // Fully qualified names are needed where several imported packages each hold a class of
        // the same short name (d_2, a_2).
        // Each button class maps to its own handler; the pairing follows the code, not the class
        // names, so check both sides before moving one.
