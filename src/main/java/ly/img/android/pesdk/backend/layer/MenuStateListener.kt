package ly.img.android.pesdk.backend.layer

import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.ui.widgets.ProgressView
import ly.img.android.pesdk.ui.widgets.ProgressViewCalls
import model.CallContext
import model.CallRegistry
import ly.img.android.pesdk.ui.panels.BrushToolCalls
import ly.img.android.pesdk.ui.panels.BrushToolPanel
import ly.img.android.pesdk.ui.panels.TextOptionCallRegistry
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.ui.panels.StickerOptionCallRegistry
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel
import ly.img.android.pesdk.ui.panels.VideoTrimCallRegistry
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel

/**
 * Second dispatcher of state callbacks by kind; as with StateChangeListener, the parent must match
 * the type each kind casts to.
 */
class MenuStateListener(val kind: Int) : CallRegistry.CallAction {
        override fun invoke(statusCollector: CallContext, parent: Any?, hasRegistered: Boolean) {
            when (kind) {
                0 -> {
                    parent as BrushLayer
                    // The chunks are redrawn only when the painting holds strokes, which avoids
                    // redundant updates on every event.
                    if (parent.painting.hasChanges()) {
                        parent.onPaintChunksChanged(parent.painting)
                    }
                }

                8 -> with(BrushToolCalls.brushStateSaver) {
                    (parent as BrushToolPanel).resetOptions()
                }

                13 -> with(ProgressViewCalls.synchronyCalls) {
                    // Export start shows the view, as the view's init call does for that event.
                    (parent as ProgressView)
                            .updateState(statusCollector.getState(ProgressState::class.java))
                }

                10 -> with(TextOptionCallRegistry.synchronyCalls) {
                    (parent as TextOptionToolPanel).refresh()
                }

                9 -> with(StickerOptionCallRegistry.refreshCallback) {
                    (parent as StickerOptionToolPanel).refreshSpriteValues()
                }

                12 -> with(VideoTrimCallRegistry.synchronyCalls) {
                    (parent as VideoTrimToolPanel).updateTimeLabels()
                }
            }
        }
    }
