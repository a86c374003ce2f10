package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import androidx.viewpager.widget.ViewPager;

/** A pager that swipes between the tabs of a dialog; as high as its tallest page, so that it shows in a scroll view. */
public class MyDialogViewPager extends ViewPager {
  public MyDialogViewPager(Context context) {
    super(context);
  }

  public MyDialogViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View page = getChildAt(i);
      // An unspecified height lets each page take its natural height.
      page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      height = Math.max(height, page.getMeasuredHeight());
    }
    // The pager is exactly as tall as its tallest page, and 0 when it has no pages.
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
  }
}
