package com.simplemobiletools.gallery.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.simplemobiletools.commons.databinding.DialogExportSettingsBinding;
import com.simplemobiletools.commons.dialogs.SecurityDialog;
import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.prp.databinding.ActivitySettingsBinding;
import com.simplemobiletools.gallery.prp.databinding.DialogChangeFileThumbnailStyleBinding;
import com.simplemobiletools.gallery.prp.databinding.DialogChangeFolderThumbnailStyleBinding;
import com.simplemobiletools.gallery.prp.databinding.DialogExportFavoritesBinding;
import com.simplemobiletools.gallery.prp.databinding.DialogManageBottomActionsBinding;
import com.simplemobiletools.gallery.prp.databinding.DialogManageExtendedDetailsBinding;
import com.simplemobiletools.gallery.prp.dialogs.SlideshowDialog;
import com.simplemobiletools.gallery.prp.helpers.Config;
import com.simplemobiletools.gallery.prp.helpers.MediaFetcher;
import com.simplemobiletools.gallery.prp.interfaces.MediumDao;
import com.simplemobiletools.gallery.prp.models.Medium;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/** The settings screen: a row per setting, each flipping a switch or opening a dialog. */
public class SettingsActivity extends SimpleActivity {
    /**
     * Request codes for pickFile; onActivityResult treats any code other than PICK_SETTINGS as a
     * favourites import.
     */
    private static final int PICK_SETTINGS = 1;
    private static final int PICK_FAVORITES = 2;
    /** The choices of the screen and its dialogs, with how many values each can show; the other settings are switches. */
    private static final Map<String, Integer> CHOICES = Map.of("date_format", 4, "file_loading_priority", 3, "screen_rotation", 3,
            "folder_style", 2, "folder_count", 3, "thumbnail_spacing", 11, "visible_bottom_actions", 1 << 15, "extended_details", 1 << 9,
            SlideshowDialog.ANIMATION, 3, SlideshowDialog.INTERVAL, 10000);
    /**
     * Package-private so the helper classes in this package can set the size labels.
     */
    ActivitySettingsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ActivitySettingsBinding b = binding;
        b.settingsToolbar.setTitle(R.string.settings);
        b.settingsChangeDateTimeFormatHolder.setOnClickListener(new SettingsPairClickListener(this, 0));
        b.settingsClearCacheHolder.setOnClickListener(new SettingsPairClickListener(this, 1));
        b.settingsColorCustomizationHolder.setOnClickListener(new SettingsPairBClickListener(this, 0));
        b.settingsEmptyRecycleBinHolder.setOnClickListener(new SettingsPairBClickListener(this, 1));
        b.settingsExportHolder.setOnClickListener(new SettingsPairCClickListener(this, 0));
        b.settingsExportFavoritesHolder.setOnClickListener(new SettingsPairCClickListener(this, 1));
        b.settingsFileLoadingPriorityHolder.setOnClickListener(new SettingsTripleClickListener(this, 0));
        b.settingsFileThumbnailStyleHolder.setOnClickListener(new SettingsTripleClickListener(this, 1));
        b.settingsFolderThumbnailStyleHolder.setOnClickListener(new SettingsTripleClickListener(this, 2));
        b.settingsImportHolder.setOnClickListener(new SettingsTripleBClickListener(this, 0));
        b.settingsImportFavoritesHolder.setOnClickListener(new SettingsTripleBClickListener(this, 1));
        b.settingsLanguageHolder.setOnClickListener(new SettingsTripleBClickListener(this, 2));
        b.settingsManageBottomActionsHolder.setOnClickListener(new SettingsTripleCClickListener(this, 0));
        b.settingsManageExcludedFoldersHolder.setOnClickListener(new SettingsTripleCClickListener(this, 1));
        b.settingsManageExtendedDetailsHolder.setOnClickListener(new SettingsTripleCClickListener(this, 2));
        b.settingsManageHiddenFoldersHolder.setOnClickListener(new SettingsTripleDClickListener(this, 0));
        b.settingsManageIncludedFoldersHolder.setOnClickListener(new SettingsTripleDClickListener(this, 1));
        b.settingsScreenRotationHolder.setOnClickListener(new SettingsTripleDClickListener(this, 2));
        b.settingsAllowDownGestureHolder.setOnClickListener(new SettingsTripleEClickListener(this, 0));
        b.settingsAllowInstantChangeHolder.setOnClickListener(new SettingsTripleEClickListener(this, 1));
        b.settingsAllowOneToOneZoomHolder.setOnClickListener(new SettingsTripleEClickListener(this, 2));
        b.settingsAllowPhotoGesturesHolder.setOnClickListener(new SettingsTripleFClickListener(this, 0));
        b.settingsAllowRotatingWithGesturesHolder.setOnClickListener(new SettingsTripleFClickListener(this, 1));
        b.settingsAllowVideoGesturesHolder.setOnClickListener(new SettingsTripleFClickListener(this, 2));
        b.settingsAllowZoomingImagesHolder.setOnClickListener(new SettingsWidgetClickListener(this, 0));
        b.settingsAnimateGifsHolder.setOnClickListener(new SettingsWidgetClickListener(this, 1));
        b.settingsAutoplayVideosHolder.setOnClickListener(new SettingsWidgetClickListener(this, 2));
        // The order here decides each row's handler: row i gets handler i / 3 with slot i % 3. Row
        // 7, the keep-last-modified row, gets handler three, slot 1. Inserting a row shifts every
        // row after it.
        View[] rows = {b.settingsBlackBackgroundHolder, b.settingsBottomActionsCheckboxHolder, b.settingsCropThumbnailsHolder,
                b.settingsDeleteEmptyFoldersHolder, b.settingsEnablePullToRefreshHolder, b.settingsHideExtendedDetailsHolder,
                b.settingsHideSystemUiHolder, b.settingsKeepLastModifiedHolder, b.settingsLoopVideosHolder,
                b.settingsMaxBrightnessHolder, b.settingsOpenVideosOnSeparateScreenHolder, b.settingsRememberLastVideoPositionHolder,
                b.settingsScrollHorizontallyHolder, b.settingsSearchAllFilesHolder, b.settingsShowExtendedDetailsHolder,
                b.settingsShowHiddenItemsHolder, b.settingsShowHighestQualityHolder, b.settingsShowNotchHolder,
                b.settingsShowRecycleBinHolder, b.settingsShowRecycleBinLastHolder, b.settingsSkipDeleteConfirmationHolder,
                b.settingsUseEnglishHolder, b.settingsUseRecycleBinHolder, b.settingsAppPasswordProtectionHolder,
                b.settingsHiddenItemPasswordProtectionHolder, b.settingsExcludedItemPasswordProtectionHolder,
                b.settingsFileDeletionPasswordProtectionHolder};
        for (int i = 0; i < rows.length; i++) {
            View.OnClickListener listener;
            // With 27 rows, i / 3 runs 0 to 8; default takes the last three rows, 24 to 26.
            switch (i / 3) {
                case 0: listener = new SettingsClickHandlerOne(this, i % 3); break;
                case 1: listener = new SettingsClickHandlerTwo(this, i % 3); break;
                case 2: listener = new SettingsClickHandlerThree(this, i % 3); break;
                case 3: listener = new SettingsClickHandlerFour(this, i % 3); break;
                case 4: listener = new SettingsClickHandlerFive(this, i % 3); break;
                case 5: listener = new SettingsClickHandlerSix(this, i % 3); break;
                case 6: listener = new SettingsClickHandlerSeven(this, i % 3); break;
                case 7: listener = new SettingsClickHandlerEight(this, i % 3); break;
                default: listener = new SettingsClickHandlerNine(this, i % 3); break;
            }
            rows[i].setOnClickListener(listener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        runOnUiThread(new ActivityRunnableFour(this, 1));
        // The cache and recycle bin are measured again on every resume.
        setupSizes();
    }

    /** Shows the stored state of every row. */
    public static void showStoredSettings(SettingsActivity activity) {
        // Static entry so code holding only the activity can refresh every row.
        activity.showSettings();
    }

    private void showSettings() {
        showFlag(binding.settingsAllowDownGesture, "allow_down_gesture", true);
        showFlag(binding.settingsAllowInstantChange, "allow_instant_change", false);
        showFlag(binding.settingsAllowOneToOneZoom, "allow_one_to_one_zoom", false);
        showFlag(binding.settingsAllowPhotoGestures, "allow_photo_gestures", false);
        showFlag(binding.settingsAllowRotatingWithGestures, "allow_rotating_with_gestures", true);
        showFlag(binding.settingsAllowVideoGestures, "allow_video_gestures", true);
        showFlag(binding.settingsAllowZoomingImages, "allow_zooming_images", true);
        showFlag(binding.settingsAnimateGifs, "animate_gifs", false);
        showFlag(binding.settingsAutoplayVideos, "autoplay_videos", false);
        showFlag(binding.settingsBlackBackground, "black_background", false);
        showFlag(binding.settingsBottomActionsCheckbox, "bottom_actions", true);
        showFlag(binding.settingsCropThumbnails, "crop_thumbnails", true);
        showFlag(binding.settingsDeleteEmptyFolders, "delete_empty_folders", false);
        showFlag(binding.settingsEnablePullToRefresh, "enable_pull_to_refresh", true);
        showFlag(binding.settingsHideExtendedDetails, "hide_extended_details", false);
        showFlag(binding.settingsHideSystemUi, "hide_system_ui", false);
        showFlag(binding.settingsKeepLastModified, "keep_last_modified", true);
        showFlag(binding.settingsLoopVideos, "loop_videos", false);
        showFlag(binding.settingsMaxBrightness, "max_brightness", false);
        showFlag(binding.settingsOpenVideosOnSeparateScreen, "open_videos_on_separate_screen", false);
        showFlag(binding.settingsRememberLastVideoPosition, "remember_last_video_position", false);
        showFlag(binding.settingsScrollHorizontally, "scroll_horizontally", false);
        showFlag(binding.settingsSearchAllFiles, "search_all_files", false);
        showFlag(binding.settingsShowExtendedDetails, "show_extended_details", false);
        showFlag(binding.settingsShowHiddenItems, "show_hidden_items", false);
        showFlag(binding.settingsShowHighestQuality, "show_highest_quality", false);
        showFlag(binding.settingsShowNotch, "show_notch", true);
        showFlag(binding.settingsShowRecycleBin, "show_recycle_bin", true);
        showFlag(binding.settingsShowRecycleBinLast, "show_recycle_bin_last", false);
        showFlag(binding.settingsSkipDeleteConfirmation, "skip_delete_confirmation", false);
        showFlag(binding.settingsUseEnglish, "use_english", false);
        showFlag(binding.settingsUseRecycleBin, "use_recycle_bin", true);
        // A protection shows as on whenever a hash is stored under its key; null means off.
        binding.settingsAppPasswordProtection.setChecked(getConfig().getString(Config.APP_PASSWORD_PROTECTION, null) != null);
        binding.settingsHiddenItemPasswordProtection.setChecked(getConfig().getString("hidden_item_password_protection", null) != null);
        binding.settingsExcludedItemPasswordProtection.setChecked(getConfig().getString("excluded_item_password_protection", null) != null);
        binding.settingsFileDeletionPasswordProtection.setChecked(getConfig().getString("file_deletion_password_protection", null) != null);
        // The stored index goes straight into the array, so it must be below the array's length;
        // imports keep date_format under 4 through CHOICES.
        binding.settingsChangeDateTimeFormat.setText(getResources().getStringArray(R.array.date_formats)[getConfig().getChoice("date_format", 0)]);
        binding.settingsFileLoadingPriority.setText(getResources().getStringArray(R.array.file_loading_priorities)[getConfig().getChoice("file_loading_priority", 0)]);
        binding.settingsScreenRotation.setText(getResources().getStringArray(R.array.screen_rotations)[getConfig().getChoice("screen_rotation", 0)]);
        // Only 1 shows rounded corners; any other value shows square.
        binding.settingsFolderThumbnailStyle.setText(getConfig().getChoice("folder_style", 0) == 1
                ? R.string.label_dialog_radio_folder_rounded_corners : R.string.label_dialog_radio_folder_square);
        // The label comes from the default locale, not from the config.
        binding.settingsLanguage.setText(Locale.getDefault().getDisplayLanguage());
    }

    private void showFlag(CheckBox checkbox, String key, boolean fallback) {
        // use_recycle_bin has its own getter and setter, and the fallback is not used for it;
        // toggle must keep the same split.
        checkbox.setChecked(key.equals("use_recycle_bin") ? getConfig().getUseRecycleBin() : getConfig().getFlag(key, fallback));
    }

    /** Flips the row's switch and stores it. */
    void toggle(CheckBox checkbox, String key, boolean fallback) {
        // The box flips first, and then its new state is stored, so the stored value always
        // matches what is shown.
        checkbox.toggle();
        if (key.equals("use_recycle_bin")) {
            getConfig().setUseRecycleBin(checkbox.isChecked());
        } else {
            getConfig().setFlag(key, checkbox.isChecked());
        }
    }

    /** Sets a PIN for the protection, or asks for it before turning the protection off. */
    void askForPassword(CheckBox checkbox, String key) {
        // A null hash means no protection yet, so the dialog sets one; otherwise the existing hash
        // is passed in.
        String hash = getConfig().getString(key, null);
        new SecurityDialog(this, hash == null ? "" : hash, newHash -> {
            // With no stored hash the new one is saved and the box turns on; with one stored, the
            // key is cleared and the box turns off.
            getConfig().setString(key, hash == null ? newHash : null);
            checkbox.setChecked(hash == null);
        }, null);
    }

    /** Lets the user pick one of the array's entries and stores its index. */
    private void choose(int array, String key) {
        // The current index preselects an entry; the tapped position is stored as is, then every
        // row is shown again.
        int current = getConfig().getChoice(key, 0);
        new AlertDialog.Builder(this).setSingleChoiceItems(array, current, (dialog, which) -> {
            getConfig().setChoice(key, which);
            showSettings();
            dialog.dismiss();
        }).show();
    }

    private void setupSizes() {
        // The directory walk and the database query run off the main thread; each result is posted
        // back to the UI.
        ensureBackgroundThread(() -> {
            String size = formatSize(sizeOf(getCacheDir()));
            runOnUiThread(new SettingsPathRunnable(this, size, 0));
            long deleted = getGalleryDB(this).mediumDao().getDeletedMediaCount();
            runOnUiThread(() -> binding.settingsEmptyRecycleBinSize.setText(String.valueOf(deleted)));
        });
    }

    static long sizeOf(File file) {
        // listFiles gives null for a plain file and for a directory it cannot list; both then
        // count as file.length().
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        // Sizes add up through subfolders: a folder holding files of 100 and 300 bytes gives 400.
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * Empties dir but keeps dir itself.
     */
    static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first so a directory is already empty when its own delete runs;
                // failed deletes are ignored and leave the file in place.
                deleteContents(child);
                child.delete();
            }
        }
    }

    static String formatSize(long bytes) {
        // 512 gives "512 B", and 1536 gives "1.5 kB". Larger sizes stay in kB: 5 MiB gives "5120.0
        // kB". Locale.US keeps the decimal point a dot.
        return bytes < 1024 ? bytes + " B" : String.format(Locale.US, "%.1f kB", bytes / 1024.0);
    }

    public static void onChangeDateTimeFormatClick(SettingsActivity activity, View view) {
        activity.choose(R.array.date_formats, "date_format");
    }

    /** Clears the cache folder, then shows its size again. */
    public static void onClearCacheClick(SettingsActivity activity, View view) {
        ensureBackgroundThread(() -> {
            deleteContents(activity.getCacheDir());
            activity.runOnUiThread(new ActivityRunnableThree(activity, 0));
        });
    }

    /** Colour customization: the tree has no screen for it. */
    public static void onColorCustomizationClick(SettingsActivity activity, View view) {
        Toast.makeText(activity, R.string.not_available, Toast.LENGTH_SHORT).show();
    }

    /** Deletes the recycle bin's files and their rows for good. */
    public static void onEmptyRecycleBinClick(SettingsActivity activity, View view) {
        ensureBackgroundThread(() -> {
            MediumDao dao = getGalleryDB(activity).mediumDao();
            // Each file is deleted before the rows are cleared; a failed file delete does not stop
            // the rows from being cleared.
            for (Medium medium : dao.getDeletedMedia()) {
                new File(medium.getPath()).delete();
            }
            dao.clearRecycleBin();
            activity.runOnUiThread(new ActivityRunnableFour(activity, 0));
        });
    }

    /** Writes the switches and choices, one "key=value" line each, into a file of the chosen name. */
    public static void onExportSettingsClick(SettingsActivity activity, View view) {
        DialogExportSettingsBinding dialog = DialogExportSettingsBinding.inflate(activity.getLayoutInflater());
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dialog.exportSettingsPath.setText(folder.getPath());
        dialog.exportSettingsFilename.setText("gallery-settings");
        new AlertDialog.Builder(activity).setView(dialog.getRoot()).setPositiveButton(R.string.ok, (d, which) -> {
            // A blank name only shows a toast; the dialog still closes, so nothing is written.
            if (dialog.exportSettingsFilename.getText().toString().trim().isEmpty()) {
                Toast.makeText(activity, R.string.invalid_name, Toast.LENGTH_LONG).show();
                return;
            }
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, ?> entry : activity.getConfig().getAll().entrySet()) {
                // Only Boolean and Integer values are written, so stored strings such as password
                // hashes never reach the file.
                if (entry.getValue() instanceof Boolean || entry.getValue() instanceof Integer) {
                    text.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
                }
            }
            // The name is used as typed, untrimmed, with ".txt" appended; an existing file of that
            // name is overwritten.
            activity.writeFile(new File(folder, dialog.exportSettingsFilename.getText() + ".txt"), text.toString());
        }).setNegativeButton(R.string.cancel, null).show();
    }

    private void writeFile(File file, String text) {
        ensureBackgroundThread(() -> {
            // The result of mkdirs is ignored; if the folder is still missing, FileWriter throws
            // and the error is shown.
            file.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(text);
            } catch (IOException e) {
                runOnUiThread(() -> Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show());
            }
        });
    }

    /** Reads a text file that the user picks, for an import. */
    private void pickFile(int requestCode) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("text/plain"), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a URI changes nothing.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        ensureBackgroundThread(() -> {
            ArrayList<String> lines = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(getContentResolver().openInputStream(uri)))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    // Lines are trimmed, so surrounding spaces never reach the parsers.
                    lines.add(line.trim());
                }
            } catch (IOException | SecurityException e) {
                runOnUiThread(() -> Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show());
                return;
            }
            // Any code other than PICK_SETTINGS imports favourites.
            if (requestCode == PICK_SETTINGS) {
                importSettings(lines);
            } else {
                importFavorites(lines);
            }
            runOnUiThread(new ActivityRunnableFour(this, 1));
        });
    }

    private void importSettings(ArrayList<String> lines) {
        Config config = getConfig();
        for (String line : lines) {
            int split = line.indexOf('=');
            // Skips lines without '=' and lines that start with it. Only the first '=' splits, so
            // "a=b=c" gives key "a" and value "b=c".
            if (split <= 0) {
                continue;
            }
            String key = line.substring(0, split);
            String value = line.substring(split + 1);
            // Only lowercase "true" and "false" count as flags; "TRUE" falls through to the number
            // parse, fails, and is ignored.
            if (value.equals("true") || value.equals("false")) {
                if (key.equals("show_hidden_items") && value.equals("true") && !config.getFlag(key, false)) {
                    // hidden items show after their password, as on the row
                    runOnUiThread(() -> protect("hidden_item_password_protection", () -> {
                        config.setFlag(key, true);
                        showSettings();
                    }));
                } else if (!CHOICES.containsKey(key)) {
                    // Any other key is stored as a flag, including keys no row shows.
                    config.setFlag(key, Boolean.parseBoolean(value));
                }
            } else {
                try {
                    int choice = Integer.parseInt(value);
                    // A choice must lie in 0 up to its CHOICES limit. Keys missing from CHOICES
                    // get 0, so every number for them is dropped. thumbnail_spacing accepts 0 to
                    // 10, and visible_bottom_actions accepts 0 to 32767.
                    if (choice >= 0 && choice < CHOICES.getOrDefault(key, 0)) {
                        config.setChoice(key, choice);
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
    }

    private void importFavorites(ArrayList<String> lines) {
        MediumDao dao = getGalleryDB(this).mediumDao();
        for (String path : lines) {
            File file = new File(path);
            // A path that is not an existing file, such as a blank line, is skipped.
            if (file.isFile()) {
                // The parent folder is fetched through the dao before the favourite is set for the
                // path.
                MediaFetcher.getFolderMedia(file.getParent(), dao);
                dao.updateFavorite(path, true);
            }
        }
    }

    /** Writes the paths of the favourites into a text file of the chosen name. */
    public static void onExportFavoritesClick(SettingsActivity activity, View view) {
        DialogExportFavoritesBinding dialog = DialogExportFavoritesBinding.inflate(activity.getLayoutInflater());
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dialog.exportFavoritesPath.setText(folder.getPath());
        dialog.exportFavoritesFilename.setText("favorites");
        new AlertDialog.Builder(activity).setView(dialog.getRoot()).setPositiveButton(R.string.ok, (d, which) -> {
            if (dialog.exportFavoritesFilename.getText().toString().trim().isEmpty()) {
                Toast.makeText(activity, R.string.invalid_name, Toast.LENGTH_LONG).show();
                return;
            }
            File file = new File(folder, dialog.exportFavoritesFilename.getText() + ".txt");
            // The favourites query runs off the main thread; writeFile then writes on another
            // background task.
            ensureBackgroundThread(() -> {
                StringBuilder text = new StringBuilder();
                for (Medium medium : getGalleryDB(activity).mediumDao().getFavorites()) {
                    text.append(medium.getPath()).append('\n');
                }
                activity.writeFile(file, text.toString());
            });
        }).setNegativeButton(R.string.cancel, null).show();
    }

    public static void onFileLoadingPriorityClick(SettingsActivity activity, View view) {
        activity.choose(R.array.file_loading_priorities, "file_loading_priority");
    }

    /** The look of the media thumbnails: a switch per property and the spacing. */
    public static void onFileThumbnailStyleClick(SettingsActivity activity, View view) {
        Config config = activity.getConfig();
        DialogChangeFileThumbnailStyleBinding dialog = DialogChangeFileThumbnailStyleBinding.inflate(activity.getLayoutInflater());
        CheckBox[] boxes = {dialog.dialogFileStyleRoundedCorners, dialog.dialogFileStyleShowThumbnailVideoDuration,
                dialog.dialogFileStyleShowThumbnailFileTypes, dialog.dialogFileStyleMarkFavoriteItems};
        String[] keys = {"file_rounded_corners", "show_thumbnail_video_duration", "show_thumbnail_file_types", "mark_favorite_items"};
        for (int i = 0; i < boxes.length; i++) {
            // Only mark_favorite_items falls back to on; the other three fall back to off.
            boxes[i].setChecked(config.getFlag(keys[i], keys[i].equals("mark_favorite_items")));
            CheckBox box = boxes[i];
            ((View) box.getParent()).setOnClickListener(v -> box.toggle());
        }
        // A one-element array so the click lambda can change the value.
        int[] spacing = {config.getChoice("thumbnail_spacing", 1)};
        dialog.dialogFileStyleSpacing.setText(String.valueOf(spacing[0]));
        dialog.dialogFileStyleSpacingHolder.setOnClickListener(v -> {
            // Cycles 0 to 10 and wraps from 10 back to 0, matching the limit of 11 in CHOICES.
            spacing[0] = (spacing[0] + 1) % 11;
            dialog.dialogFileStyleSpacing.setText(String.valueOf(spacing[0]));
        });
        // Nothing is stored until OK; cancel drops every change made in the dialog.
        new AlertDialog.Builder(activity).setView(dialog.getRoot()).setPositiveButton(R.string.ok, (d, which) -> {
            for (int i = 0; i < boxes.length; i++) {
                config.setFlag(keys[i], boxes[i].isChecked());
            }
            config.setChoice("thumbnail_spacing", spacing[0]);
        }).setNegativeButton(R.string.cancel, null).show();
    }

    /** The look of the folder thumbnails: style, where the count goes, and title length. */
    public static void onFolderThumbnailStyleClick(SettingsActivity activity, View view) {
        Config config = activity.getConfig();
        DialogChangeFolderThumbnailStyleBinding dialog = DialogChangeFolderThumbnailStyleBinding.inflate(activity.getLayoutInflater());
        int[] styles = {R.id.dialog_radio_folder_square, R.id.dialog_radio_folder_rounded_corners};
        int[] counts = {R.id.dialog_radio_folder_count_line, R.id.dialog_radio_folder_count_brackets, R.id.dialog_radio_folder_count_none};
        // The stored indexes index the id arrays directly, so folder_style must be 0 or 1 and
        // folder_count 0 to 2, as CHOICES enforces on import.
        dialog.dialogRadioFolderStyle.check(styles[config.getChoice("folder_style", 0)]);
        dialog.dialogRadioFolderCountHolder.check(counts[config.getChoice("folder_count", 0)]);
        dialog.dialogFolderLimitTitle.setChecked(config.getFlag("limit_folder_title", false));
        new AlertDialog.Builder(activity).setView(dialog.getRoot()).setPositiveButton(R.string.ok, (d, which) -> {
            // If no button is checked, indexOf falls back to 0, the first option.
            config.setChoice("folder_style", indexOf(styles, dialog.dialogRadioFolderStyle.getCheckedRadioButtonId()));
            config.setChoice("folder_count", indexOf(counts, dialog.dialogRadioFolderCountHolder.getCheckedRadioButtonId()));
            config.setFlag("limit_folder_title", dialog.dialogFolderLimitTitle.isChecked());
            activity.showSettings();
        }).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Returns 0, not -1, for an unknown id, so the first option stands in.
     */
    private static int indexOf(int[] ids, int id) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) {
                return i;
            }
        }
        return 0;
    }

    /** Reads back settings written by the export. */
    public static void onImportSettingsClick(SettingsActivity activity, View view) {
        activity.pickFile(PICK_SETTINGS);
    }

    /** Marks the media listed in a file, one path a line, as favourites. */
    public static void onImportFavoritesClick(SettingsActivity activity, View view) {
        activity.pickFile(PICK_FAVORITES);
    }

    /** The app's language, chosen in Android's settings. */
    public static void onLanguageClick(SettingsActivity activity, View view) {
        activity.startActivity(new Intent(Settings.ACTION_APP_LOCALE_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /** Which actions show under a full-screen medium; stored as a set of bits. */
    public static void onManageBottomActionsClick(SettingsActivity activity, View view) {
        DialogManageBottomActionsBinding dialog = DialogManageBottomActionsBinding.inflate(activity.getLayoutInflater());
        // Fallback 15 sets bits 0 to 3, so the first four boxes start checked: favourite, edit,
        // share and delete. 15 boxes use bits 0 to 14, so the largest value is 32767.
        manageBits(activity, "visible_bottom_actions", 15, dialog.getRoot(), dialog.manageBottomActionsToggleFavorite,
                dialog.manageBottomActionsEdit, dialog.manageBottomActionsShare, dialog.manageBottomActionsDelete,
                dialog.manageBottomActionsRotate, dialog.manageBottomActionsProperties, dialog.manageBottomActionsChangeOrientation,
                dialog.manageBottomActionsSlideshow, dialog.manageBottomActionsShowOnMap, dialog.manageBottomActionsToggleVisibility,
                dialog.manageBottomActionsRename, dialog.manageBottomActionsSetAs, dialog.manageBottomActionsCopy,
                dialog.manageBottomActionsMove, dialog.manageBottomActionsResize);
    }

    public static void onManageExcludedFoldersClick(SettingsActivity activity, View view) {
        // The excluded folders open only through the excluded-item password.
        activity.protect("excluded_item_password_protection", () -> activity.startActivity(new Intent(activity, ExcludedFoldersActivity.class)));
    }

    /** Which details show over a full-screen medium; stored as a set of bits. */
    public static void onManageExtendedDetailsClick(SettingsActivity activity, View view) {
        DialogManageExtendedDetailsBinding dialog = DialogManageExtendedDetailsBinding.inflate(activity.getLayoutInflater());
        // Fallback 7 sets bits 0 to 2: name, path and size. Nine boxes fit under the 1 << 9 limit
        // in CHOICES.
        manageBits(activity, "extended_details", 7, dialog.getRoot(), dialog.manageExtendedDetailsName,
                dialog.manageExtendedDetailsPath, dialog.manageExtendedDetailsSize, dialog.manageExtendedDetailsResolution,
                dialog.manageExtendedDetailsLastModified, dialog.manageExtendedDetailsDateTaken, dialog.manageExtendedDetailsCamera,
                dialog.manageExtendedDetailsExif, dialog.manageExtendedDetailsGpsCoordinates);
    }

    /**
     * Box i stands for bit i, so the order of the boxes is the stored format; reordering them
     * changes the meaning of stored values.
     */
    private static void manageBits(SettingsActivity activity, String key, int fallback, View root, CheckBox... boxes) {
        int bits = activity.getConfig().getChoice(key, fallback);
        for (int i = 0; i < boxes.length; i++) {
            // With bits 5, boxes 0 and 2 start checked.
            boxes[i].setChecked((bits & (1 << i)) != 0);
        }
        new AlertDialog.Builder(activity).setView(root).setPositiveButton(R.string.ok, (d, which) -> {
            int chosen = 0;
            for (int i = 0; i < boxes.length; i++) {
                chosen |= boxes[i].isChecked() ? 1 << i : 0;
            }
            activity.getConfig().setChoice(key, chosen);
        }).setNegativeButton(R.string.cancel, null).show();
    }

    public static void onManageHiddenFoldersClick(SettingsActivity activity, View view) {
        activity.protect("hidden_item_password_protection", () -> activity.startActivity(new Intent(activity, HiddenFoldersActivity.class)));
    }

    /** Included folders: the folder list of the excluded folders, for the included ones. */
    public static void onManageIncludedFoldersClick(SettingsActivity activity, View view) {
        // Opens the same screen as the excluded folders, with the INCLUDED extra and without a
        // password.
        activity.startActivity(new Intent(activity, ExcludedFoldersActivity.class).putExtra(ExcludedFoldersActivity.INCLUDED, true));
    }

    public static void onScreenRotationClick(SettingsActivity activity, View view) {
        activity.choose(R.array.screen_rotations, "screen_rotation");
    }

    public static void onAllowDownGestureClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsAllowDownGesture, "allow_down_gesture", true);
    }

    public static void onAllowInstantChangeClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsAllowInstantChange, "allow_instant_change", false);
    }

    public static void onAllowOneToOneZoomClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsAllowOneToOneZoom, "allow_one_to_one_zoom", false);
    }

    public static void onAllowPhotoGesturesClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsAllowPhotoGestures, "allow_photo_gestures", false);
    }

    public static void onAllowRotatingWithGesturesClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsAllowRotatingWithGestures, "allow_rotating_with_gestures", true);
    }

    public static void onAllowVideoGesturesClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsAllowVideoGestures, "allow_video_gestures", true);
    }

    public static void onAllowZoomingImagesClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsAllowZoomingImages, "allow_zooming_images", true);
    }

    public static void onAnimateGifsClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsAnimateGifs, "animate_gifs", false);
    }

    public static void onAutoplayVideosClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsAutoplayVideos, "autoplay_videos", false);
    }

    public static void onBlackBackgroundClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsBlackBackground, "black_background", false);
    }

    public static void onBottomActionsClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsBottomActionsCheckbox, "bottom_actions", true);
    }

    public static void onCropThumbnailsClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsCropThumbnails, "crop_thumbnails", true);
    }

    public static void onDeleteEmptyFoldersClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsDeleteEmptyFolders, "delete_empty_folders", false);
    }

    public static void onEnablePullToRefreshClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsEnablePullToRefresh, "enable_pull_to_refresh", true);
    }

    public static void onHideExtendedDetailsClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsHideExtendedDetails, "hide_extended_details", false);
    }

    public static void onHideSystemUiClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsHideSystemUi, "hide_system_ui", false);
    }

    public static void onKeepLastModifiedClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsKeepLastModified, "keep_last_modified", true);
    }

    public static void onLoopVideosClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsLoopVideos, "loop_videos", false);
    }

    public static void onMaxBrightnessClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsMaxBrightness, "max_brightness", false);
    }

    public static void onOpenVideosOnSeparateScreenClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsOpenVideosOnSeparateScreen, "open_videos_on_separate_screen", false);
    }

    public static void onRememberLastVideoPositionClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsRememberLastVideoPosition, "remember_last_video_position", false);
    }

    public static void onScrollHorizontallyClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsScrollHorizontally, "scroll_horizontally", false);
    }

    public static void onSearchAllFilesClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsSearchAllFiles, "search_all_files", false);
    }

    public static void onShowExtendedDetailsClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsShowExtendedDetails, "show_extended_details", false);
    }

    /** Hidden items show after their password, when one is set. */
    public static void onShowHiddenItemsClick(SettingsActivity activity, View view) {
        Runnable toggle = () -> activity.toggle(activity.binding.settingsShowHiddenItems, "show_hidden_items", false);
        // Turning hidden items off needs no password; only turning them on goes through protect.
        if (activity.binding.settingsShowHiddenItems.isChecked()) {
            toggle.run();
        } else {
            activity.protect("hidden_item_password_protection", toggle);
        }
    }

    public static void onShowHighestQualityClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsShowHighestQuality, "show_highest_quality", false);
    }

    public static void onShowNotchClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsShowNotch, "show_notch", true);
    }

    public static void onShowRecycleBinClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsShowRecycleBin, "show_recycle_bin", true);
    }

    public static void onShowRecycleBinLastClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsShowRecycleBinLast, "show_recycle_bin_last", false);
    }

    public static void onSkipDeleteConfirmationClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsSkipDeleteConfirmation, "skip_delete_confirmation", false);
    }

    public static void onUseEnglishClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsUseEnglish, "use_english", false);
    }

    public static void onUseRecycleBinClick(SettingsActivity activity, View view) {
        activity.toggle(activity.binding.settingsUseRecycleBin, "use_recycle_bin", true);
    }

    public static void onAppPasswordProtectionClick(SettingsActivity activity, View view) {
        activity.askForPassword(activity.binding.settingsAppPasswordProtection, Config.APP_PASSWORD_PROTECTION);
    }

    public static void onHiddenItemPasswordProtectionClick(SettingsActivity activity, View view) {
        activity.askForPassword(activity.binding.settingsHiddenItemPasswordProtection, "hidden_item_password_protection");
    }

    public static void onExcludedItemPasswordProtectionClick(SettingsActivity activity, View view) {
        activity.askForPassword(activity.binding.settingsExcludedItemPasswordProtection, "excluded_item_password_protection");
    }

    public static void onFileDeletionPasswordProtectionClick(SettingsActivity activity, View view) {
        activity.askForPassword(activity.binding.settingsFileDeletionPasswordProtection, "file_deletion_password_protection");
    }
}
