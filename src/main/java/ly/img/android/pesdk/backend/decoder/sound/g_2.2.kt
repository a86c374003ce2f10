// Piece of g_2.kt (first-commit lines): the cases whose targets are not yet in the build; they go back into its switch as they compile.
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.operator.preview.GlFilterOperation
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.ui.model.state.UiStateMenu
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
