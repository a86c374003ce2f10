package com.simplemobiletools.gallery.prp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The strip along a side of the viewer that a vertical swipe runs over (brightness, volume). */
public class MediaSideScroll extends RelativeLayout {
  public MediaSideScroll(Context context) {
    super(context);
  }

  /**
   * The two-argument constructor is the one layout inflation from XML calls.
   */
  public MediaSideScroll(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
