// Piece of StateChangeHandler.kt (first-commit lines): the cases whose targets are not yet in the build; they go back into its switch as they compile.
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.utils.ThreadUtils
            0 -> {
                val view = state as CropState
                // On a failed change the view is marked dirty and refreshed so it redraws from
                // current state.
                if (!success) {
                    view.isDirty = true
                    view.notifyChanged(true)
                }
            }

            9 -> {
                val accessors = ly.img.android.pesdk.ui.panels.i_2.a
                val stickerOptionToolPanel = state as StickerOptionToolPanel
                // The integer passed to runCall selects the call to run; it must match what the
                // call table expects.
                context.runCall(30, stickerOptionToolPanel, ly.img.android.pesdk.ui.panels.i_2.b)
            }

            10 -> {
                val accessors = ly.img.android.pesdk.ui.panels.l_2.a
                (state as TextOptionToolPanel).l()
            }

