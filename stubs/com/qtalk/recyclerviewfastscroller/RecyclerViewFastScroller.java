// Stand-in for RecyclerViewFastScroller (com.qtalk.recyclerviewfastscroller, not found on Maven Central): a plain FrameLayout without the scroll handle.
package com.qtalk.recyclerviewfastscroller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RecyclerViewFastScroller extends FrameLayout {
  public RecyclerViewFastScroller(Context context) {
    super(context);
  }

  public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
