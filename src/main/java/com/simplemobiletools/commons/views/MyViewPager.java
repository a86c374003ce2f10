package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;

/** A pager that swipes between pages. */
public class MyViewPager extends ViewPager {
  public MyViewPager(Context context) {
    super(context);
  }

  /**
   * Layout inflation uses this two-argument constructor.
   */
  public MyViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
