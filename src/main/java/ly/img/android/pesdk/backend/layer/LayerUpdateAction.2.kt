// Piece of LayerUpdateAction.kt (first-commit lines): the cases whose targets are not yet in the build; they go back into its switch as they compile.
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation
import ly.img.android.pesdk.backend.operator.rox.VideoCompositionCallRegistry
import ly.img.android.pesdk.ui.model.state.UiState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
            // The operation is not updated here; it is handed to the scheduler with a delay of
            // 1000 so that later events can be collected into one call.
            4 -> context.schedule(
                1000,
                target as RoxVideoCompositionOperation,
                VideoCompositionCallRegistry.operationCalls,
            )
            6 -> (target as UiState).apply {
                // On the first call the current tool is not recorded, so previousToolID keeps its
                // earlier value until a real change arrives.
                if (!isFirstCall) previousToolID = context.getState(UiStateMenu::class.java).currentTool.id
            }
