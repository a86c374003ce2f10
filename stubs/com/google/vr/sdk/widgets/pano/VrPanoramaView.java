// Stand-in for the VR SDK's 360-degree photo view (com.google.vr, not served by Maven Central; native renderer):
// a FrameLayout that shows the loaded panorama flat, scaled to fit.
package com.google.vr.sdk.widgets.pano;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class VrPanoramaView extends FrameLayout {
  /** How the image is laid out: one picture, or the two eyes' pictures one over the other. */
  public static class Options {
    public static final int TYPE_MONO = 1;
    public static final int TYPE_STEREO_OVER_UNDER = 2;
    public int inputType = TYPE_MONO;
  }

  private final ImageView image;

  public VrPanoramaView(Context context) {
    this(context, null);
  }

  public VrPanoramaView(Context context, AttributeSet attrs) {
    super(context, attrs);
    image = new ImageView(context);
    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
    addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public void loadImageFromBitmap(Bitmap bitmap, Options options) {
    if (bitmap != null && options != null && options.inputType == Options.TYPE_STEREO_OVER_UNDER) {
      // Keeps only the top half, one eye's picture, since this view shows no stereo.
      bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight() / 2);
    }
    image.setImageBitmap(bitmap);
  }
}
