// Piece of StateChangeHandler.kt (first-commit lines): the cases whose targets are not yet in the build; they go back into its switch as they compile.
import app.calls.GroundView
import app.calls.CallRegistry as GroundCallRegistry
import app.editor.calls.ExportTrimCalls
import app.editor.calls.TransformCalls
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel
import ly.img.android.pesdk.ui.panels.o_2
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel
import spriteduration.SpriteDurationCallRegistry
            0 -> {
                val view = state as CropState
                // On a failed change the view is marked dirty and refreshed so it redraws from
                // current state.
                if (!success) {
                    view.isDirty = true
                    view.notifyChanged(true)
                }
            }

            2 -> {
                val callback = TransformCalls.showStateCallback
                val editorShowState = state as EditorShowState
                editorShowState.S(context.getState(TransformSettings::class.java))
            }

            3 -> {
                val accessors = ExportTrimCalls.calls
                val videoState: VideoState = state as VideoState
                // Resets the stored position to -1 before clearing the source, so no stale value
                // survives into the next load.
                videoState.l = -1L
                videoState.J(null)
            }

            7 -> {
                val accessors = GroundCallRegistry.calls
                val view = state as GroundView
                val loadState: LoadState = context.getState(LoadState::class.java)
                val videoSource = loadState.C()
                // Either the source or its format info may be absent; the frame rate is then left
                // unchanged.
                if (videoSource != null) {
                    val formatInfo = videoSource.fetchFormatInfo()
                    if (formatInfo != null) {
                        view.setFrameRate(formatInfo.frameRate.toFloat())
                    }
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

            11 -> {
                val accessors = o_2.a
                (state as VideoCompositionToolPanel).onMenuChanged(
                    context.getState(HistoryState::class.java)
                )
            }

            else -> {
                val call = SpriteDurationCallRegistry.toolItemCallback
                val spriteDurationToolPanel = state as SpriteDurationToolPanel
                // Only failed changes rerun the tool item callback; successful ones need no
                // further work.
                if (!success) {
                    context.runCall(
                        100,
                        spriteDurationToolPanel,
                        SpriteDurationCallRegistry.toolItemCallback
                    )
                }
            }
