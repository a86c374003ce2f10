package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.textfield.TextInputLayout;

/** A text input layout (hint and frame around an edit field) of the app's dialogs. */
public class MyTextInputLayout extends TextInputLayout {
  public MyTextInputLayout(Context context) {
    super(context);
  }

  /**
   * Layout inflation uses this two-argument constructor.
   */
  public MyTextInputLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
