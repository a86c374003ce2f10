// Piece of g_2.kt (first-commit lines): the cases whose targets are not yet in the build; they go back into its switch as they compile.
import app.calls.GroundView
import ground.GroundViewCalls
import ly.img.android.pesdk.backend.layer.t_2
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadState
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
import ly.img.android.pesdk.utils.ThreadUtils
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
            6 -> {
                val groundView = target as GroundView
                if (callContext.hasState("EditorShowState.UI_OVERLAY_INVALID")) {
                    // Invalidation, show-state and update work is wrapped in runnables and handed
                    // to ThreadUtils.runOnMainThread rather than done directly on the view here.
                    ThreadUtils.runOnMainThread(
                        GroundViewCalls.InvalidateRunnable(
                            groundView
                        )
                    )
                }
                if (callContext.hasState("LayerListSettings.BACKGROUND_COLOR")) {
                    val layerListSettings = callContext
                        .get(LayerListSettings::class.java)
                    // The new background color only takes effect once requestRender(false) runs
                    // after the assignment.
                    groundView.backgroundColor = layerListSettings.backgroundColor
                    groundView.requestRender(false)
                }
                if (callContext.hasState("LoadState.SOURCE_INFO")) {
                    val loadState = callContext.get(
                        LoadState::class.java
                    )
                    val videoSource = loadState.C()
                    // If there is no video source or it gives no format info, the frame rate stays
                    // as it was. For example, a frameRate of 30 becomes 30.0f.
                    val videoFormats =
                        if (videoSource == null) null else videoSource.fetchFormatInfo()
                    if (videoFormats != null) {
                        groundView.setFrameRate(
                            videoFormats.frameRate.toFloat()
                        )
                    }
                }
                if (callContext.hasState("EditorShowState.TRANSFORMATION")) {
                    ThreadUtils.runOnMainThread(
                        GroundViewCalls.ShowStateRunnable(
                            groundView,
                            callContext
                        )
                    )
                }
                if (callContext.hasState("LayerListSettings.LAYER_LIST")) {
                    // Layer sizes are updated before the render request further down, which also
                    // fires for LAYER_LIST.
                    groundView.updateLayerSizes()
                }
                if (callContext.hasState("EditorShowState.STAGE_OVERLAP")) {
                    ThreadUtils.runOnMainThread(
                        GroundViewCalls.UpdateRunnable(
                            groundView
                        )
                    )
                }
                // Any one of these keys asks for a single render here. Several keys changing
                // together still yield one request from this block, although the background color
                // block may already have asked for one.
                if (callContext.hasState("EditorShowState.TRANSFORMATION") ||
                    callContext.hasState("EditorShowState.PREVIEW_DIRTY") ||
                    callContext.hasState("LayerListSettings.LAYER_LIST") ||
                    callContext.hasState("LayerListSettings.PREVIEW_DIRTY") ||
                    callContext.hasState("TransformSettings.CROP_RECT_TRANSLATE")
                ) {
                    groundView.requestRender(false)
                }
                // This branch is checked last, so its delayed invalidate is queued after the other
                // main-thread runnables from this call.
                if (callContext.hasState("EditorShowState.PREVIEW_IS_READY")) {
                    ThreadUtils.runOnMainThread(
                        GroundViewCalls.DelayedInvalidateRunnable(
                            groundView
                        )
                    )
                }
            }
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
