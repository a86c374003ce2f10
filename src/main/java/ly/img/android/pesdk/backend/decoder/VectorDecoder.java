/*
 * Base for vector decoders, which render at any pixel size: each getBitmap works out an output
 * width and height plus an optional source rectangle and calls the subclass's decodeAsBitmap.
 * Whole-image requests divide the intrinsic size by a sample factor; region requests render at the
 * origin size through a slice clipped to the origin bounds.
 */
package ly.img.android.pesdk.backend.decoder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;

import model.ImageSize;

import backend.opengl.geometry.GlRect;

import view.state.DrawableState;

public abstract class VectorDecoder extends Decoder {

  public VectorDecoder(Resources resources, int resourceId) {
    super(resources, resourceId);
  }

  public VectorDecoder(Resources resources, Uri uri) {
    super(resources, uri);
  }

  public GlRect calculateImageSlice(RectF originSize, RectF limitedSize) {
    GlRect slice = GlRect.obtain();
    slice.set(limitedSize);
    // For example, origin (100,50)-(500,350) and limited (150,100)-(250,200) give a slice
    // (50,50)-(150,150), which is then clipped to 0..400 × 0..300.
    slice.offset(-originSize.left, -originSize.top);

    RectF backupWholeSize = new RectF(0, 0, originSize.width(), originSize.height());

    slice.clippingEnabled = true;
    slice.clipRect.set(backupWholeSize);
    slice.applyTransform(null);

    return slice;
  }

  public abstract Bitmap decodeAsBitmap(int width, int height, RectF slice, DrawableState forState);


  @Override
  public boolean isVector() {
    return true;
  }


  @Override
  public Bitmap getBitmap(int size, int outputWidth, boolean ignoreAspectRatio, DrawableState forState) {
    float scale = calculateExactSample(size, outputWidth, ignoreAspectRatio);
    ImageSize imageSize = getSize();
    // Each side is size / scale rounded, at least 1: a 1000×600 image at scale 4 gives 250×150.
    ImageSize bitmapSize = new ImageSize(Math.max(1, Math.round(imageSize.width / scale)), Math.max(1, Math.round(imageSize.height / scale)));
    return decodeAsBitmap(bitmapSize.width, bitmapSize.height, null, forState);
  }

  @Override
  public Bitmap getBitmap(RectF originSize, RectF limitedSize) {
    GlRect normalizedSourceBounds = calculateImageSlice(originSize, limitedSize);

    float width = originSize.width();
    float height = originSize.height();

    int outputWidth = Math.round(width);
    int outputHeight = Math.round(height);


    Bitmap bitmap = decodeAsBitmap(outputWidth, outputHeight, normalizedSourceBounds, null);

    // The slice is returned to its pool after decoding.
    normalizedSourceBounds.recycle();
    return bitmap;
  }

  @Override
  public Bitmap getBitmap(GlRect sourceBounds, int requestSize) {
    return getBitmap(sourceBounds, requestSize, null);
  }

  public Bitmap getBitmap(GlRect sourceBounds, int requestSize, DrawableState forState) {
    ImageSize imageSize = getSize();
    // requestSize divides the intrinsic size, so 2 gives a half-size bitmap and 1 the full size.
    float moreThanOneForLargerResult = (float) requestSize;
    int w = Math.max(1, Math.round(imageSize.width / moreThanOneForLargerResult));
    int h = Math.max(1, Math.round(imageSize.height / moreThanOneForLargerResult));
    ImageSize outputSize = new ImageSize(w, h);
    return decodeAsBitmap(outputSize.width, outputSize.height, sourceBounds, forState);
  }
}
