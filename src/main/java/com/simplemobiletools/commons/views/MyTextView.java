package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view of the app's dialogs and lists. */
public class MyTextView extends TextView {
  public MyTextView(Context context) {
    super(context);
  }

  /**
   * Layout inflation uses this two-argument constructor.
   */
  public MyTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
