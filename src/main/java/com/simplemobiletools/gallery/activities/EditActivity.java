package com.simplemobiletools.gallery.activities;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImageView;
import com.google.android.material.appbar.MaterialToolbar;
import com.simplemobiletools.commons.views.MultiTargetClickListener;
import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.prp.databinding.BottomActionsAspectRatioBinding;
import com.simplemobiletools.gallery.prp.databinding.BottomEditorActionsFilterBinding;
import com.simplemobiletools.gallery.prp.databinding.BottomEditorCropRotateActionsBinding;
import com.simplemobiletools.gallery.prp.databinding.BottomEditorDrawActionsBinding;
import com.simplemobiletools.gallery.prp.databinding.BottomEditorPrimaryActionsBinding;
import com.simplemobiletools.commons.databinding.DialogColorPickerBinding;
import com.simplemobiletools.gallery.prp.databinding.EditorFilterItemBinding;
import com.simplemobiletools.gallery.prp.dialogs.OtherAspectRatioDialog;
import com.simplemobiletools.gallery.prp.dialogs.ResizeDialog;
import com.simplemobiletools.gallery.prp.dialogs.SaveAsDialog;
import com.simplemobiletools.gallery.prp.helpers.MediumActions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The gallery's own photo editor, started with ACTION_EDIT and the image's uri: crop with an aspect
 * ratio, rotate, flip and resize; draw; filters; save as a new file; share.
 */
public class EditActivity extends SimpleActivity {
    static final int MODE_CROP = 0;
    static final int MODE_DRAW = 1;
    static final int MODE_FILTER = 2;
    /** The filters by name, each a colour matrix (null: none). */
    static final int[] FILTER_NAMES = {R.string.editor_filter_none, R.string.editor_filter_grayscale,
            R.string.editor_filter_sepia, R.string.editor_filter_invert};

    /** The image with every applied step; the open mode's own changes wait in its view. */
    Bitmap bitmap;
    /** The file being edited, or for a content uri its last segment in the pictures folder (where "save as" starts). */
    String path;
    /**
     * showMode(MODE_CROP) at the end of onCreate sets this mode up.
     */
    int mode = MODE_CROP;
    /** Whether the crop view holds a crop window not yet applied. */
    boolean cropChanged;
    /**
     * This stays null until the other-ratio dialog returns once; after that the dialog starts from
     * it.
     */
    float[] lastCustomRatio;
    int drawColor = Color.RED;
    /**
     * strokes and strokePaints run in step: index i of one belongs to index i of the other, so
     * always add and remove them together.
     */
    final ArrayList<Path> strokes = new ArrayList<>();
    final ArrayList<Paint> strokePaints = new ArrayList<>();
    /**
     * Indexes FILTER_NAMES and the cases of getFilterPaint, with 0 meaning none.
     */
    int filter;
    /** The last file that share wrote. */
    File sharedFile;
    /** The path of the last saved file. */
    String savedPath;

