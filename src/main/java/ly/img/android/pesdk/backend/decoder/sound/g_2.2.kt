// Piece of g_2.kt (first-commit lines): the cases whose targets are not yet in the build; they go back into its switch as they compile.
import ly.img.android.pesdk.backend.operator.preview.GlFilterOperation
import ly.img.android.pesdk.ui.activity.EditorActivity
            // Nothing to update here; only the target type is checked.
            3 -> target as GlFilterOperation
            7 -> (target as EditorActivity).menuState.I(true)
