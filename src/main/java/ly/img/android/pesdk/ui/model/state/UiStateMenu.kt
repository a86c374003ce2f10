package ly.img.android.pesdk.ui.model.state

import editor.panel.PanelConfig
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The stack of open tools: the root tool (the main menu) at the bottom, the tool the user works in
 * on top. Each tool's panel is built from the class its [PanelConfig] (in [UiState.secondaryConfig])
 * names, with the editor's StateHandler; the ToolContainer attaches the panels of the stack.
 */
class UiStateMenu : ImglyState() {

    /**
     * Pairs a panel with the config it was built from; the id always comes from that config.
     */
    class ToolAttachment(val config: PanelConfig, @JvmField val tool: AbstractToolPanel) {
        val id: String get() = config.id
    }

    /**
     * A copy-on-write list, so code that walks items while tools are added or closed never sees
     * ConcurrentModificationException.
     */
    private val toolStack = CopyOnWriteArrayList<ToolAttachment>()

    /** The id of the last tool opened for a layer that was already selected: the layer's options. */
    private var layerOptionsId: String? = null

    /** The tool that is the whole editor, when only one is configured. */
    var singleToolId: String? = null

    /** The id of the tool on top of the stack. */
    @JvmField
    var currentToolId: String? = null

    val items: List<ToolAttachment> get() = toolStack

    val currentTool: ToolAttachment? get() = toolStack.lastOrNull()

    val currentPanel: AbstractToolPanel? get() = currentTool?.tool

    val rootTool: ToolAttachment? get() = toolStack.firstOrNull()

    /**
     * Opens the tool with this id on top of the root tool, leaving (and keeping) any other open
     * tool first (an option panel opens on top of the open tool); the first tool opened is the
     * root. A tool whose licensed feature is missing, or that is not registered, is not opened.
     */
    fun openTool(id: String) {
        // Asking for the tool already on top builds no second panel and sends no event.
        if (currentToolId == id) return
        // An id missing from secondaryConfig opens nothing, silently.
        val config = UiState.secondaryConfig[id] ?: return
        // Every panel class needs a public constructor taking only a StateHandler. The panel is
        // built here just to read its feature, and it is dropped if that feature is not licensed.
        val tool = config.panelClass.getConstructor(StateHandler::class.java).newInstance(stateHandler)
        val feature = tool.feature()
        if (feature != null && !hasFeature(feature)) return
        // An option panel (history level other than a tool's 0 or 1) opens over the tool it belongs to,
        // and so does a tool opened from the options opened for the selected layer, which stays selected.
        val layerTool = getStateModel(LayerListSettings::class.java).selectedLayer?.getLayerName()
        // True only when the top tool is the selected layer's tool and was opened as that layer's
        // options.
        val overLayerOptions = currentToolId == layerTool && layerTool == layerOptionsId
        // A level 0 or 1 tool replaces everything above the root. For example, with [mainmenu,
        // brush] open, opening text gives [mainmenu, text]. If a panel refuses to detach, nothing
        // is opened.
        while (toolStack.size > 1 && tool.historyLevel in 0..1 && !overLayerOptions) {
            if (!closeTop(false)) return
        }
        toolStack.add(ToolAttachment(config, tool))
        if (id == layerTool) layerOptionsId = id
        currentToolId = id
        // UiState's text always tracks the id on top of the stack.
        getStateModel(UiState::class.java).text = id
        // ENTER_TOOL goes out before TOOL_STACK_CHANGED.
        dispatchEvent("UiStateMenu.ENTER_TOOL", false)
        dispatchEvent("UiStateMenu.TOOL_STACK_CHANGED", false)
    }

    /** Leaves the top tool (not the root), committing its changes, or undoing them with [revert]. */
    fun closeToolPanel(revert: Boolean) {
        // The root is never closed here, and a refused detach sends no event.
        if (toolStack.size > 1 && closeTop(revert)) {
            dispatchEvent("UiStateMenu.TOOL_STACK_CHANGED", false)
        }
    }

    /** Leaves every tool but the root, keeping their changes (no layer is selected any more). */
    fun closeToRootTool() {
        var closed = false
        // Stops at the first panel that refuses; that panel and the ones below it stay open.
        while (toolStack.size > 1 && closeTop(false)) closed = true
        if (closed) dispatchEvent("UiStateMenu.TOOL_STACK_CHANGED", false)
    }

    /**
     * Opens the root tool, at the bottom of the stack: the single tool when the editor has only
     * one (UiConfigMainMenu names it when it is set up), else the main menu.
     */
    fun openRootTool() {
        // Fetching the model sets it up, so singleToolId is in place before it is read on the next
        // line.
        getStateModel(UiConfigMainMenu::class)
        openTool(singleToolId ?: "imgly_tool_mainmenu")
    }

    /** Cancel on the root tool: the editor closes, asking first when changes would be lost. */
    fun handleRootCancel() = dispatchEvent("UiStateMenu.CLOSE_EDITOR", false)

    /** A panel refused to close: the tool stack stays as it was, and its views show it again. */
    fun notifyDetachPrevented() = dispatchEvent("UiStateMenu.TOOL_STACK_CHANGED", false)

    private fun closeTop(revert: Boolean): Boolean {
        // Callers check that the size is above 1 first, because last() throws on an empty list.
        val top = toolStack.last()
        if (!top.tool.detach(revert)) return false
        toolStack.remove(top)
        // Becomes the id of the new top; the root is never removed here.
        currentToolId = currentTool?.id
        getStateModel(UiState::class.java).text = currentToolId
        dispatchEvent(if (revert) "UiStateMenu.LEAVE_AND_REVERT_TOOL" else "UiStateMenu.LEAVE_TOOL", false)
        return true
    }
}
