package com.simplemobiletools.gallery.prp.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.simplemobiletools.commons.activities.BaseSimpleActivity;
import com.simplemobiletools.gallery.prp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/** What the viewers do with the file of one medium: share it, hand it on, read, save and describe it. */
public final class MediumActions {
    private static final int MAX_SIDE = 4096;
    private static final int THUMBNAIL_SIDE = 512;

    private MediumActions() {
    }

    /** A uri that other apps may read: the given one, or the app's file provider's for a file path. */
    public static Uri getUri(Context context, String path) {
        // A uri with a scheme other than "file" (a content uri, say) is returned as it is. Only a
        // bare path or a file uri goes through the provider, so other apps get a content uri
        // rather than a file path.
        Uri uri = Uri.parse(path);
        if (uri.getScheme() != null && !"file".equals(uri.getScheme())) {
            return uri;
        }
        File file = uri.getScheme() == null ? new File(path) : new File(uri.getPath());
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    public static String getMimeType(String path) {
        // With no dot, lastIndexOf gives -1 and the whole path counts as the extension. "IMG_1"
        // then finds no type and falls back below.
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (type == null) {
            // Unknown extensions get a wildcard of the medium's kind, so receivers still get a
            // type.
            type = MediaFetcher.getType(path) == MediaFetcher.TYPE_VIDEOS ? "video/*" : "image/*";
        }
        return type;
    }

    public static void share(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getMimeType(path));
        intent.putExtra(Intent.EXTRA_STREAM, getUri(activity, path));
        // Lets the receiving app read the provider uri without any permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /** Offers the file to the apps that view its type. */
    public static void openWith(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUri(activity, path), getMimeType(path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /** Offers the photo to the apps that take it as a wallpaper, a contact's photo and the like. */
    public static void setAs(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(getUri(activity, path), getMimeType(path));
        intent.putExtra("mimeType", getMimeType(path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /** The image of the file, scaled down by powers of two until its longer side is at most 4096 pixels. */
    public static Bitmap decode(String path) {
        return decode(path, MAX_SIDE);
    }

    private static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while the scaled longer side is still too big. A 10000 px side
        // gives 10000 > 4096, then 5000 > 4096, then 2500, so the sample size is 4. If the size
        // can't be read, outWidth is -1, the loop stops at 1 and the second decode yields null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        // Must be reset, or the second call would again return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Shows the medium's thumbnail in the view: its image, or a video's frame, scaled down until its longer side is at
     * most 512 pixels, made off the main thread (the view shows it unless it was given another medium since).
     */
    public static void loadThumbnail(ImageView view, String path) {
        // Cleared and tagged before the work starts, so a reused view shows nothing stale and can
        // spot a late result for another path.
        view.setImageDrawable(null);
        view.setTag(path);
        BaseSimpleActivity.ensureBackgroundThread(() -> {
            Bitmap thumbnail = MediaFetcher.getType(path) == MediaFetcher.TYPE_VIDEOS ? getVideoFrame(path) : decode(path, THUMBNAIL_SIDE);
            // Views may only be touched on their own thread, hence the post; the tag check drops
            // results for a path the view no longer shows.
            view.post(() -> {
                if (path.equals(view.getTag())) {
                    view.setImageBitmap(thumbnail);
                }
            });
        });
    }

    private static Bitmap getVideoFrame(String path) {
        return MediaFetcher.readVideo(path, retriever -> {
            Bitmap frame = retriever.getFrameAtTime(0);
            // The scale is capped at 1, so small frames are never enlarged. A 1920 x 1080 frame
            // scales by 512 / 1920 and becomes 512 x 288.
            float scale = Math.min(1f, (float) THUMBNAIL_SIDE / Math.max(frame.getWidth(), frame.getHeight()));
            return Bitmap.createScaledBitmap(frame, Math.round(frame.getWidth() * scale), Math.round(frame.getHeight() * scale), true);
        }, null);
    }

    /** Writes the bitmap over the file, in the format that its extension names. */
    public static boolean save(Bitmap bitmap, String path) {
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        // Any extension other than png or webp is written as JPEG. The quality of 90 has no effect
        // on PNG, which is lossless.
        Bitmap.CompressFormat format = extension.equals("png") ? Bitmap.CompressFormat.PNG
                : extension.equals("webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        // Opening the stream truncates the file. Any IOException, from opening or closing, makes
        // the result false.
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** The name, folder, size, resolution and date of the file, one a line. */
    public static String getDetails(Context context, String path) {
        // -1 has every bit set, so every detail is shown.
        return getDetails(context, path, -1);
    }

    /** The details that the bits choose, in that order (the settings' extended details), one a line; the date as the settings format it. */
    public static String getDetails(Context context, String path, int bits) {
        File file = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The setting is an index into date_formats; 0 is the default.
        String dateFormat = context.getResources().getStringArray(R.array.date_formats)[new Config(context).getChoice("date_format", 0)];
        // The bit positions follow this order: 1 name, 2 folder, 4 size, 8 resolution, 16 date.
        // Bits 21 (1 + 4 + 16) give name, size and date. Resolution is null when the bounds can't
        // be read (a video, say), and it is then skipped.
        String[] details = {file.getName(), file.getParent(), Formatter.formatShortFileSize(context, file.length()),
                options.outWidth > 0 ? options.outWidth + " x " + options.outHeight : null,
                DateFormat.format(dateFormat + " HH:mm", file.lastModified()).toString()};
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < details.length; i++) {
            if ((bits & 1 << i) != 0 && details[i] != null) {
                // A newline goes only between entries, never before the first.
                text.append(text.length() > 0 ? "\n" : "").append(details[i]);
            }
        }
        return text.toString();
    }
}
