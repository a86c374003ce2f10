// Stand-in for material's LinearProgressIndicator (material 1.3+ is served, but Debian's aapt can't
// read its res/; the build uses 1.2.1): a plain horizontal ProgressBar.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class LinearProgressIndicator extends ProgressBar {
  public LinearProgressIndicator(Context context) {
    this(context, null);
  }

  public LinearProgressIndicator(Context context, AttributeSet attrs) {
    super(context, attrs, android.R.attr.progressBarStyleHorizontal);
  }
}
