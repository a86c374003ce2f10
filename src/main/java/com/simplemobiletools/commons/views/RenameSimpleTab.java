package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The tab of the rename dialog that adds a text before or after the names. */
public class RenameSimpleTab extends RelativeLayout {
  public RenameSimpleTab(Context context) {
    super(context);
  }

  /**
   * Layout inflation uses this two-argument constructor.
   */
  public RenameSimpleTab(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
