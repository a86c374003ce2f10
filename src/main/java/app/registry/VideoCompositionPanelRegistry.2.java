// Piece of VideoCompositionPanelRegistry.java (first-commit lines): the entries whose call tables are not yet in the build; they go back into its static block as they compile.
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel;
import ly.img.android.pesdk.ui.panels.o_2;
        factories.put(VideoCompositionToolPanel.class, new o_2());
