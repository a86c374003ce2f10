package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.appbar.AppBarLayout;

/** The top bar that holds the search field. */
public class MySearchMenu extends AppBarLayout {
  public MySearchMenu(Context context) {
    super(context);
  }

  /**
   * Layout inflation uses this two-argument constructor.
   */
  public MySearchMenu(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
