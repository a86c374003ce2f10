/*
 * Loads drawable resources as bitmaps and looks up their file names. decodeSampled reads the image
 * bounds first. It then raises the sample size until available memory is at least twice the
 * estimated ARGB_8888 size. Finally it reads raw pixels from a MemoryFile cached under the
 * resource id, or decodes the resource itself. The shared 1x1 placeholderBitmap is the fallback
 * when the broken-image drawable cannot be decoded.
 */
package ly.img.android.pesdk.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.MemoryFile;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.simplemobiletools.gallery.prp.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import license.SdkContext;
import memory.MemoryInfo;

public final class ResourceBitmaps {
    public static final SparseArray<MemoryFile> memoryFiles;
    public static final Bitmap placeholderBitmap;
    static {
        // Copied as immutable, so callers sharing it cannot change its pixels.
        Bitmap point = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        placeholderBitmap = point.copy(Bitmap.Config.ARGB_8888, false);
        memoryFiles = new SparseArray<>();
    }

    public static boolean hasExtension(String[] extensions, @DrawableRes int resId) {
        try {
            Resources resources = SdkContext.getResources();
            TypedValue value = new TypedValue();
            // Resolving references yields the underlying file path string.
            resources.getValue(resId, value, true);
            // Only the path is lowercased, so the extensions must be given in lowercase; e.g.
            // "a.PNG" matches "png".
            String url = value.string.toString().toLowerCase();
            for (String e : extensions) {
                if (url.endsWith("." + e)) {
                    return true;
                }
            }
            return false;
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    public static Bitmap decodeSampled(Resources resources, @DrawableRes int resourceId) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resourceId, options);
        if (options.inSampleSize < 1) {
            options.inSampleSize = 1;
        }

        float predictMem = MemoryInfo.getAvailableMemory();
        // Four bytes per ARGB_8888 pixel, divided by the sample size squared; e.g. 2000x1000 at
        // sample size 2 gives 2,000,000 bytes.
        int byteCount = options.outWidth * options.outHeight * 4;
        byteCount /= (options.inSampleSize * options.inSampleSize);

        // If memory is below 1.5 times the estimate, garbage collection is requested before memory
        // is measured again.
        if (predictMem < byteCount * 1.5f) {
            System.gc();
            System.gc();
        }
        predictMem = MemoryInfo.getAvailableMemory();
        byteCount = options.outWidth * options.outHeight * 4;
        byteCount /= (options.inSampleSize * options.inSampleSize);

        // Each step raises the sample size by one and re-estimates, until memory covers twice the
        // bitmap.
        while (predictMem < byteCount * 2f) {
            options.inSampleSize++;
            predictMem = MemoryInfo.getAvailableMemory();
            byteCount = options.outWidth * options.outHeight * 4;
            byteCount /= (options.inSampleSize * options.inSampleSize);
        }

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        MemoryFile file = memoryFiles.get(resourceId);

        if (file != null) {
            ElapsedTimer timer = new ElapsedTimer();
            timer.label = "Load from Memory";
            timer.before = System.nanoTime();
            try {
                // The cached file must hold exactly width times height times four raw pixel bytes,
                // since the buffer is sized to that.
                Bitmap bitmap = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
                InputStream stream = file.getInputStream();
                byte[] buffer = new byte[4096];
                ByteBuffer byteBuffer = ByteBuffer.allocate(4 * options.outWidth * options.outHeight);
                int read;
                while ((read = stream.read(buffer)) != -1) {
                    byteBuffer.put(buffer, 0, read);
                }
                ((Buffer) byteBuffer).rewind();
                bitmap.copyPixelsFromBuffer(byteBuffer);
                return bitmap;

            } catch (IOException e) {
            } finally {
                timer.logElapsed();
            }
        }

        // Reached when no file is cached or reading it failed; decodes the resource with the
        // chosen sample size.
        return BitmapFactory.decodeResource(resources, resourceId, options);
    }

    public static String getFileName(@DrawableRes int resId) {
        try {
            Resources resources = SdkContext.getResources();
            TypedValue value = new TypedValue();
            resources.getValue(resId, value, true);
            // Cut after the last slash; e.g. "res/drawable/icon.png" gives "icon.png", and a path
            // with no slash comes back whole.
            String url = value.coerceToString().toString();
            return url.substring(url.lastIndexOf("/") + 1);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    @NonNull
    public static Bitmap getBrokenImage() {
        Resources resources = SdkContext.getResources();
        Bitmap broken = BitmapFactory.decodeResource(resources, R.drawable.imgly_broken_or_missing_file);
        // A copy of the placeholder keeps the result non-null when the drawable cannot be decoded.
        if (broken == null) {
            broken = placeholderBitmap.copy(Bitmap.Config.ARGB_8888, false);
        }

        return broken;
    }
}
