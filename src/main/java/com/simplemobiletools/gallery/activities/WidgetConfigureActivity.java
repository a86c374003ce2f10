package com.simplemobiletools.gallery.activities;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.simplemobiletools.gallery.prp.databinding.ActivityWidgetConfigBinding;
import com.simplemobiletools.gallery.prp.helpers.Config;
import com.simplemobiletools.gallery.prp.helpers.MediaFetcher;
import com.simplemobiletools.gallery.prp.helpers.MyWidgetProvider;
import com.simplemobiletools.gallery.prp.models.Medium;
import com.simplemobiletools.gallery.prp.models.Widget;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeSet;

/** Sets up a home-screen widget: the folder it shows, its colours and whether the folder name shows. */
public class WidgetConfigureActivity extends SimpleActivity {
    /** The colours that the colour squares step through. */
    static final int[] COLORS = {0xFF000000, 0xFFFFFFFF, 0xFF1976D2, 0xFF388E3C, 0xFFD32F2F, 0xFFFBC02D};

    ActivityWidgetConfigBinding binding;
    private int widgetId;
    String folderPath;
    int bgColor;
    int textColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set cancelled first, so leaving by Back or by the invalid-id exit reports a cancel and
        // the host drops the widget; only a finished save replaces it.
        setResult(RESULT_CANCELED);
        widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }
        binding = ActivityWidgetConfigBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Config config = getConfig();
        bgColor = config.getChoice(MyWidgetProvider.BG_COLOR, COLORS[0]);
        textColor = config.getChoice(MyWidgetProvider.TEXT_COLOR, COLORS[1]);
        binding.folderPickerShowFolderName.setChecked(config.getFlag(MyWidgetProvider.SHOW_FOLDER_NAME, true));
        binding.folderPickerHolder.setOnClickListener(new SettingsWidgetClickListener(this, 3));
        binding.configSave.setOnClickListener(new ViewPagerWidgetClickListener(this, 1));
        binding.folderPickerShowFolderNameHolder.setOnClickListener(view -> {
            binding.folderPickerShowFolderName.toggle();
            showColors();
        });
        binding.configBgColor.setOnClickListener(view -> {
            bgColor = next(bgColor);
            showColors();
        });
        binding.configTextColor.setOnClickListener(view -> {
            textColor = next(textColor);
            showColors();
        });
        binding.configBgSeekbar.setMax(255);
        // Progress is the background's alpha byte, 0 to 255. The unsigned shift keeps 0xFF000000
        // at 255 instead of -1.
        binding.configBgSeekbar.setProgress(bgColor >>> 24);
        binding.configBgSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the alpha byte changes. Progress 128 on 0xFF1976D2 gives 0x801976D2.
                bgColor = (progress << 24) | (bgColor & 0xFFFFFF);
                showColors();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        showColors();
    }

    /** The next colour of the palette, keeping the background's transparency. */
    private static int next(int color) {
        for (int i = 0; i < COLORS.length; i++) {
            // The match is on RGB only, so a translucent background still finds its palette entry.
            if ((COLORS[i] & 0xFFFFFF) == (color & 0xFFFFFF)) {
                // Wraps from the last entry to the first and keeps the alpha. 0x80FBC02D becomes
                // 0x80000000.
                return (color & 0xFF000000) | (COLORS[(i + 1) % COLORS.length] & 0xFFFFFF);
            }
        }
        // A colour outside the palette restarts at the first entry, still with its alpha.
        return (color & 0xFF000000) | (COLORS[0] & 0xFFFFFF);
    }

    private void showColors() {
        binding.configBgColor.setBackgroundColor(bgColor);
        binding.configTextColor.setBackgroundColor(textColor);
        binding.configImageHolder.setBackgroundColor(bgColor);
        binding.configFolderName.setTextColor(textColor);
        binding.configFolderName.setVisibility(binding.folderPickerShowFolderName.isChecked() ? View.VISIBLE : View.GONE);
    }

    /** The folder row: lists the folders with media to pick from. */
    public static void onFolderPickerClick(WidgetConfigureActivity activity, View view) {
        ensureBackgroundThread(() -> {
            // The set drops duplicate parent folders and sorts them. With no media the list is
            // empty.
            TreeSet<String> folders = new TreeSet<>();
            for (Medium medium : MediaFetcher.getAllMedia(activity.getConfig())) {
                folders.add(medium.getParentPath());
            }
            String[] paths = folders.toArray(new String[0]);
            // The tapped index reads from the same array that built the list, so it always names
            // the shown folder.
            activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setItems(paths, (dialog, which) ->
                    new SettingsPathRunnable(activity, paths[which], 1).run()).show());
        });
    }

    /** Shows the chosen folder, its name and its first image. */
    public static void onValueRun(WidgetConfigureActivity activity, String path) {
        activity.folderPath = path;
        activity.binding.folderPickerValue.setText(path);
        activity.binding.configFolderName.setText(new File(path).getName());
        ensureBackgroundThread(() -> {
            ArrayList<Medium> media = MediaFetcher.getFolderMedia(path, getGalleryDB(activity).mediumDao());
            String image = MyWidgetProvider.firstImage(media);
            // With no image, or one that fails to decode, the preview is cleared.
            activity.runOnUiThread(() -> activity.binding.configImage.setImageBitmap(image == null ? null : BitmapFactory.decodeFile(image)));
        });
    }

    /** Save: stores the widget in the widgets table and its colours, updates it and closes. */
    public static void onSaveClick(WidgetConfigureActivity activity, View view) {
        // Without a folder, Save opens the picker and stores nothing.
        if (activity.folderPath == null) {
            onFolderPickerClick(activity, view);
            return;
        }
        Config config = activity.getConfig();
        // These keys carry no widget id, so every widget shares these colours and this flag.
        config.setChoice(MyWidgetProvider.BG_COLOR, activity.bgColor);
        config.setChoice(MyWidgetProvider.TEXT_COLOR, activity.textColor);
        config.setFlag(MyWidgetProvider.SHOW_FOLDER_NAME, activity.binding.folderPickerShowFolderName.isChecked());
        Widget widget = new Widget(null, activity.widgetId, activity.folderPath);
        ensureBackgroundThread(() -> {
            getGalleryDB(activity).widgetsDao().insertOrUpdate(widget);
            activity.runOnUiThread(() -> {
                MyWidgetProvider.updateWidgets(activity, new int[] {activity.widgetId});
                // The widget id in a RESULT_OK result tells the host to keep the widget.
                activity.setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, activity.widgetId));
                activity.finish();
            });
        });
    }
}
