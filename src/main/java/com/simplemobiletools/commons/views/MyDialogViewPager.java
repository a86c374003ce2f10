package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;

/** A pager that swipes between the tabs of a dialog. */
public class MyDialogViewPager extends ViewPager {
  public MyDialogViewPager(Context context) {
    super(context);
  }

  public MyDialogViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