    CropImageView cropImageView;
    ImageView defaultImageView;
    BottomEditorPrimaryActionsBinding primaryActions;
    BottomEditorCropRotateActionsBinding cropRotateActions;
    BottomActionsAspectRatioBinding aspectRatios;
    BottomEditorDrawActionsBinding drawActions;
    BottomEditorActionsFilterBinding filterActions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        Uri uri = getIntent().getData();
        // A missing uri or an unreadable image ends the activity at once.
        bitmap = uri == null ? null : load(uri);
        if (bitmap == null) {
            Toast.makeText(this, R.string.editor_image_unreadable, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Only a file uri gives a real path; a content uri gives a name in the pictures folder for
        // "save as" and share to start from.
        path = "file".equals(uri.getScheme()) ? uri.getPath()
                : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), String.valueOf(uri.getLastPathSegment())).getPath();
        MaterialToolbar toolbar = findViewById(R.id.editor_toolbar);
        toolbar.inflateMenu(R.menu.menu_editor);
        // Any menu item other than "save as" shares.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.editor_save_as) {
                new SaveAsDialog(this, path, this::saveBitmap);
            } else {
                shareImage();
            }
            return true;
        });
        cropImageView = findViewById(R.id.crop_image_view);
        // Only a released drag marks the crop as changed; showMode resets the flag after setting
        // the whole image as the window.
        cropImageView.setOnSetCropOverlayReleasedListener(rect -> cropChanged = true);
        defaultImageView = findViewById(R.id.default_image_view);
        // The handler ignores touches outside the draw mode.
        defaultImageView.setOnTouchListener(this::onDrawTouch);
        primaryActions = BottomEditorPrimaryActionsBinding.bind(findViewById(R.id.bottom_editor_primary_actions_wrapper));
        cropRotateActions = BottomEditorCropRotateActionsBinding.bind(findViewById(R.id.bottom_editor_actions_wrapper));
        aspectRatios = BottomActionsAspectRatioBinding.bind(findViewById(R.id.bottom_aspect_ratios_wrapper));
        drawActions = BottomEditorDrawActionsBinding.bind(findViewById(R.id.bottom_editor_draw_actions_wrapper));
        filterActions = BottomEditorActionsFilterBinding.bind(findViewById(R.id.bottom_actions_filter_wrapper));

        primaryActions.bottomPrimaryCropRotate.setOnClickListener(new EditMainClickListener(this, 0));
        primaryActions.bottomPrimaryDraw.setOnClickListener(new EditMainPairClickListener(this, 0));
        primaryActions.bottomPrimaryFilter.setOnClickListener(new EditMainPanoramaPagerClickListener(this, 0));
        cropRotateActions.bottomRotate.setOnClickListener(new EditMediaPanoramaClickListener(this, 0));
        cropRotateActions.bottomResize.setOnClickListener(new EditPanoramaVideoClickListener(this, 0));
        cropRotateActions.bottomFlipHorizontally.setOnClickListener(new EditVideoClickListener(this, 0));
        cropRotateActions.bottomFlipVertically.setOnClickListener(new MultiTargetClickListener(this, 3));
        cropRotateActions.bottomAspectRatio.setOnClickListener(new ActivityClickHandler(this, 1));
        aspectRatios.bottomAspectRatioFree.setText(R.string.editor_free);
        aspectRatios.bottomAspectRatioOneOne.setText("1:1");
        aspectRatios.bottomAspectRatioFourThree.setText("4:3");
        aspectRatios.bottomAspectRatioSixteenNine.setText("16:9");
        aspectRatios.bottomAspectRatioOther.setText(R.string.editor_other);
        aspectRatios.bottomAspectRatioFree.setOnClickListener(view -> setAspectRatio(0, 0));
        aspectRatios.bottomAspectRatioOneOne.setOnClickListener(view -> setAspectRatio(1, 1));
        aspectRatios.bottomAspectRatioFourThree.setOnClickListener(view -> setAspectRatio(4, 3));
        aspectRatios.bottomAspectRatioSixteenNine.setOnClickListener(view -> setAspectRatio(16, 9));
        aspectRatios.bottomAspectRatioOther.setOnClickListener(view -> new OtherAspectRatioDialog(this, lastCustomRatio, (width, height) -> {
            lastCustomRatio = new float[]{width, height};
            setAspectRatio(width, height);
        }));
        drawActions.bottomDrawColor.setColorFilter(drawColor);
        drawActions.bottomDrawColorClickable.setOnClickListener(view -> pickDrawColor());
        // Undo removes the newest stroke and its paint together.
        drawActions.bottomDrawUndo.setOnClickListener(view -> {
            if (!strokes.isEmpty()) {
                strokes.remove(strokes.size() - 1);
                strokePaints.remove(strokePaints.size() - 1);
                showPending();
            }
        });
        // The stroke width is in image pixels, from 0 to 100 and starting at 10; onDrawTouch turns
        // 0 into 1.
        drawActions.bottomDrawWidth.setMax(100);
        drawActions.bottomDrawWidth.setProgress(10);
        filterActions.bottomActionsFilterList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        filterActions.bottomActionsFilterList.setAdapter(new FilterAdapter());
        // This also loads the image into the crop view.
        showMode(MODE_CROP);
    }

    /** The image behind the uri, scaled down by powers of two until its longer side is at most 4096 pixels. */
    private Bitmap load(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, so its decoded bitmap is null.
        options.inJustDecodeBounds = true;
        for (int pass = 0; pass < 2; pass++) {
            // The stream is opened anew on each pass, since a decode uses it up.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
                if (!options.inJustDecodeBounds) {
                    return decoded;
                }
            } catch (IOException | SecurityException e) {
                // An unreadable or forbidden uri gives null, which ends the activity.
                return null;
            }
            options.inSampleSize = 1;
            // For 10000×6000, 10000/2 = 5000 is over 4096 but 10000/4 = 2500 is not, so the sample
            // size is 4. An undecodable stream reports -1, so the size stays 1 and the second pass
            // returns null.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 4096) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
        }
        return null;
    }

    /** Applies the open mode's changes to the image, then opens the given mode (or the same one again) on it. */
    void showMode(int newMode) {
        // Changes are applied first, so switching modes keeps the old mode's work.
        applyPending();
        mode = newMode;
        cropImageView.setVisibility(mode == MODE_CROP ? View.VISIBLE : View.GONE);
        defaultImageView.setVisibility(mode == MODE_CROP ? View.GONE : View.VISIBLE);
        cropRotateActions.getRoot().setVisibility(mode == MODE_CROP ? View.VISIBLE : View.GONE);
        // The ratio bar always starts hidden.
        aspectRatios.getRoot().setVisibility(View.GONE);
        drawActions.getRoot().setVisibility(mode == MODE_DRAW ? View.VISIBLE : View.GONE);
        filterActions.getRoot().setVisibility(mode == MODE_FILTER ? View.VISIBLE : View.GONE);
        if (mode == MODE_CROP) {
            cropImageView.clearAspectRatio();
            cropImageView.setImageBitmap(bitmap);
            // The window covers the whole image with no ratio; with cropChanged false,
            // applyPending leaves the image uncropped until the window is moved.
            cropImageView.setCropRect(cropImageView.getWholeImageRect());
            cropChanged = false;
        } else {
            showPending();
            // The thumbnails are redrawn from the image with the changes applied.
            filterActions.bottomActionsFilterList.getAdapter().notifyDataSetChanged();
        }
    }

    /** Puts the open mode's changes (crop, strokes or filter) into the image. */
    void applyPending() {
        // An untouched crop window is skipped, so the image is not copied for nothing.
        if (mode == MODE_CROP && cropChanged) {
            bitmap = cropImageView.getCroppedImage();
            cropChanged = false;
        } else if (mode != MODE_CROP) {
            // The strokes and filter are now in the image, so they are reset; with nothing
            // pending, the image stays the same object.
            bitmap = getPendingBitmap();
            strokes.clear();
            strokePaints.clear();
            filter = 0;
        }
    }

    /** The image with the draw mode's strokes or the filter mode's filter on it. */
    Bitmap getPendingBitmap() {
        // With nothing pending, this returns the image itself, not a copy, so callers must not
        // draw on it.
        if (strokes.isEmpty() && filter == 0) {
            return bitmap;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The filter goes on the image first and the strokes after, so strokes keep their own
        // colour; a null paint draws the image unchanged.
        canvas.drawBitmap(bitmap, 0f, 0f, getFilterPaint(filter));
        for (int i = 0; i < strokes.size(); i++) {
            canvas.drawPath(strokes.get(i), strokePaints.get(i));
        }
        return result;
    }

    void showPending() {
        defaultImageView.setImageBitmap(getPendingBitmap());
    }

    /** The paint that draws a bitmap through the filter, or null for none. */
    static Paint getFilterPaint(int filter) {
        ColorMatrix matrix = new ColorMatrix();
        switch (filter) {
            case 1:
                matrix.setSaturation(0f);
                break;
            // Sepia turns the image grey, then scales red, green and blue by 1, 0.85 and 0.65, so
            // grey 200 becomes (200, 170, 130).
            case 2:
                matrix.setSaturation(0f);
                ColorMatrix tint = new ColorMatrix();
                tint.setScale(1f, 0.85f, 0.65f, 1f);
                matrix.postConcat(tint);
                break;
            case 3:
                // Each colour becomes 255 minus itself, so (10, 100, 250) becomes (245, 155, 5);
                // alpha stays.
                matrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                break;
            // 0 and any unknown id give no filter.
            default:
                return null;
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        return paint;
    }

    /** In the draw mode a touch draws a stroke in the chosen colour and width, in the image's pixels. */
    @SuppressLint("ClickableViewAccessibility")
    boolean onDrawTouch(View view, MotionEvent event) {
        if (mode != MODE_DRAW) {
            // Returning false leaves the touch unhandled when not drawing.
            return false;
        }
        Matrix toImage = new Matrix();
        // The inverted image matrix takes view points to bitmap pixels, so strokes are stored at
        // the image's own scale.
        defaultImageView.getImageMatrix().invert(toImage);
        // The image matrix works inside the padding, so the padding comes off first.
        float[] point = {event.getX() - defaultImageView.getPaddingLeft(), event.getY() - defaultImageView.getPaddingTop()};
        toImage.mapPoints(point);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(drawColor);
            // At least 1 pixel, since a width of 0 draws a hairline.
            paint.setStrokeWidth(Math.max(1, drawActions.bottomDrawWidth.getProgress()));
            Path stroke = new Path();
            stroke.moveTo(point[0], point[1]);
            strokes.add(stroke);
            strokePaints.add(paint);
        } else if (!strokes.isEmpty()) {
            strokes.get(strokes.size() - 1).lineTo(point[0], point[1]);
        }
        // Every touch event redraws the whole pending image.
        showPending();
        return true;
    }

    /** Asks for the drawing colour as a hex code. */
    void pickDrawColor() {
        DialogColorPickerBinding picker = DialogColorPickerBinding.inflate(getLayoutInflater());
        picker.colorPickerNewHexLabel.setText(R.string.editor_draw_color);
        // The colour is shown as #RRGGBB, without alpha.
        picker.colorPickerNewHex.setText(String.format(Locale.ROOT, "#%06X", drawColor & 0xFFFFFF));
        new AlertDialog.Builder(this)
                .setView(picker.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    try {
                        // parseColor takes #RRGGBB, #AARRGGBB or a colour name; anything else
                        // throws, and the old colour stays.
                        drawColor = Color.parseColor(String.valueOf(picker.colorPickerNewHex.getText()).trim());
                        drawActions.bottomDrawColor.setColorFilter(drawColor);
                    } catch (IllegalArgumentException e) {
                        Toast.makeText(this, R.string.editor_invalid_values, Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Fixes the crop window to width:height, or frees it when both are 0. */
    void setAspectRatio(float width, float height) {
        // Either side 0 or negative frees the window.
        if (width <= 0 || height <= 0) {
            cropImageView.clearAspectRatio();
        } else {
            // Ratios are passed as whole numbers times 100, so two decimals survive: 1.5:1 becomes
            // 150:100.
            cropImageView.setAspectRatio(Math.round(width * 100), Math.round(height * 100));
        }
        // A new ratio resizes the window, so the next apply crops even without a drag.
        cropChanged = true;
        aspectRatios.getRoot().setVisibility(View.GONE);
    }

    /** Writes the edited image to the path, in the format its extension names (a replaced file keeps its date when so chosen), then reports it. */
    void saveBitmap(String newPath) {
        // Applies pending changes and reopens the same mode.
        showMode(mode);
        // The thread writes this snapshot, so edits made meanwhile are not in the file.
        Bitmap image = bitmap;
        // Read before writing; it is 0 when the file doesn't exist yet, so no date is kept.
        long replaced = new File(newPath).lastModified();
        ensureBackgroundThread(() -> {
            if (write(image, new File(newPath))) {
                if (replaced > 0 && getConfig().getFlag("keep_last_modified", true)) {
                    new File(newPath).setLastModified(replaced);
                }
                // The result is reported on the UI thread; a failed write shows a toast instead.
                runOnUiThread(new HiddenFoldersUpdateRunnable(this, newPath, 1));
            } else {
                runOnUiThread(() -> Toast.makeText(this, R.string.editor_invalid_values, Toast.LENGTH_SHORT).show());
            }
        });
    }

    /** Writes the edited image to a file of the cache, then hands it to the share intent. */
    void shareImage() {
        showMode(mode);
        Bitmap image = bitmap;
        // Every share writes the same name under cache/share, replacing the file the last share
        // wrote.
        File file = new File(new File(getCacheDir(), "share"), new File(path).getName());
        ensureBackgroundThread(() -> {
            if (write(image, file)) {
                // Set before the posted step reads it.
                sharedFile = file;
                runOnUiThread(new EditShareRunnable(this, 0));
            }
        });
    }

    static boolean write(Bitmap image, File file) {
        File parent = file.getParentFile();
        if (parent != null) {
            // The folder may not exist yet, for example cache/share on the first share.
            parent.mkdirs();
        }
        return MediumActions.save(image, file.getPath());
    }

    /** After a save: tells where the file went and hands its path back to the caller. */
    public static void onImageSaved(EditActivity activity, String path) {
        activity.savedPath = path;
        // The caller gets the saved file back as a file uri.
        activity.setResult(RESULT_OK, new android.content.Intent().setData(Uri.fromFile(new File(path))));
        Toast.makeText(activity, activity.getString(R.string.editor_saved, path), Toast.LENGTH_LONG).show();
    }

    /** The primary action "crop and rotate". */
    public static void onCropClick(EditActivity activity, View view) {
        activity.showMode(MODE_CROP);
    }

    /** The primary action "draw". */
    public static void onDrawClick(EditActivity activity, View view) {
        activity.showMode(MODE_DRAW);
    }

    /** The primary action "filter". */
    public static void onFilterClick(EditActivity activity, View view) {
        activity.showMode(MODE_FILTER);
    }

    /** Applies the crop window, then turns or mirrors the image by the matrix. */
    void transform(Matrix matrix) {
        // The crop is applied first, so the turn works on the cropped image.
        showMode(MODE_CROP);
        // The result is sized to the turned image, so 400×300 becomes 300×400 after a quarter
        // turn.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Shows the new image with a whole-image window.
        showMode(MODE_CROP);
    }

    /** Rotates the image a quarter turn clockwise. */
    public static void onRotateClick(EditActivity activity, View view) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90f);
        activity.transform(matrix);
    }

    public static void onFlipHorizontallyClick(EditActivity activity, View view) {
        Matrix matrix = new Matrix();
        // Mirrors left to right.
        matrix.postScale(-1f, 1f);
        activity.transform(matrix);
    }

    public static void onFlipVerticallyClick(EditActivity activity, View view) {
        Matrix matrix = new Matrix();
        // Mirrors top to bottom.
        matrix.postScale(1f, -1f);
        activity.transform(matrix);
    }

    /** Asks for a new size and scales the (cropped) image to it. */
    public static void onResizeClick(EditActivity activity, View view) {
        // The crop is applied first, so the dialog offers the cropped size.
        activity.showMode(MODE_CROP);
        Bitmap current = activity.bitmap;
        new ResizeDialog(activity, current.getWidth(), current.getHeight(), (width, height) -> {
            // Scales the image as it was when the dialog opened.
            activity.bitmap = Bitmap.createScaledBitmap(current, width, height, true);
            activity.showMode(MODE_CROP);
        });
    }

    /** The aspect-ratio action shows or hides the bar of ratios. */
    public static void onAspectRatioClick(EditActivity activity, View view) {
        View bar = activity.aspectRatios.getRoot();
        // A second tap hides the bar; showMode and a chosen ratio also hide it.
        bar.setVisibility(bar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** The filters, each shown on a thumbnail of the image; a click previews it. */
    final class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(EditorFilterItemBinding.inflate(getLayoutInflater(), parent, false).getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            EditorFilterItemBinding item = EditorFilterItemBinding.bind(holder.itemView);
            // The position is also the filter id, so FILTER_NAMES must follow the order of
            // getFilterPaint's cases.
            item.editorFilterItemLabel.setText(FILTER_NAMES[position]);
            Bitmap source = bitmap;
            // The longer side becomes 64 pixels: 4000×3000 gives scale 0.016 and a 64×48
            // thumbnail.
            float scale = 64f / Math.max(source.getWidth(), source.getHeight());
            // Each side is at least 1 pixel, since a very thin image would round to 0 and
            // createBitmap refuses 0.
            Bitmap thumbnail = Bitmap.createBitmap(Math.max(1, Math.round(source.getWidth() * scale)), Math.max(1, Math.round(source.getHeight() * scale)), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(thumbnail);
            canvas.scale(scale, scale);
            canvas.drawBitmap(source, 0f, 0f, getFilterPaint(position));
            item.editorFilterItemThumbnail.setImageBitmap(thumbnail);
            // The tag carries the position to the click, so a rebound holder selects its new
            // filter.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(view -> {
                // This only previews the filter; applyPending puts it into the image on the next
                // mode change, save or share.
                filter = (Integer) view.getTag();
                showPending();
            });
        }

        @Override
        public int getItemCount() {
            return FILTER_NAMES.length;
        }
    }
}
