package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatButton;

/** A button of the dialogs. */
public class MyButton extends AppCompatButton {
  public MyButton(Context context) {
    super(context);
  }

  /**
   * Layout inflation uses this two-argument constructor.
   */
  public MyButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
