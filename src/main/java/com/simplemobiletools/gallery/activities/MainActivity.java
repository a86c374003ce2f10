package com.simplemobiletools.gallery.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.prp.databinding.DialogConfirmDeleteFolderBinding;
import com.simplemobiletools.gallery.prp.databinding.DirectoryItemListBinding;
import com.simplemobiletools.gallery.prp.helpers.Config;
import com.simplemobiletools.gallery.prp.helpers.MediaFetcher;
import com.simplemobiletools.gallery.prp.interfaces.MediumDao;
import com.simplemobiletools.gallery.prp.models.Medium;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

/** The folder screen: each folder with media, and the favourites, with their counts. */
public class MainActivity extends SimpleActivity {
    /** A folder of the list. */
    public static final class Directory {
        public final String path;
        public final String name;
        public final int mediaCnt;

        public Directory(String path, String name, int mediaCnt) {
            this.path = path;
            this.name = name;
            this.mediaCnt = mediaCnt;
        }
    }

    private final ArrayList<Directory> dirs = new ArrayList<>();
    private final DirectoryAdapter adapter = new DirectoryAdapter();
    private TextView emptyPlaceholder;
    /** The folder that the next deletion removes. */
    private String folderToDelete;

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

    @Override
    protected void onResume() {
        super.onResume();
        runOnUiThread(new ViewPagerContinueRunnable(this, 1));
    }

    /** The folders with media, the favourites first when there are any. */
    private ArrayList<Directory> getDirectories() {
        LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();
        for (Medium medium : MediaFetcher.getAllMedia(getConfig())) {
            counts.merge(medium.getParentPath(), 1, Integer::sum);
        }
        ArrayList<Directory> directories = new ArrayList<>();
        int favorites = (int) getGalleryDB(this).mediumDao().getFavoritesCount();
        if (favorites > 0) {
            directories.add(new Directory(MediaFetcher.FAVORITES, getString(R.string.favorites), favorites));
        }
        for (String path : counts.keySet()) {
            directories.add(new Directory(path, new File(path).getName(), counts.get(path)));
        }
        return directories;
    }

    /** Continues the start: loads the folders in the background and shows them. */
    public static void v(MainActivity activity) {
        ensureBackgroundThread(() -> activity.runOnUiThread(new MediaListRunnable(activity, activity.getDirectories())));
    }

    /** Shows the loaded folders. */
    public static void onMediaListRun(MainActivity activity, ArrayList directories) {
        activity.dirs.clear();
        activity.dirs.addAll(directories);
        activity.adapter.notifyDataSetChanged();
        activity.emptyPlaceholder.setVisibility(directories.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A click on a folder opens its media. */
    public static void o(MainActivity activity, View view) {
        Intent intent = new Intent(activity, MediaActivity.class);
        intent.putExtra(MediaActivity.DIRECTORY, (String) view.getTag());
        activity.startActivity(intent);
    }

    /** Shows the actions on the clicked folder: favourites, hide, exclude, delete. */
    public static void n(MainActivity activity, View view) {
        String path = (String) view.getTag();
        PopupMenu popup = new PopupMenu(activity, view);
        popup.inflate(R.menu.menu_directory);
        popup.setOnMenuItemClickListener(item -> activity.onFolderAction(path, item.getItemId()));
        popup.show();
    }

    /** A click on the empty placeholder loads the folders again. */
    public static void C(MainActivity activity, View view) {
        v(activity);
    }

    /** After the favourites changed, the counts are loaded again. */
    public static void z(MainActivity activity) {
        v(activity);
    }

    /** Takes the deleted folders out of the list. */
    public static void D(MainActivity activity, ArrayList deleted) {
        activity.dirs.removeIf(dir -> deleted.contains(dir.path));
        activity.adapter.notifyDataSetChanged();
        activity.emptyPlaceholder.setVisibility(activity.dirs.isEmpty() ? View.VISIBLE : View.GONE);
    }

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
            ensureBackgroundThread(() -> {
                MediumDao dao = getGalleryDB(this).mediumDao();
                for (Medium medium : MediaFetcher.getFolderMedia(path, dao)) {
                    dao.updateFavorite(medium.getPath(), true);
                }
                runOnUiThread(new ToggleFavoriteRunnable(this, 1));
            });
        } else if (id == R.id.hide_folder) {
            Set<String> hidden = config.getHiddenFolders();
            hidden.add(path);
            config.setHiddenFolders(hidden);
            v(this);
        } else if (id == R.id.exclude_folder) {
            Set<String> excluded = config.getExcludedFolders();
            excluded.add(path);
            config.setExcludedFolders(excluded);
            v(this);
        } else if (id == R.id.delete_folder) {
            protect("file_deletion_password_protection", () -> askDeleteFolder(path));
        } else {
            return false;
        }
        return true;
    }

    private void askDeleteFolder(String path) {
        if (getConfig().getFlag("skip_delete_confirmation", false)) {
            folderToDelete = path;
            ensureBackgroundThread(new ActivityRunnableOne(this, 0));
            return;
        }
        int count = 0;
        for (Directory dir : dirs) {
            if (dir.path.equals(path)) {
                count = dir.mediaCnt;
            }
        }
        DialogConfirmDeleteFolderBinding binding = DialogConfirmDeleteFolderBinding.inflate(getLayoutInflater());
        binding.message.setText(getString(R.string.delete_folder_confirmation, new File(path).getName(), count));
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

    /** Deletes the media of the chosen folder, into the recycle bin when it is on; returns the deleted folders. */
    ArrayList<String> deleteChosenFolder() {
        ArrayList<String> deleted = new ArrayList<>();
        String path = folderToDelete;
        if (path == null) {
            return deleted;
        }
        MediumDao dao = getGalleryDB(this).mediumDao();
        boolean useRecycleBin = getConfig().getUseRecycleBin();
        for (Medium medium : MediaFetcher.getFolderMedia(path, dao)) {
            deleteMedium(medium, dao, useRecycleBin);
        }
        folderToDelete = null;
        deleted.add(path);
        return deleted;
    }

    private final class DirectoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            DirectoryItemListBinding binding = DirectoryItemListBinding.inflate(getLayoutInflater(), parent, false);
            binding.getRoot().setTag(R.id.dir_holder, binding);
            return new RecyclerView.ViewHolder(binding.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Directory dir = dirs.get(position);
            DirectoryItemListBinding binding = (DirectoryItemListBinding) holder.itemView.getTag(R.id.dir_holder);
            int countStyle = getConfig().getChoice("folder_count", 0);
            binding.dirName.setText(countStyle == 1 ? dir.name + " (" + dir.mediaCnt + ")" : dir.name);
            binding.dirName.setMaxLines(getConfig().getFlag("limit_folder_title", false) ? 1 : Integer.MAX_VALUE);
            binding.dirName.setEllipsize(TextUtils.TruncateAt.END);
            binding.dirPath.setText(dir.path);
            binding.photoCnt.setText(String.valueOf(dir.mediaCnt));
            binding.photoCnt.setVisibility(countStyle == 0 ? View.VISIBLE : View.GONE);
            holder.itemView.setTag(dir.path);
            holder.itemView.setOnClickListener(new EditMainClickListener(MainActivity.this, 1));
            holder.itemView.setOnLongClickListener(view -> {
                new EditMainPanoramaPagerClickListener(MainActivity.this, 1).onClick(view);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return dirs.size();
        }
    }
}
