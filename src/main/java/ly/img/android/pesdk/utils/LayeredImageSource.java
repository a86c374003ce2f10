/*
 * Combines a base image and a tinted overlay into one bitmap, and can be written to a Parcel.
 * renderWithTint draws the base unchanged. It then draws the overlay through a LightingColorFilter
 * that multiplies its colors by the tint, using the tint's alpha as opacity. The target is a
 * BitmapPool bitmap sized from the base or, failing that, the overlay. Parcelling writes and reads
 * overlay before base, and both sides must keep that order.
 */
package ly.img.android.pesdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.annotation.WorkerThread;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import model.ImageSize;

public final class LayeredImageSource implements Parcelable {
    public final ImageSource overlay;
    public final ImageSource base;
    public final Paint paint;

    /**
     * Result of the last renderWithTint call: either a pooled bitmap or the shared placeholder.
     */
    public Bitmap tintedBitmap;

    public LayeredImageSource(ImageSource base, ImageSource overlay) {
        paint = new Paint();
        this.overlay = overlay;
        this.base = base;
    }

    public LayeredImageSource(Parcel in) {
        paint = new Paint();
        overlay = in.readParcelable(ImageSource.class.getClassLoader());
        base = in.readParcelable(ImageSource.class.getClassLoader());
    }

    @WorkerThread
    public Bitmap renderWithTint(@ColorInt int tint) {
        ImageSource useSource = overlay;
        Bitmap overlayBitmap = useSource != null ? useSource.getBitmap() : null;
        useSource = base;
        Bitmap baseBitmap = useSource != null ? useSource.getBitmap() : null;

        // useSource is base here, so the size comes from base if present, else from overlay. With
        // neither, EMPTY leads to the placeholder.
        ImageSize imageSize = useSource != null ? useSource.getSize() :
                overlay != null ? overlay.getSize() : ImageSize.EMPTY;

        if (!imageSize.isEmpty()) {
            tintedBitmap = BitmapPool.obtain(imageSize.width, imageSize.height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(tintedBitmap);

            if (baseBitmap != null) {
                // Reset because the same Paint still carries the overlay filter and alpha from an
                // earlier call.
                paint.setColorFilter(null);
                paint.setAlpha(0xFF);
                canvas.drawBitmap(baseBitmap, 0, 0, paint);
            }

            if (overlayBitmap != null) {
                // Multiplies each color channel by the tint's; e.g. a tint of 0xFF808080 roughly
                // halves each channel.
                paint.setColorFilter(new LightingColorFilter(tint, 1));
                paint.setAlpha(Color.alpha(tint));
                canvas.drawBitmap(overlayBitmap, 0, 0, paint);
            }
        } else {
            tintedBitmap = ResourceBitmaps.placeholderBitmap;
        }


        return tintedBitmap;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor, which reads overlay first.
        dest.writeParcelable(overlay, flags);
        dest.writeParcelable(base, flags);
    }


    public static final Creator<LayeredImageSource> CREATOR = new Creator<LayeredImageSource>() {
        @Override
        public LayeredImageSource createFromParcel(Parcel in) {
            return new LayeredImageSource(in);
        }

        @Override
        public LayeredImageSource[] newArray(int size) {
            return new LayeredImageSource[size];
        }
    };

}
