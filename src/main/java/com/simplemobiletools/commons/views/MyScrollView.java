package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A vertically scrolling holder of a dialog's content. */
public class MyScrollView extends ScrollView {
  public MyScrollView(Context context) {
    super(context);
  }

  /**
   * Layout inflation uses this two-argument constructor.
   */
  public MyScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
