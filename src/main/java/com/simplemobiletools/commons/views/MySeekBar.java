package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A seek bar of the dialogs. */
public class MySeekBar extends SeekBar {
  public MySeekBar(Context context) {
    super(context);
  }

  /**
   * Layout inflation uses this two-argument constructor.
   */
  public MySeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
