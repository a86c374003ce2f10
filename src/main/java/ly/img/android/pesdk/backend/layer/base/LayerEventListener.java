/*
 * Lists the callbacks a layer gets: clicks and motion, selection and crop flags, image rect and
 * size, attach and detach, activation.
 */
package ly.img.android.pesdk.backend.layer.base;

import android.graphics.Rect;

import ly.img.android.pesdk.utils.TouchEvent;

public interface LayerEventListener {
  boolean doRespondOnClick(TouchEvent event);

  boolean isSelectable();

  boolean isRelativeToCrop();

  void setImageRect(Rect imageRect);

  void onSizeChanged(int w, int h);

  boolean onAttached();

  boolean onDetached();

  void onActivated();

  void onDeactivated();

  void onMotionEvent(TouchEvent event);
}
