package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The tab of the security dialog that takes a PIN. */
public class PinTab extends RelativeLayout {
  public PinTab(Context context) {
    super(context);
  }

  public PinTab(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
