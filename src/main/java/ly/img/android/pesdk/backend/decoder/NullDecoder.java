/*
 * Decoder that produces no image: every getBitmap overload and getDrawable return null, decodeSize
 * returns ImageSize.EMPTY, and it reports itself as non-vector.
 */
package ly.img.android.pesdk.backend.decoder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.Keep;

import model.ImageSize;

import view.state.DrawableState;

import backend.opengl.geometry.GlRect;

@Keep
public class NullDecoder extends Decoder {

  @Keep
  public NullDecoder(Resources resources, int resourceId) {
    super(resources, resourceId);
  }

  @Keep
  public NullDecoder(Resources resources, Uri uri) {
    super(resources, uri);
  }

  @Override
  public Bitmap getBitmap(int size, int outputWidth, boolean ignoreAspectRatio, DrawableState forState) {
    // Callers get null whatever size, width or aspect setting they ask for, so they must handle a
    // missing bitmap.
    return null;
  }

  @Override
  public boolean isVector() {
    return false;
  }

  @Override
  public Bitmap getBitmap(RectF originSize, RectF limitedSize) {
    return null;
  }

  @Override
  public Bitmap getBitmap(GlRect sourceBounds, int requestSize) {
    return null;
  }

  @Override
  public Drawable getDrawable() {
    return null;
  }

  @Override
  public ImageSize decodeSize() {
    // The shared EMPTY size is returned rather than null.
    return ImageSize.EMPTY;
  }
}
