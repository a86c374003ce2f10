package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** The scrolling row of path segments above the file picker. */
public class Breadcrumbs extends HorizontalScrollView {
  public Breadcrumbs(Context context) {
    super(context);
  }

  /**
   * Layout inflation uses this two-argument constructor.
   */
  public Breadcrumbs(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
