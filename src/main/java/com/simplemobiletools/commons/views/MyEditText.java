package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;

/** An edit field. */
public class MyEditText extends AppCompatEditText {
  public MyEditText(Context context) {
    super(context);
  }

  /**
   * Layout inflation uses this two-argument constructor.
   */
  public MyEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
