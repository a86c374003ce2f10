package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The tab of the security dialog that takes a pattern. */
public class PatternTab extends RelativeLayout {
  public PatternTab(Context context) {
    super(context);
  }

  public PatternTab(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
