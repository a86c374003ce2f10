package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A thumbnail image that is as tall as it is wide. */
public class MySquareImageView extends ImageView {
  public MySquareImageView(Context context) {
    super(context);
  }

  public MySquareImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The width spec also goes in as the height, so the view is as tall as it is wide.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
}
