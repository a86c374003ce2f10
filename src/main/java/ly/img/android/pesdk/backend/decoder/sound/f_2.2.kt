// Piece of f_2.kt (first-commit lines): the cases whose targets are not yet in the build; they go back into its switch as they compile.
import ly.img.android.pesdk.backend.layer.base.h_2
import ly.img.android.pesdk.backend.layer.t_2
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.operator.preview.GlFilterOperation
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.ui.panels.BrushToolPanel
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel
import ly.img.android.pesdk.ui.panels.o_2
import ly.img.android.pesdk.ui.widgets.ProgressView
            1 -> {
                val layer = target as t_2
                // g is cleared before render() so that this render runs with the flag already
                // reset. Swapping these two lines would render with the old value.
                layer.g = false
                layer.render()
            }
            2 -> {
                val layer = target as h_2
                // Only a transformation change pushes the current EditorShowState into the layer;
                // other changes do nothing here.
                if (callContext.hasState("EditorShowState.TRANSFORMATION")) {
                    val stickerSettings = callContext
                        .get(EditorShowState::class.java)
                    layer.i(stickerSettings)
                }
            }
            // Nothing to update here; only the target type is checked.
            4 -> target as GlFilterOperation
            8 -> (target as EditorActivity).menuState.I(false)
            9 -> (target as BrushToolPanel).i(callContext.getState(HistoryState::class.java))
            10 -> (target as StickerOptionToolPanel).l()
            11 -> {
                val panel = target as VideoCompositionToolPanel
                // The post happens only when settingsChanged is false, with a delay value of 100.
                // When settings changed, nothing is scheduled.
                if (!settingsChanged) {
                    callContext.post(100, panel, o_2.a)
                }
            }
            12 -> (target as VideoTrimToolPanel)
                .f?.q(false)
            13 -> (target as ProgressView).b(
                callContext.getState(ProgressState::class.java)
            )
