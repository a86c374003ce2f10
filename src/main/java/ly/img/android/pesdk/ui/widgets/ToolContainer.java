package ly.img.android.pesdk.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.views.BaseLayout;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

/**
 * Container view to which the tools of a {@link UiStateMenu} are attached.
 */
public class ToolContainer extends BaseLayout {

  public ToolContainer(Context context, AttributeSet attrs) {
    super(context, attrs, -1);
  }

  /**
   * Attaches every tool of the given menu state to this container that is not attached yet.
   *
   * @param menuState Current {@link UiStateMenu}.
   */
  public final void bindMenu(UiStateMenu menuState) {
    for (UiStateMenu.ToolAttachment item : menuState.getItems()) {
      // Tools that are already attached are skipped, so binding the same menu again does not
      // attach them twice.
      if (!item.tool.isAttached()) {
        item.tool.attach(this);
      }
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // Forward the touch event to the last added child.
    View view = getChildAt(getChildCount() - 1);
    return view != null && view.onTouchEvent(event);
  }
}
