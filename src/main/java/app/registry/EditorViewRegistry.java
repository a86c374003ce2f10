/*
 * Builds a static table from eleven editor UI classes (panels, widgets, buttons, a view holder and
 * a menu state class) to the CallRegistry instance for each. The static block fills it once, when
 * the class is first initialized. Callers look it up by exact Class key.
 */
package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk.ui.panels.ColorOptionToolPanel;
import ly.img.android.pesdk.ui.panels.ColorPipetteToolCalls;
import ly.img.android.pesdk.ui.widgets.ToolContainer;
import ly.img.android.pesdk.ui.widgets.ToolStackCalls;
import ly.img.android.pesdk.ui.widgets.ProgressView;
import ly.img.android.pesdk.ui.widgets.ProgressViewCalls;
import ly.img.android.pesdk.ui.widgets.ImgLyTitleBar;
import ly.img.android.pesdk.ui.widgets.MenuEventCalls;
import model.CallRegistry;
import ly.img.android.pesdk.ui.widgets.buttons.CancelButton;
import ui.menu.actions.CancelMenuCalls;
import ui.menu.actions.CancelTextButton;
import ui.menu.actions.TextMenuCalls;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;
import ui.menu.actions.ToolMenuCalls;
import ui.menu.actions.AcceptTextButton;
import ui.menu.actions.SaveMenuCalls;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import uistate.MenuStateFactory;
import ly.img.android.pesdk.ui.widgets.EditorRootView;
import ly.img.android.pesdk.ui.widgets.ProgressEventCalls;
import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;
import ly.img.android.pesdk.ui.viewholder.StateCallRegistry;

public final class EditorViewRegistry {

    /**
     * HashMap.get matches a Class key only by identity, so every class that needs calls must
     * appear here itself. A lookup with an unlisted subclass returns null.
     */
    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(ColorOptionToolPanel.class, new ColorPipetteToolCalls());
        factories.put(ToolContainer.class, new ToolStackCalls());
        factories.put(ProgressView.class, new ProgressViewCalls());
        factories.put(ImgLyTitleBar.class, new MenuEventCalls());
        factories.put(EditorRootView.class, new ProgressEventCalls());
        // Cancel and accept each have an icon button and a text button, and each gets its own
        // entry with a different CallRegistry. A lookup resolves only the exact class it is given.
        factories.put(CancelButton.class, new CancelMenuCalls());
        factories.put(CancelTextButton.class, new TextMenuCalls());
        factories.put(ColorViewHolder.class, new StateCallRegistry());
        factories.put(AcceptButton.class, new ToolMenuCalls());
        factories.put(AcceptTextButton.class, new SaveMenuCalls());
        // MenuStateFactory is stored in a CallRegistry-typed map, so it must be assignable to
        // CallRegistry.
        factories.put(UiStateMenu.class, new MenuStateFactory());

    }

}
