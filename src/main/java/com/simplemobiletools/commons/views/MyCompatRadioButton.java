package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatRadioButton;

/** A radio button of the dialogs' choice groups. */
public class MyCompatRadioButton extends AppCompatRadioButton {
  public MyCompatRadioButton(Context context) {
    super(context);
  }

  /**
   * Layout inflation uses this two-argument constructor.
   */
  public MyCompatRadioButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
