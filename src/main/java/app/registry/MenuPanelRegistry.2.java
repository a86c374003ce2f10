// Piece of MenuPanelRegistry.java (first-commit lines): the entry whose call table is not yet in the build; it goes back into MenuPanelRegistry.java as it compiles.
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.f_2;
        factories.put(MenuToolPanel.class, new f_2());
