package com.simplemobiletools.gallery.prp.helpers;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RemoteViews;

import com.simplemobiletools.commons.activities.BaseSimpleActivity;
import com.simplemobiletools.gallery.activities.MediaActivity;
import com.simplemobiletools.gallery.activities.SimpleActivity;
import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.prp.models.Medium;
import com.simplemobiletools.gallery.prp.models.Widget;

import java.io.File;
import java.util.List;

/** The home-screen widget: a folder's first image, its name, and a tap that opens the folder. */
public class MyWidgetProvider extends AppWidgetProvider {
    public static final String BG_COLOR = "widget_bg_color";
    public static final String TEXT_COLOR = "widget_text_color";
    public static final String SHOW_FOLDER_NAME = "show_widget_folder_name";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidgets(context, appWidgetIds);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Database work is kept off the main thread. Each removed widget's row goes, so later
        // updates no longer find it.
        BaseSimpleActivity.ensureBackgroundThread(() -> {
            for (int id : appWidgetIds) {
                SimpleActivity.getGalleryDB(context).widgetsDao().deleteWidgetId(id);
            }
        });
    }

    /** Redraws the given widgets from the widgets table and the settings. */
    public static void updateWidgets(Context context, int[] appWidgetIds) {
        // The background work holds the application context, not the caller's.
        Context app = context.getApplicationContext();
        BaseSimpleActivity.ensureBackgroundThread(() -> {
            Config config = new Config(app);
            AppWidgetManager manager = AppWidgetManager.getInstance(app);
            // Only ids that have a row in the widgets table are redrawn; the others are left as
            // they are.
            for (Widget widget : SimpleActivity.getGalleryDB(app).widgetsDao().getWidgets()) {
                for (int id : appWidgetIds) {
                    if (id == widget.getWidgetId()) {
                        manager.updateAppWidget(id, views(app, config, widget));
                    }
                }
            }
        });
    }

    private static RemoteViews views(Context context, Config config, Widget widget) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
        // Defaults are an opaque black background and opaque white text.
        views.setInt(R.id.widget_background, "setBackgroundColor", config.getChoice(BG_COLOR, 0xFF000000));
        views.setTextViewText(R.id.widget_folder_name, new File(widget.getFolderPath()).getName());
        views.setTextColor(R.id.widget_folder_name, config.getChoice(TEXT_COLOR, 0xFFFFFFFF));
        views.setViewVisibility(R.id.widget_folder_name, config.getFlag(SHOW_FOLDER_NAME, true) ? View.VISIBLE : View.GONE);
        String image = firstImage(MediaFetcher.getFolderMedia(widget.getFolderPath(), SimpleActivity.getGalleryDB(context).mediumDao()));
        if (image != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of the width and height (1/16 of the pixels), keeping the
            // bitmap handed to the widget host small.
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeFile(image, options);
            views.setImageViewBitmap(R.id.widget_imageview, bitmap);
        }
        Intent open = new Intent(context, MediaActivity.class).putExtra(MediaActivity.DIRECTORY, widget.getFolderPath());
        // The widget id is the request code, so each widget keeps its own pending intent. With one
        // shared code, FLAG_UPDATE_CURRENT would overwrite the folder extra of all of them.
        views.setOnClickPendingIntent(R.id.widget_holder, PendingIntent.getActivity(context, widget.getWidgetId(), open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return views;
    }

    /** The path of the first image among the media, or null. */
    public static String firstImage(List<Medium> media) {
        for (Medium medium : media) {
            // Videos are skipped. An empty list, or one with no image, gives null and the widget
            // keeps no image.
            if (medium.getType() == MediaFetcher.TYPE_IMAGES) {
                return medium.getPath();
            }
        }
        return null;
    }
}
