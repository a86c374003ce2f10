// Piece of g_2.kt (first-commit lines): the cases whose targets are not yet in the build; they go back into its switch as they compile.
import ly.img.android.pesdk.backend.layer.t_2
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.operator.preview.GlFilterOperation
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.BrushToolPanel
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel
import ly.img.android.pesdk.ui.panels.l_2
import ly.img.android.pesdk.ui.panels.o_2
import ly.img.android.pesdk.ui.widgets.ProgressView
            1 -> {
                val layer = target as t_2
                // Intensity or blend changes re-render without touching g. Revert, backdrop or
                // export clears g first, so if keys from both groups changed, render() runs twice.
                if (callContext.hasState("OverlaySettings.INTENSITY") || callContext.hasState("OverlaySettings.BLEND_MODE")) {
                    layer.render()
                }
                if (callContext.hasState("OverlaySettings.STATE_REVERTED") || callContext.hasState("OverlaySettings.BACKDROP") || callContext.hasState("EditorSaveState.EXPORT_DONE")) {
                    layer.g = false
                    layer.render()
                }
            }
            // Nothing to update here; only the target type is checked.
            3 -> target as GlFilterOperation
            7 -> (target as EditorActivity).menuState.I(true)
            8 -> {
                val stickerMenu = target as UiStateMenu
                if (!settingsChanged) {
                    val layerListSettings = callContext
                        .get(LayerListSettings::class.java)
                    // If r is null, K() runs. If r is set but W() returns null, neither O() nor
                    // K() is called.
                    val layerSettings = layerListSettings.selectedLayer
                    if (layerSettings != null) {
                        val layerName = layerSettings.W()
                        if (layerName != null) {
                            stickerMenu.O(layerName)
                        }
                    } else {
                        stickerMenu.K()
                    }
                }
            }
            9 -> (target as BrushToolPanel).k()
            10 -> (target as StickerOptionToolPanel).q()
            // The cast is checked before posting; l_2.a runs later with a delay value of 30, not
            // inline.
            11 -> callContext.post(
                30,
                target as TextOptionToolPanel,
                l_2.a
            )
            12 -> {
                val panel = target as VideoCompositionToolPanel
                // As in the other branches keyed on this flag, the post is made only when
                // settingsChanged is false, with a delay value of 100.
                if (!settingsChanged) {
                    callContext.post(100, panel, o_2.a)
                }
            }
            13 -> (target as VideoTrimToolPanel).k()
            14 -> (target as ProgressView).a(
                callContext.getState(ProgressState::class.java)
            )
