// Stand-in for the VR SDK's 360-degree video view (com.google.vr, not served by Maven Central; native renderer): a plain empty FrameLayout.
package com.google.vr.sdk.widgets.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VrVideoView extends FrameLayout {
  public VrVideoView(Context context) {
    super(context);
  }

  public VrVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
