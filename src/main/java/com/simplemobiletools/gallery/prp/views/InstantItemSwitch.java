package com.simplemobiletools.gallery.prp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The strip at an edge of the photo pager that switches to the next or previous item. */
public class InstantItemSwitch extends RelativeLayout {
  public InstantItemSwitch(Context context) {
    super(context);
  }

  /**
   * The two-argument constructor is the one layout inflation from XML calls.
   */
  public InstantItemSwitch(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
