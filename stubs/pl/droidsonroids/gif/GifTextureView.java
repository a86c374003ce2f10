// Stand-in for android-gif-drawable's GifTextureView: the real library (pl.droidsonroids.gif:
// android-gif-drawable 1.2.28) is served, but its view starts its native GIF decoder (an Android-only
// .so) in its constructor, so it can't be made on this JVM. A plain TextureView that shows nothing.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class GifTextureView extends TextureView {
  public GifTextureView(Context context) {
    super(context);
  }

  public GifTextureView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
