// Piece of EventDispatcher.kt (first-commit lines): the cases whose targets are not yet in the build; they go back into its switch as they compile.
import android.view.View
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.utils.ThreadUtils
import stage.StageView
import views.LoadStateView
      // The stage rect comes from obtainStageRect. It is copied into the view and then recycled,
      // so no reference to it can be kept after recycle.
      6 -> {
        // A target of another type throws ClassCastException.
        val view = target as StageView
        // The state is read from the context at call time.
        val showState = context.getState(EditorShowState::class.java)
        val rect = showState.obtainStageRect()
        view.stageRect.set(rect)
        rect.recycle()
        // The view refreshes only after the copy, so it sees the new rect.
        view.refresh(false)
      }
      7 -> (target as EditorActivity).onEditorStateChanged()
      // A status of 2 hides the view, and any other status shows it.
      13 -> (target as LoadStateView).visibility =
        if (context.getState(LoadState::class.java).status == 2) View.INVISIBLE else View.VISIBLE
