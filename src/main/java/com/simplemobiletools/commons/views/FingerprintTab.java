package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The tab of the security dialog that takes a fingerprint. */
public class FingerprintTab extends RelativeLayout {
  public FingerprintTab(Context context) {
    super(context);
  }

  public FingerprintTab(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
