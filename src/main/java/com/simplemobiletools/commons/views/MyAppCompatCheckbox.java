package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatCheckBox;

/** A check box of the settings and dialogs. */
public class MyAppCompatCheckbox extends AppCompatCheckBox {
  public MyAppCompatCheckbox(Context context) {
    super(context);
  }

  /**
   * Layout inflation uses this two-argument constructor.
   */
  public MyAppCompatCheckbox(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
