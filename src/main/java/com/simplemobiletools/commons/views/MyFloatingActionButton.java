package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** A floating action button. */
public class MyFloatingActionButton extends FloatingActionButton {
  public MyFloatingActionButton(Context context) {
    super(context);
  }

  /**
   * Layout inflation uses this two-argument constructor.
   */
  public MyFloatingActionButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
