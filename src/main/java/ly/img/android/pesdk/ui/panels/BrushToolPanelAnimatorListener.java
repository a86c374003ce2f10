/*
 * Hides the brush panel's animated view when the animation it listens to ends.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class BrushToolPanelAnimatorListener extends AnimatorListenerAdapter
{
  public final BrushToolPanel panel;

  public BrushToolPanelAnimatorListener(BrushToolPanel brushToolPanel)
  {
    this.panel = brushToolPanel;
  }

  @Override
  public final void onAnimationEnd(Animator animation)
  {
    // 8 is View.GONE, so the view is hidden and also takes no layout space.
    this.panel.animatedView.setVisibility(8);
  }
}
