// Stand-in for android-gif-drawable's GifDrawable: the real class decodes through its native
// (Android-only .so) GIF decoder, which can't load on this JVM. This one shows the first frame,
// decoded by BitmapFactory.
package pl.droidsonroids.gif;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable {
  public GifDrawable(InputStream stream) throws IOException {
    // A stream without mark support is accepted here. The library's constructor throws
    // IllegalArgumentException for one.
    super(null, BitmapFactory.decodeStream(stream));
    if (getBitmap() == null) {
      throw new IOException("not a readable GIF");
    }
  }
}
