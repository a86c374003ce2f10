// Piece of MenuStateListener.kt (first-commit lines): the cases whose targets are not yet in the build; they go back into its switch as they compile.
import com.simplemobiletools.gallery.prp.R
import license.ConfigMode
import filtercalls.GlFilterCallRegistry
import ground.GroundViewCallRegistry
import ly.img.android.pesdk.backend.operator.preview.GlFilterOperation
import ly.img.android.pesdk.backend.operator.rox.OperationCallRegistry
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import menucalls.UiStateMenuCallRegistry
                2 -> with(
                    GlFilterCallRegistry.synchronyCalls
                ) {
                    val operation = parent as GlFilterOperation
                    // Only a filter or intensity change is checked; the branch merely reads the
                    // operation's class.
                    if (statusCollector.hasState("FilterSettings.FILTER") ||
                            statusCollector.hasState("FilterSettings.INTENSITY")
                    ) {
                        operation.javaClass
                    }
                }

                4 -> with(
                    OperationCallRegistry.synchronyCalls
                ) {
                    (parent as RoxVideoCompositionOperation).updateComposition(false)
                }

                7 -> with(
                    UiStateMenuCallRegistry.synchronyCalls
                ) {
                    parent as UiStateMenu

                    // Notifies only on real changes, not on the initial registration call.
                    if (!hasRegistered) {
                        parent.notifyMenuChanged()
                    }
                }

