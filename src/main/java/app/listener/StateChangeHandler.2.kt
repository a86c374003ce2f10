// Piece of StateChangeHandler.kt (first-commit lines): the cases whose targets are not yet in the build; they go back into its switch as they compile.
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.utils.ThreadUtils
            0 -> {
                // state is cast to CropState, so another state type throws here.
                val view = state as CropState
                // On a failed change the view is marked dirty and refreshed so it redraws from
                // current state.
                if (!success) {
                    view.isDirty = true
                    view.notifyChanged(true)
                }
            }

