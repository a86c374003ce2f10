package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.recyclerview.widget.RecyclerView;

/** A list or grid of items. */
public class MyRecyclerView extends RecyclerView {
  public MyRecyclerView(Context context) {
    super(context);
  }

  /**
   * Layout inflation uses this two-argument constructor.
   */
  public MyRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
