/*
 * Base for raster decoders: turns a requested size into an integer sample size and, for region
 * requests, a crop slice, then passes both to the subclass's decodeAsBitmap.
 */
package ly.img.android.pesdk.backend.decoder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;

import backend.opengl.geometry.GlRect;

import view.state.DrawableState;

public abstract class RasterDecoder extends Decoder {

  public RasterDecoder() {
  }

  public RasterDecoder(Resources resources, int resourceId) {
    super(resources, resourceId);
  }

  public RasterDecoder(Resources resources, Uri uri) {
    super(resources, uri);
  }


  private int calculateSampleSize(float requestWidth, float requestHeight, boolean useMinSide) {


    double sampleSize = Math.max(1, Math.floor(calculateExactSample(requestWidth, requestHeight, useMinSide)));

    // Floor of the exact sample, at least 1, then capped by each requested side divided by 8;
    // exact 5.7 with a 1000×40 request gives min(125, 5, 5) = 5, and a side under 8 makes the
    // result 0.
    return (int) Math.min((int) (requestWidth / 8), Math.min((int) (requestHeight / 8), sampleSize));
  }

  public abstract Bitmap decodeAsBitmap(GlRect slice, int inSampleSize);

  @Override
  public Bitmap getBitmap(int size, int outputWidth, boolean ignoreAspectRatio, DrawableState forState) {

    int sampleSize = calculateSampleSize(size, outputWidth, ignoreAspectRatio);

    return decodeAsBitmap(null, sampleSize);
  }


  public GlRect calculateImageSlice(RectF originSize, RectF limitedSize) {
    float scale = calculateExactSample(originSize.width(), originSize.height(), true);


    GlRect slice = GlRect.obtain();
    // The slice is limitedSize shifted into originSize's coordinates, then scaled by the exact
    // sample.
    slice.set(limitedSize);
    slice.offset(-originSize.left, -originSize.top);
    slice.setScale(scale);

    return slice;
  }


  @Override
  public boolean isVector() {
    return false;
  }

  @Override
  public Bitmap getBitmap(RectF originSize, RectF limitedSize) {
    GlRect slice = calculateImageSlice(originSize, limitedSize);
    int sampleSize = calculateSampleSize(originSize.width(), originSize.height(), true);

    Bitmap bitmap = decodeAsBitmap(slice, sampleSize);
    // The pooled slice goes back once decoding is done, so callers never see it.
    slice.recycle();
    return bitmap;
  }

  @Override
  public Bitmap getBitmap(GlRect sourceBounds, int requestSize) {
    // requestSize is used directly as the sample size.
    return decodeAsBitmap(sourceBounds, requestSize);
  }
}
