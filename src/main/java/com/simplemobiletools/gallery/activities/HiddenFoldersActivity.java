package com.simplemobiletools.gallery.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.prp.adapters.ManageFoldersAdapter;
import com.simplemobiletools.gallery.prp.helpers.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/** Lists the hidden folders; removing one shows it again on the folder screen. */
public class HiddenFoldersActivity extends SimpleActivity {
    /**
     * Package-private so the folder-showing helper in this package can fill the adapter and toggle
     * the placeholder.
     */
    ManageFoldersAdapter adapter;
    TextView placeholder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_folders);
        MaterialToolbar toolbar = findViewById(R.id.manage_folders_toolbar);
        toolbar.setTitle(R.string.hidden_folders);
        placeholder = findViewById(R.id.manage_folders_placeholder);
        placeholder.setText(R.string.no_hidden_folders);
        // The row's tag is its folder path. The click drops that folder from the hidden set, saves
        // the set and redraws. A path that isn't in the set changes nothing.
        adapter = new ManageFoldersAdapter(view -> {
            Config config = getConfig();
            Set<String> hidden = config.getHiddenFolders();
            hidden.remove((String) view.getTag());
            config.setHiddenFolders(hidden);
            updateFolders();
        });
        RecyclerView list = findViewById(R.id.manage_folders_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        updateFolders();
    }

    private void updateFolders() {
        // The set is copied into a list so it can be sorted by path.
        ArrayList<String> folders = new ArrayList<>(getConfig().getHiddenFolders());
        Collections.sort(folders);
        // The views are only changed on the UI thread. When called there, runOnUiThread runs the
        // update at once.
        runOnUiThread(new HiddenFoldersUpdateRunnable(this, folders, 0));
    }
}
