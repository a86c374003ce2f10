package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The tab of the security dialog that takes a biometric id. */
public class BiometricIdTab extends RelativeLayout {
  public BiometricIdTab(Context context) {
    super(context);
  }

  public BiometricIdTab(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
