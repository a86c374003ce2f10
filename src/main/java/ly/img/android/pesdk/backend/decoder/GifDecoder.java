/*
 * Builds a GIF drawable from the source stream, substituting a broken-image bitmap when reading
 * fails, and keeps the result only if the image's pixel count fits a density-based limit. One fair
 * lock shared by all instances serialises drawable construction; fixExifRotation does nothing and
 * rotation is always 0.
 */
package ly.img.android.pesdk.backend.decoder;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.Keep;

import model.ImageSize;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.backend.decoder.system.NativeSupportedDecoder;
import ly.img.android.pesdk.utils.ResourceBitmaps;

import pl.droidsonroids.gif.GifDrawable;

import license.SdkContext;

@Keep
public class GifDecoder extends NativeSupportedDecoder {

  public static final int DECODER_TYPE = 0;
  private Drawable drawable;
  private static int maxCacheSize;
  private static float density;
  private static Lock lock;

  static {
    lock = new ReentrantLock(true);
    density = SdkContext.getResources().getDisplayMetrics().density;
    // The limit in pixels is density² × 4 × 4096, rounded up; at density 2 that is 65,536, so a
    // 256×256 GIF is cached but a 300×300 one is rebuilt on every call.
    maxCacheSize = (int) Math.ceil(density * density * 4 * 4096);
  }

  @Keep
  public GifDecoder(Resources resources, int resourceId) {
    super(resources, resourceId);
  }

  @Keep
  public GifDecoder(Resources resources, Uri uri) {
    super(resources, uri);
  }

  @Override
  public void fixExifRotation() { /* blank */ }

  @Override
  public Drawable getDrawable() {
    if (drawable == null) {
      lock.lock();
      try {
        ImageSize imageSize = getSize();
        Drawable fallbackDrawable;
        try {
          fallbackDrawable = new GifDrawable(new BufferedInputStream(getInputStream()));
        } catch (IOException e) {
          fallbackDrawable = new BitmapDrawable(getResources(), ResourceBitmaps.getBrokenImage());
        }
        boolean sameOrSmallerThanCache = imageSize.width * imageSize.height <= maxCacheSize;

        // Only small images are kept in memory.
        if (sameOrSmallerThanCache) {
          drawable = fallbackDrawable;
        }
        // Large images leave drawable null, so each later call decodes again.
        return fallbackDrawable;
      } finally {
        lock.unlock();
      }
    } else {
      return drawable;
    }
  }

  @Override
  public int getRotation() {
    return 0;
  }
}
