package com.simplemobiletools.gallery.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.prp.databinding.DialogConfirmDeleteFolderBinding;
import com.simplemobiletools.gallery.prp.databinding.DialogGrantAllFilesBinding;
import com.simplemobiletools.gallery.prp.databinding.DirectoryItemListBinding;
import com.simplemobiletools.gallery.prp.helpers.Config;
import com.simplemobiletools.gallery.prp.helpers.MediaFetcher;
import com.simplemobiletools.gallery.prp.helpers.MediumActions;
import com.simplemobiletools.gallery.prp.interfaces.MediumDao;
import com.simplemobiletools.gallery.prp.models.Medium;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/** The folder screen: each folder with media, the favourites and the recycle bin, with their counts. */
public class MainActivity extends SimpleActivity {
    /** A folder of the list. */
    public static final class Directory {
        public final String path;
        public final String name;
        public final int mediaCnt;
        /** The path of the medium whose thumbnail the row shows. */
        public final String thumbnail;

        public Directory(String path, String name, int mediaCnt, String thumbnail) {
            this.path = path;
            this.name = name;
            this.mediaCnt = mediaCnt;
            this.thumbnail = thumbnail;
        }
    }

    /**
     * The rows the adapter shows. They are changed only on the UI thread and followed by
     * notifyDataSetChanged.
     */
    private final ArrayList<Directory> dirs = new ArrayList<>();
    private final DirectoryAdapter adapter = new DirectoryAdapter();
    private TextView emptyPlaceholder;
    /** The folder that the next deletion removes. */
    private String folderToDelete;
    /**
     * Keeps onResume from asking again after each return from the request. Once asked, a missing
     * permission shows the empty placeholder instead.
     */
    private boolean askedForStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MaterialToolbar toolbar = findViewById(R.id.main_toolbar);
        toolbar.inflateMenu(R.menu.menu_main);
        toolbar.setOnMenuItemClickListener(item -> onToolbarMenuItemClick(this, item));
        emptyPlaceholder = findViewById(R.id.directories_empty_placeholder);
        emptyPlaceholder.setOnClickListener(new EditMainPairClickListener(this, 1));
        RecyclerView grid = findViewById(R.id.directories_grid);
        grid.setLayoutManager(new LinearLayoutManager(this));
        grid.setAdapter(adapter);
    }

    /** Loads the folders once the app may read and change the storage; asks for that first, shows the placeholder after a refusal. */
    @Override
    protected void onResume() {
        super.onResume();
        if (hasStoragePermission()) {
            runOnUiThread(new ViewPagerContinueRunnable(this, 1));
        } else if (askedForStorage) {
            // After a refusal the empty list shows the placeholder, and a click on it asks again.
            onMediaListRun(this, new ArrayList<>());
        } else {
            askForStorage();
        }
    }

    /** Whether the app may read and change the media files: all files' access from Android 11, else the write permission. */
    boolean hasStoragePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())
                : checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the storage permission: from Android 11 a dialog leads to the system's setting for all files' access. */
    void askForStorage() {
        // Set before asking, because closing the request resumes the activity and onResume checks
        // this flag.
        askedForStorage = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return;
        }
        DialogGrantAllFilesBinding binding = DialogGrantAllFilesBinding.inflate(getLayoutInflater());
        binding.grantAllFilesDescription.setText(R.string.grant_all_files);
        new AlertDialog.Builder(this)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.ok, (dialog, which) -> startActivity(
                        new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + getPackageName()))))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> onMediaListRun(this, new ArrayList<>()))
                .show();
    }

    /** The folders with media, the favourites first when there are any, the recycle bin when it holds media. */
    private ArrayList<Directory> getDirectories() {
        // Insertion order keeps the folders in the order their first medium comes from the fetch.
        LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();
        HashMap<String, Medium> newest = new HashMap<>();
        ArrayList<Medium> media = MediaFetcher.getAllMedia(getConfig());
        for (Medium medium : media) {
            // Counts media per parent folder, e.g. three media under /a give /a the count 3.
            counts.merge(medium.getParentPath(), 1, Integer::sum);
            // Keeps the most recently modified medium per folder for the thumbnail; on a tie the
            // one seen first stays.
            newest.merge(medium.getParentPath(), medium, (a, b) -> a.getModified() >= b.getModified() ? a : b);
        }
        ArrayList<Directory> directories = new ArrayList<>();
        MediumDao dao = getGalleryDB(this).mediumDao();
        ArrayList<Medium> favorites = MediaFetcher.getFavorites(media, dao);
        if (!favorites.isEmpty()) {
            directories.add(new Directory(MediaFetcher.FAVORITES, getString(R.string.favorites), favorites.size(), favorites.get(0).getPath()));
        }
        for (String path : counts.keySet()) {
            // Every counted path also has a newest medium, so the lookup is never null. The name
            // is the last path segment, e.g. /storage/DCIM/Camera gives Camera.
            directories.add(new Directory(path, new File(path).getName(), counts.get(path), newest.get(path).getPath()));
        }
        // When the bin is hidden, the database is not queried at all.
        List<Medium> binned = getConfig().getFlag("show_recycle_bin", true) ? dao.getDeletedMedia() : List.of();
        if (!binned.isEmpty()) {
            boolean last = getConfig().getFlag("show_recycle_bin_last", false);
            // The bin goes at the end, else first, or right after the favourites when there are
            // any. E.g. favourites plus four folders put it at index 1.
            directories.add(last ? directories.size() : favorites.isEmpty() ? 0 : 1, new Directory(MediaFetcher.RECYCLE_BIN,
                    getString(R.string.recycle_bin), binned.size(), Collections.max(binned, Comparator.comparingLong(Medium::getModified)).getPath()));
        }
        return directories;
    }

    /** Continues the start: loads the folders in the background and shows them. */
    public static void loadDirectories(MainActivity activity) {
        // getDirectories is called inside the lambda, so the fetch runs on the background thread
        // and only the showing is posted back.
        ensureBackgroundThread(() -> activity.runOnUiThread(new MediaListRunnable(activity, activity.getDirectories())));
    }

    /** Shows the loaded folders. */
    public static void onMediaListRun(MainActivity activity, ArrayList directories) {
        // Replaces the whole list; must run on the UI thread.
        activity.dirs.clear();
        activity.dirs.addAll(directories);
        activity.adapter.notifyDataSetChanged();
        activity.emptyPlaceholder.setVisibility(directories.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A click on a folder opens its media. */
    public static void onDirectoryClick(MainActivity activity, View view) {
        Intent intent = new Intent(activity, MediaActivity.class);
        intent.putExtra(MediaActivity.DIRECTORY, (String) view.getTag());
        activity.startActivity(intent);
    }

    /** Shows the actions on the clicked folder: favourites, hide, exclude, delete (none for the favourites and the bin). */
    public static void onDirectoryLongClick(MainActivity activity, View view) {
        String path = (String) view.getTag();
        // The favourites and bin rows carry the MediaFetcher constants as tags, not folder paths,
        // so they get no actions.
        if (MediaFetcher.FAVORITES.equals(path) || MediaFetcher.RECYCLE_BIN.equals(path)) {
            return;
        }
        PopupMenu popup = new PopupMenu(activity, view);
        popup.inflate(R.menu.menu_directory);
        popup.setOnMenuItemClickListener(item -> activity.onFolderAction(path, item.getItemId()));
        popup.show();
    }

    /** A click on the empty placeholder loads the folders again, or asks again for the storage permission. */
    public static void onPlaceholderClick(MainActivity activity, View view) {
        if (activity.hasStoragePermission()) {
            loadDirectories(activity);
        } else {
            activity.askForStorage();
        }
    }

    /** After the favourites changed, the counts are loaded again. */
    public static void onFavoritesChanged(MainActivity activity) {
        loadDirectories(activity);
    }

    /** Takes the deleted folders out of the list. */
    public static void onFoldersDeleted(MainActivity activity, ArrayList deleted) {
        // Removes only rows whose path was returned; an empty list leaves the rows as they are.
        activity.dirs.removeIf(dir -> deleted.contains(dir.path));
        activity.adapter.notifyDataSetChanged();
        activity.emptyPlaceholder.setVisibility(activity.dirs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns false for items it doesn't handle. The hidden and excluded screens open through
     * protect, each under its own setting key.
     */
    public static boolean onToolbarMenuItemClick(MainActivity activity, MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.search) {
            activity.startActivity(new Intent(activity, SearchActivity.class));
        } else if (id == R.id.hidden_folders) {
            activity.protect("hidden_item_password_protection", () -> activity.startActivity(new Intent(activity, HiddenFoldersActivity.class)));
        } else if (id == R.id.excluded_folders) {
            activity.protect("excluded_item_password_protection", () -> activity.startActivity(new Intent(activity, ExcludedFoldersActivity.class)));
        } else if (id == R.id.settings) {
            activity.startActivity(new Intent(activity, SettingsActivity.class));
        } else {
            return false;
        }
        return true;
    }

    private boolean onFolderAction(String path, int id) {
        Config config = getConfig();
        if (id == R.id.add_to_favorites) {
            // The favourite flags are written to the database off the UI thread, one medium at a
            // time.
            ensureBackgroundThread(() -> {
                MediumDao dao = getGalleryDB(this).mediumDao();
                for (Medium medium : MediaFetcher.getFolderMedia(path, dao)) {
                    dao.updateFavorite(medium.getPath(), true);
                }
                runOnUiThread(new ToggleFavoriteRunnable(this, 1));
            });
        } else if (id == R.id.hide_folder) {
            // The set is changed and then saved back through the setter; hiding an already hidden
            // folder changes nothing. The reload then redraws the list.
            Set<String> hidden = config.getHiddenFolders();
            hidden.add(path);
            config.setHiddenFolders(hidden);
            loadDirectories(this);
        } else if (id == R.id.exclude_folder) {
            Set<String> excluded = config.getExcludedFolders();
            excluded.add(path);
            config.setExcludedFolders(excluded);
            loadDirectories(this);
        } else if (id == R.id.delete_folder) {
            protect("file_deletion_password_protection", () -> askDeleteFolder(path));
        } else {
            return false;
        }
        return true;
    }

    private void askDeleteFolder(String path) {
        if (getConfig().getFlag("skip_delete_confirmation", false)) {
            // The background task reads the folder from this field, so it must be set before the
            // task starts.
            folderToDelete = path;
            ensureBackgroundThread(new ActivityRunnableOne(this, 0));
            return;
        }
        // The count comes from the shown rows; it stays 0 if the folder isn't listed.
        int count = 0;
        for (Directory dir : dirs) {
            if (dir.path.equals(path)) {
                count = dir.mediaCnt;
            }
        }
        DialogConfirmDeleteFolderBinding binding = DialogConfirmDeleteFolderBinding.inflate(getLayoutInflater());
        binding.message.setText(getString(R.string.delete_folder_confirmation, new File(path).getName(), count));
        // The warning follows the recycle-bin setting, the same one the deletion reads.
        binding.messageWarning.setText(getConfig().getUseRecycleBin() ? R.string.move_to_recycle_bin : R.string.delete_for_good);
        new AlertDialog.Builder(this)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    folderToDelete = path;
                    ensureBackgroundThread(new ActivityRunnableOne(this, 0));
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Deletes the media of the chosen folder, into the recycle bin when it is on; returns the deleted folders. A folder
     * with a file that could not be moved or deleted stays, and the user is told; the counts are loaded again.
     */
    ArrayList<String> deleteChosenFolder() {
        // With no chosen folder the empty result removes no rows.
        ArrayList<String> deleted = new ArrayList<>();
        String path = folderToDelete;
        if (path == null) {
            return deleted;
        }
        MediumDao dao = getGalleryDB(this).mediumDao();
        boolean useRecycleBin = getConfig().getUseRecycleBin();
        boolean allDeleted = true;
        for (Medium medium : MediaFetcher.getFolderMedia(path, dao)) {
            // &= rather than && so every medium is still tried after a failure. E.g. with five
            // media and the third failing, the other four are still deleted, and the folder stays
            // listed.
            allDeleted &= deleteMedium(medium, dao, useRecycleBin);
        }
        // Cleared so a repeated run without a new choice deletes nothing.
        folderToDelete = null;
        if (allDeleted) {
            deleted.add(path);
        } else {
            // This runs off the UI thread, so the toast is posted.
            runOnUiThread(() -> Toast.makeText(this, R.string.file_operation_failed, Toast.LENGTH_LONG).show());
        }
        // The counts are reloaded in every case, since favourites and the bin can change too.
        loadDirectories(this);
        return deleted;
    }

    private final class DirectoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            DirectoryItemListBinding binding = DirectoryItemListBinding.inflate(getLayoutInflater(), parent, false);
            // Stored under the dir_holder key because the plain tag later holds the row's path,
            // and both must coexist.
            binding.getRoot().setTag(R.id.dir_holder, binding);
            // ViewHolder is abstract, hence the empty subclass.
            return new RecyclerView.ViewHolder(binding.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Directory dir = dirs.get(position);
            DirectoryItemListBinding binding = (DirectoryItemListBinding) holder.itemView.getTag(R.id.dir_holder);
            // 0 shows the count in its own field, 1 appends it to the name, e.g. Camera (12); any
            // other value shows no count.
            int countStyle = getConfig().getChoice("folder_count", 0);
            binding.dirName.setText(countStyle == 1 ? dir.name + " (" + dir.mediaCnt + ")" : dir.name);
            // Only with the limit on is the title cut to one line, ellipsised at the end.
            binding.dirName.setMaxLines(getConfig().getFlag("limit_folder_title", false) ? 1 : Integer.MAX_VALUE);
            binding.dirName.setEllipsize(TextUtils.TruncateAt.END);
            // The favourites and bin rows have a constant instead of a real path, so their name is
            // shown there.
            binding.dirPath.setText(MediaFetcher.FAVORITES.equals(dir.path) || MediaFetcher.RECYCLE_BIN.equals(dir.path) ? dir.name : dir.path);
            binding.photoCnt.setText(String.valueOf(dir.mediaCnt));
            MediumActions.loadThumbnail(binding.dirThumbnail, dir.thumbnail);
            binding.photoCnt.setVisibility(countStyle == 0 ? View.VISIBLE : View.GONE);
            // The click and long-click handlers read the folder path from this tag.
            holder.itemView.setTag(dir.path);
            holder.itemView.setOnClickListener(new EditMainClickListener(MainActivity.this, 1));
            holder.itemView.setOnLongClickListener(view -> {
                new EditMainPanoramaPagerClickListener(MainActivity.this, 1).onClick(view);
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return dirs.size();
        }
    }
}
