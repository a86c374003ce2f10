// Piece of LayerRefreshAction.kt (first-commit lines): the cases whose targets are not yet in the build; they go back into its switch as they compile.
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation
import ly.img.android.pesdk.ui.model.state.UiState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
            6 -> (target as UiState).apply {
                // Unlike kind 6 in LayerUpdateAction, the previous tool is recorded only when the
                // context holds a tool stack change, whether or not this is the first call.
                if (context.hasState("UiStateMenu.TOOL_STACK_CHANGED")) {
                    previousToolID = context.getState(UiStateMenu::class.java).currentTool.id
                }
            }
