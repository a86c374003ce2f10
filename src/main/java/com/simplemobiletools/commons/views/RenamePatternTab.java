package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The tab of the rename dialog that names items by a pattern. */
public class RenamePatternTab extends RelativeLayout {
  public RenamePatternTab(Context context) {
    super(context);
  }

  /**
   * Layout inflation uses this two-argument constructor.
   */
  public RenamePatternTab(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
