/*
 * On every size change, resets the show state's view rectangle to the view's full bounds, then
 * dispatches a size-change event followed by a preview-dirty event.
 */
package ly.img.android.pesdk.backend.views

import android.content.Context
import android.util.AttributeSet
import app.calls.GroundView

class EditorPreview(context: Context, attrs: AttributeSet?) : GroundView(context, attrs, 0) {

  public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    // The preview rectangle is stored in view-local coordinates.
    showState.apply {
      viewRect.set(0, 0, w, h)
      dispatchEvent("EditorShowState.CHANGE_SIZE", false)
    }
    // Sent after CHANGE_SIZE, once viewRect already holds the new size.
    showState.dispatchEvent("EditorShowState.PREVIEW_DIRTY", false)
  }

}
