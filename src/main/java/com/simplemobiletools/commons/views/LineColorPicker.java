package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A row of colour swatches to pick from. */
public class LineColorPicker extends LinearLayout {
  public LineColorPicker(Context context) {
    super(context);
  }

  /**
   * Layout inflation uses this two-argument constructor.
   */
  public LineColorPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
