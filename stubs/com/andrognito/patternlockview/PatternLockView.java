// Stand-in for the pattern lock view library (com.andrognito.patternlockview, not served by Maven Central): a plain View that draws and takes nothing.
package com.andrognito.patternlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PatternLockView extends View {
  public PatternLockView(Context context) {
    super(context);
  }

  public PatternLockView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
