// Piece of StateChangeListener.kt (first-commit lines): the cases whose targets are not yet in the build; they go back into its switch as they compile.
import editor.EditorActivityCallRegistry
import ground.GroundViewCallRegistry
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.widgets.EditorRootView
import ly.img.android.pesdk.ui.widgets.ProgressEventCalls
                7 -> with(
                    EditorActivityCallRegistry.synchronyCalls
                ) {
                    parent as EditorActivity
                    val layerListSettings: LayerListSettings =
                        statusCollector.getState(LayerListSettings::class.java)

                    // Leaving layer mode clears the layer selection so no layer stays selected
                    // outside it.
                    val mainMenu = parent.stateHandler.getStateModelOf(UiConfigMainMenu::class)
                    if (!mainMenu.isLayerMode()) {
                        layerListSettings.setSelectedLayer(null)
                    }
                }
