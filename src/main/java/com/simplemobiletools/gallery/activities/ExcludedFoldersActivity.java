package com.simplemobiletools.gallery.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.prp.adapters.ManageFoldersAdapter;
import com.simplemobiletools.gallery.prp.helpers.Config;
import com.simplemobiletools.gallery.prp.helpers.MediaFetcher;
import com.simplemobiletools.gallery.prp.models.Medium;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/** Lists the excluded folders; one can be added from the folders with media, and removing one brings it back. */
public class ExcludedFoldersActivity extends SimpleActivity {
    private ManageFoldersAdapter adapter;
    private TextView placeholder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_folders);
        MaterialToolbar toolbar = findViewById(R.id.manage_folders_toolbar);
        toolbar.setTitle(R.string.excluded_folders);
        toolbar.inflateMenu(R.menu.menu_excluded_folders);
        toolbar.setOnMenuItemClickListener(new ExcludedMenuItemListener(this, 0));
        placeholder = findViewById(R.id.manage_folders_placeholder);
        placeholder.setText(R.string.no_excluded_folders);
        adapter = new ManageFoldersAdapter(view -> changeExcluded((String) view.getTag(), false));
        RecyclerView list = findViewById(R.id.manage_folders_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        updateFolders();
    }

    private void changeExcluded(String folder, boolean exclude) {
        Config config = getConfig();
        Set<String> excluded = config.getExcludedFolders();
        if (exclude) {
            excluded.add(folder);
        } else {
            excluded.remove(folder);
        }
        config.setExcludedFolders(excluded);
        updateFolders();
    }

    private void updateFolders() {
        adapter.folders.clear();
        adapter.folders.addAll(getConfig().getExcludedFolders());
        Collections.sort(adapter.folders);
        adapter.notifyDataSetChanged();
        placeholder.setVisibility(adapter.folders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The toolbar's "add folder" offers the folders with media to exclude. */
    public static boolean n(ExcludedFoldersActivity activity, MenuItem item) {
        if (item.getItemId() != R.id.add_folder) {
            return false;
        }
        ensureBackgroundThread(() -> {
            TreeSet<String> folders = new TreeSet<>();
            for (Medium medium : MediaFetcher.getAllMedia(activity.getConfig())) {
                folders.add(medium.getParentPath());
            }
            String[] choices = folders.toArray(new String[0]);
            activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                    .setTitle(R.string.add_folder)
                    .setItems(choices, (dialog, which) -> activity.changeExcluded(choices[which], true))
                    .show());
        });
        return true;
    }
}
