// Stand-in for the VR SDK's 360-degree photo view (com.google.vr, not served by Maven Central; native renderer): a plain empty FrameLayout.
package com.google.vr.sdk.widgets.pano;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VrPanoramaView extends FrameLayout {
  public VrPanoramaView(Context context) {
    super(context);
  }

  public VrPanoramaView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
