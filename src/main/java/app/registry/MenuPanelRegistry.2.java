// Piece of MenuPanelRegistry.java (first-commit lines): the entries whose classes are not yet in the build; they go back into its static block as they compile.
import editor.EditorActivityCallRegistry;
import ly.img.android.pesdk.ui.activity.EditorActivity;
        // The activity entry comes from the editor package, unlike the panel entry from the SDK
        // panels package.
        factories.put(EditorActivity.class, new EditorActivityCallRegistry());
